/*
 * Builds the 10-byte KNXnet/IP tunnelling acknowledgement. It holds the 6-byte header with the
 * tunnelling service family, then a 4-byte connection header with the channel id, the sequence
 * counter and the error code.
 */
package com.tridium.eibnetIp.stack;

import com.tridium.eibnetIp.EibnetConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TunnelAck implements EibnetConst
{
  public byte[] toBytes() throws IOException
  {
    // The channel and sequence each take one byte. Values outside 0..255 are refused here instead
    // of being cut down silently by write(int).
    if (channel > 255 || channel < 0) throw new IOException("channel id out of range");
    if (sequence > 255 || sequence < 0) throw new IOException("sequence out of range");
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    o.write(HEADER_SIZE_10);
    o.write(EIBNETIP_VERSION_10);
    o.write(EIBNETIP_TUNNELING);
    o.write(TUNNELLING_ACK);

    o.write(0x00);
    // The total length is 0x000a, which is 10 bytes and matches length().
    o.write(0x0a);

    // 0x04 is the length of the connection header itself: this byte, the channel, the sequence and
    // the status byte.
    o.write(0x04);
    o.write(channel);
    o.write(sequence);
    o.write(errorCode);
    return o.toByteArray();
  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public int length() { return 10; }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public String toString()
  {
    return "TunnelAck: channel="+channel+", sequence="+sequence;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public TunnelAck(int channel, int sequence, int errorCode)
  {
    this.channel = channel;
    this.sequence = sequence;
    this.errorCode = errorCode;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  int channel;
  int sequence;
  int errorCode;

  //--------------------------------------------------------------------------------------------------------------------------------------

}
