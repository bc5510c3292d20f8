package com.tridium.eibnetIp.stack;

import com.tridium.eibnetIp.EibnetConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;

/**
 * DescriptionRequest
 */
public class LinkLayerDescriptionRequest implements EibnetConst, LinkLayerRequest
{

  public byte[] toBytes() throws IOException
  {
    if (localIp == null) throw new IOException("endpoint localIp is null");
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    try{
      // knxip
      o.write(0x06);
      o.write(0x10);
      o.write(0x02);
      o.write(0x03);
      // length
      o.write(0x00);
      o.write(0x0e);
      // control endpoint
      o.write(0x08);
      o.write(0x01); // UDP
      o.write(localIp.getAddress());
      o.write(localPort>>>8);
      o.write(localPort&0xff);

    } catch(java.io.IOException iox) { iox.printStackTrace(); throw iox; }
    return o.toByteArray();
  }

  public int length() { return 14; }

  public LinkLayerDescriptionRequest(InetAddress address, int cep)
  {
    localIp = address;
    localPort = cep;
  }

  InetAddress localIp;
  int localPort;
}
