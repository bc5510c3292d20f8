/*
 * Creates request messages from a group address, optionally with data and a read flag, or wraps
 * raw bytes.
 */
package com.tridium.eibnetIp.messages;

import com.tridium.eibnetIp.datatypes.BGroupAddress;

/**
 * LDataReq
 *
 */
public class LDataReq extends CEmiMessage
{

  /**
   * constructor
   *
   * @param destination destination
   */
  public LDataReq(BGroupAddress destination)
  {
    super(destination);
    // cEMI message code L_Data.req
    telegramType = L_DATA_REQ;
    // Encodes once, after the message code is set; bytes is not rebuilt later.
    bytes = toBytes();
  }

  public LDataReq(byte[] bytes)
  {
    // The raw form keeps bytes as given and leaves telegramType unset.
    this.bytes = bytes;
  }

  public LDataReq(BGroupAddress destination, byte[] data,
                                      boolean isValueRead)
  {
    super(destination, data, isValueRead);
    // cEMI message code L_Data.req
    telegramType = L_DATA_REQ;
    bytes = toBytes();
  }

}
