/*
 * Builds one raw frame in the constructor and stores it in bytes, which getBytes and toString
 * read. A constant MAC and the caller's MAC come first, then a protocol type, an IP-style header,
 * options and a payload. Both runningChecksum overloads sum the header checksum 16 bits at a time.
 * initializeFields has to set the byte tables before the constructor uses them.
 */
package com.tridium.eibnetIp.messages;

import java.io.ByteArrayOutputStream;

import javax.baja.nre.util.ByteArrayUtil;

public class IgmpMembershipReportMessage
{

  /**
   * End-around-carry sum of two 16-bit values; e.g. 0xffff + 0x0001 = 0x10000, which is over
   * 0xffff, so adding 1 gives 0x10001, masked to 0x0001.
   */
  int runningChecksum(int x, int y)
  {
    int ck = x + y;
    if (ck > 0xffff) ck += 1;
    return ck & 0xffff;
  }

  /**
   * Reads msg two bytes at a time, high byte first, and adds each word to ck; an odd-length msg
   * makes msg[i+1] throw ArrayIndexOutOfBoundsException.
   */
  int runningChecksum(int ck, byte[] msg)
  {
    for (int i = 0; i < msg.length; i += 2)
    {
      int wordval = ((msg[i] & 0xff) << 8) + (msg[i+1] & 0xff);
      ck = runningChecksum(ck, wordval);
    }
    return ck;
  }

  /**
   * to string
   *
   * @return string info
   */
  @Override
  public String toString()
  {
    if (bytes == null)
      return "IgmpMembershipReportMessage:null";
    return "IgmpMembershipReportMessage:" + ByteArrayUtil.toHexString(bytes);
  }

  /**
   * @return Returns the bytes.
   */
  public byte[] getBytes()
  {
    return bytes;
  }


  /**
   * Completed frame; it is null until the constructor ends, and getBytes returns this array itself
   * rather than a copy.
   */
  byte[] bytes;

  byte[] IGMP_MAC_ADDRESS;

  byte[] PROTOCOL_TYPE_IP;
  byte[] IP_OPTIONS;
  byte[] DESTINATION_IGMP_IP;
  byte[] IGMP_PAYLOAD;

  /**
   * Allocates fresh tables per instance; the constructor calls this first because every later
   * write and sum uses these fields.
   */
  private final void initializeFields()
  {
    IGMP_MAC_ADDRESS = new byte[]{0x01,0x00,0x5e,0x00,0x17,0x0c};
    PROTOCOL_TYPE_IP = new byte[]{0x08,0x00};
    IP_OPTIONS = new byte[]{(byte)0x94,0x04,0x00,0x00};
    DESTINATION_IGMP_IP = new byte[]{(byte)0xe0,0x00,0x17,0x0c};
    IGMP_PAYLOAD = new byte[]{0x16,0x00,(byte)0xf2,(byte)0xf2,(byte)0xe0,0x00,0x17,0x0c};
  }

  public IgmpMembershipReportMessage(byte[] myMacAddress, byte[] myIpAddress)
  {
    initializeFields();

    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    bout.reset();

    bout.write(IGMP_MAC_ADDRESS, 0, IGMP_MAC_ADDRESS.length);
    bout.write(myMacAddress, 0, myMacAddress.length);
    bout.write(PROTOCOL_TYPE_IP, 0, PROTOCOL_TYPE_IP.length);
    // ip version and header length
    bout.write(0x46);
    // type of service
    bout.write(0);
    // length
    // checksum starts with the version/tos word (0x4600) plus the length word (0x0020)
    int ck = 0x4620;
    // With a 4-byte myIpAddress, 32 equals the bytes written after the protocol type: 12 header
    // bytes, two 4-byte addresses, 4 option bytes and 8 payload bytes.
    int len = 32;
    bout.write((len >>> 8) & 0xff);
    bout.write(len & 0xff);
    // Every partial sum is printed to standard output.
    System.out.println("  ck:"+Integer.toHexString(ck));
    // id
int id = (int)(Math.random() * 0x10000);
// The product of Math.random() and 0x10000 is at most 0xffff, and the mask keeps the id to 16
// bits.
id &= 0xffff;
    System.out.println("id:"+Integer.toHexString(id));
    bout.write((id >>> 8) & 0xff);
    bout.write(id & 0xff);
    ck = runningChecksum(ck, id); System.out.println("  ck:"+Integer.toHexString(ck));
    // fragments
    bout.write(0);
    // The fragment bytes are zero and are left out of the sum, which adding zero would not change.
    bout.write(0);
    // ttl
    // protocol
    int ttl = 1;
    int proto = 2;
    bout.write(ttl);
    bout.write(proto);
    // ttl and protocol form one summed word, e.g. 1 << 8 | 2 = 0x0102.
    ck = runningChecksum(ck, ttl << 8 | proto); System.out.println("  ck:"+Integer.toHexString(ck));
    // The sum goes on through both addresses, the options and the payload; the checksum field is
    // not included.
    ck = runningChecksum(ck, myIpAddress); System.out.println("  ck:"+Integer.toHexString(ck));
    ck = runningChecksum(ck, DESTINATION_IGMP_IP); System.out.println("  ck:"+Integer.toHexString(ck));
    ck = runningChecksum(ck, IP_OPTIONS); System.out.println("  ck:"+Integer.toHexString(ck));
    ck = runningChecksum(ck, IGMP_PAYLOAD); System.out.println("  ck:"+Integer.toHexString(ck));
    // The one's complement of the sum is the value written; e.g. 0x00ff becomes 0xff00.
    ck = ~ck & 0xffff; System.out.println("  ~ck:"+Integer.toHexString(ck));
    bout.write((ck >>> 8) & 0xff);
    bout.write(ck & 0xff);
    bout.write(myIpAddress, 0, myIpAddress.length);
    bout.write(DESTINATION_IGMP_IP, 0, DESTINATION_IGMP_IP.length);
    bout.write(IP_OPTIONS, 0, IP_OPTIONS.length);
    bout.write(IGMP_PAYLOAD, 0, IGMP_PAYLOAD.length);

    bytes = bout.toByteArray();
  }

}
