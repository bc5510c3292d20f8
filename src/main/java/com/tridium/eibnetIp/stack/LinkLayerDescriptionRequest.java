/*
 * Encodes a 14-byte KNXnet/IP description request made of the header and one control-endpoint
 * HPAI. The HPAI is built from localIp and localPort. A null localIp makes toBytes throw
 * IOException.
 */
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
      o.write(HEADER_SIZE_10);
      o.write(EIBNETIP_VERSION_10);
      o.write(EIBNETIP_CORE);
      o.write(DESCRIPTION_REQUEST);
      // length
      o.write(0x00);
      // 0x0e is 14, which equals 6 header bytes plus the 8-byte HPAI and the value length()
      // returns.
      o.write(0x0e);
      // control endpoint
      o.write(HPAI_LENGTH);
      o.write(IPV4_UDP);
      o.write(localIp.getAddress());
      o.write(localPort>>>8);
      o.write(localPort&0xff);

    } catch(java.io.IOException iox) { iox.printStackTrace(); throw iox; }
    return o.toByteArray();
  }

  public int length() { return 14; }

  /**
   * The cep argument is stored as localPort and written into the HPAI.
   */
  public LinkLayerDescriptionRequest(InetAddress address, int cep)
  {
    localIp = address;
    localPort = cep;
  }

  InetAddress localIp;
  int localPort;
}
