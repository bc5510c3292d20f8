/*
 * Encodes a 16-byte KNXnet/IP disconnect request for one channel. It holds the header, the channel
 * id with a reserved byte, then the control-endpoint HPAI from address and port. Its layout
 * matches the connection-state request except for the fourth byte, the request code.
 */
package com.tridium.eibnetIp.stack;

import com.tridium.eibnetIp.EibnetConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;

/**
 * DisconnectRequest
 */
public class LinkLayerDisconnectRequest implements EibnetConst, LinkLayerRequest
{
  public byte[] toBytes() throws IOException
  {

    if (address == null) throw new IOException("endpoint address is null");

    ByteArrayOutputStream output = new ByteArrayOutputStream();

    try{

      // knxIp

      output.write(HEADER_SIZE_10);
      output.write(EIBNETIP_VERSION_10);
      output.write(EIBNETIP_CORE);
      output.write(DISCONNECT_REQUEST);
      output.write(0);   // length
      // 0x0010 is 16 bytes, which matches length().
      output.write(0x10);   // length

      // connection header

      output.write(channelId);
      output.write(0); // reserved

      // control endpoint

      output.write(HPAI_LENGTH);
      output.write(IPV4_UDP);
      output.write(address.getAddress());
      // The port is split big-endian, with the unsigned shift giving the high byte.
      output.write(port >>> 8);
      output.write(port & 0xff);

    } catch(IOException iox) { iox.printStackTrace(); throw iox; }

    return output.toByteArray();

  }

  public int length() { return 16; }

  public LinkLayerDisconnectRequest(InetAddress address, int port, int channelId)
  {
    this.address = address;
    this.port = port;
    this.channelId = channelId;
  }

  InetAddress address;
  int port;
  int channelId;

}
