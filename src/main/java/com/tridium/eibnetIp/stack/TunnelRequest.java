/*
 * Wraps an encoded L_Data request in a KNXnet/IP tunnelling request frame for one channel and
 * sequence counter. toBytes puts the 6-byte header and the 4-byte connection header in front of
 * the cEMI bytes from req. It then stores the resulting size, which length() returns. Until
 * toBytes has run, length() returns 0.
 */
package com.tridium.eibnetIp.stack;

import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.messages.LDataReq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TunnelRequest implements EibnetConst
{

  //--------------------------------------------------------------------------------------------------------------------------------------

  public byte[] toBytes() throws IOException
  {
    // The channel and sequence are single bytes in the frame, so values outside 0..255 are
    // rejected before req is encoded.
    if (channel > 255 || channel < 0) throw new IOException("channel id out of range");
    if (sequence > 255 || sequence < 0) throw new IOException("sequence out of range");

    byte[] encodedReq = req.toBytes();

    // create structure

    ByteArrayOutputStream o = new ByteArrayOutputStream();
    o.write(HEADER_SIZE_10);
    o.write(EIBNETIP_VERSION_10);
    o.write(EIBNETIP_TUNNELING);
    o.write(TUNNELLING_REQUEST);
    // The total length includes the 10 header bytes. For example, an 11-byte cEMI payload gives
    // 21, written as 0x00 0x15.
    int len = encodedReq.length + 10;
    o.write((len&0xff00)>>8);
    o.write(len&0xff);
    // This is the connection header length, followed by the channel, the sequence and a reserved
    // zero byte.
    o.write(0x04);
    o.write(channel);
    o.write(sequence);
    o.write(0x00);
    o.write(encodedReq);
    // Stored so that length() reports the size of the most recent encoding.
    length = o.size();

    // return request

    return o.toByteArray();

  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public int length()
  {
    return length;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public String toString()
  {
    return "TunnelRequest: channel="+channel+", sequence="+sequence;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public TunnelRequest(int channel, int sequence, LDataReq req)
  {
    this.channel = channel;
    this.sequence = sequence;
    this.req = req;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  int channel;
  int sequence;
  LDataReq req;
  int length;

  //--------------------------------------------------------------------------------------------------------------------------------------

}
