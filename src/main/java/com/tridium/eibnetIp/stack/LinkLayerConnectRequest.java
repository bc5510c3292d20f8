/*
 * Encodes a KNXnet/IP connect request for a link-layer tunnel as a fixed 26-byte frame. The frame
 * has a 6-byte header, then control-endpoint and data-endpoint HPAIs, then a 4-byte connection
 * request block. Both HPAIs carry the same IPv4 address but separate ports, cep and dep. length()
 * returns the constant 26 without looking at the address.
 */
package com.tridium.eibnetIp.stack;

import com.tridium.eibnetIp.EibnetConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;

/**
 * ConnectRequest
 */
public class LinkLayerConnectRequest implements EibnetConst, LinkLayerRequest
{

  //--------------------------------------------------------------------------------------------------------------------------------------

  public byte[] toBytes() throws IOException
  {
    // Checked first, so a missing address fails with IOException before any bytes are written.
    if (address == null)
      throw new IOException("endpoint address is null");
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try
    {
      // knxIp
      output.write(HEADER_SIZE_10);  // header length
      output.write(EIBNETIP_VERSION_10); // version
      output.write(EIBNETIP_CORE);   // request type
      output.write(CONNECT_REQUEST);
      // The total length is written as two bytes, high byte first: 0x00 then 0x1a, which is 26 and
      // matches length().
      output.write(0);               // length
      output.write(0x1a);

      // control endpoint

      output.write(HPAI_LENGTH);
      output.write(IPV4_UDP);
      // getAddress returns the raw address bytes in network order, which is four bytes for an IPv4
      // address.
      output.write(address.getAddress());
      // The port goes out big-endian. For example, 3671 (0x0E57) is written as 0x0E and then 0x57.
      output.write(cep >>> 8);
      output.write(cep & 0xff);

      // data endpoint

      output.write(HPAI_LENGTH);
      output.write(IPV4_UDP);
      output.write(address.getAddress());
      output.write(dep >>> 8);
      output.write(dep & 0xff);

      // tunneling

      output.write(CRI_LENGTH);
      // This is the tunnel connection type, followed by the link-layer tunnelling setting and a
      // reserved zero byte.
      output.write(TUNNEL_CONNECTION);
      output.write(CRI_TUNNEL_LINKLAYER);
      output.write(0x00);
    }
    catch(IOException iox)
    {
      // The stack trace is printed and the exception is rethrown, so callers still see the
      // failure.
      iox.printStackTrace();
      throw iox;
    }

    return output.toByteArray();

  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public int length() { return 26; }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public LinkLayerConnectRequest(InetAddress address, int cep, int dep)
  {
    this.address = address;
    this.cep = cep;
    this.dep = dep;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  InetAddress address;
  int cep;
  int dep;

  //--------------------------------------------------------------------------------------------------------------------------------------

}
