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
    if (address == null)
      throw new IOException("endpoint address is null");
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try
    {
      // knxIp
      output.write(0x06);            // header length
      output.write(0x10);            // version
      output.write(0x02);            // request type
      output.write(0x05);            //
      output.write(0);               // length
      output.write(0x1a);            //

      // control endpoint

      output.write(0x08);
      output.write(0x01); // UDP
      output.write(address.getAddress());
      output.write(cep >>> 8);
      output.write(cep & 0xff);

      // data endpoint

      output.write(0x08);
      output.write(0x01); // UDP
      output.write(address.getAddress());
      output.write(dep >>> 8);
      output.write(dep & 0xff);

      // tunneling

      output.write(0x04);
      output.write(0x04); // tunnel connection
      output.write(0x02);
      output.write(0x00);
    }
    catch(IOException iox)
    {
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
