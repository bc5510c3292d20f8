/*
 * Encodes a 14-byte KNXnet/IP search request. It holds the 6-byte header followed by one HPAI
 * naming the given address and the cep port. length() returns the same constant size and does not
 * depend on the fields.
 */
package com.tridium.eibnetIp.stack;

import com.tridium.eibnetIp.EibnetConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;

/**
 * SearchRequest
 */
public class LinkLayerSearchRequest implements EibnetConst, LinkLayerRequest
{

  //--------------------------------------------------------------------------------------------------------------------------------------

  public byte[] toBytes() throws IOException
  {
    // Checked first, so a missing address fails with a clear IOException and not a
    // NullPointerException during encoding.
    if (address == null) throw new IOException("endpoint address is null");
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try {

      // knxip

      output.write(HEADER_SIZE_10);
      output.write(EIBNETIP_VERSION_10);
      output.write(EIBNETIP_CORE);
      output.write(SEARCH_REQUEST);
      output.write(0); // length
      // 0x000e is 14, which is 6 header bytes plus 8 HPAI bytes, the same figure length() returns.
      output.write(0x0e); // length

      // control endpoint

      output.write(HPAI_LENGTH);
      output.write(IPV4_UDP);
      output.write(address.getAddress());
      // The port is written big-endian. For example, cep 3671 gives 0x0E from the shift and 0x57
      // from the mask.
      output.write(cep>>>8);
      output.write(cep&0xff);

    } catch(IOException iox) { iox.printStackTrace(); throw iox; }

    return output.toByteArray();

  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public int length() { return 14; }

  //--------------------------------------------------------------------------------------------------------------------------------------

  public LinkLayerSearchRequest(InetAddress address, int cep)
  {
    this.address = address;
    this.cep = cep;
  }

  //--------------------------------------------------------------------------------------------------------------------------------------

  InetAddress address;
  int cep;

  //--------------------------------------------------------------------------------------------------------------------------------------

}
