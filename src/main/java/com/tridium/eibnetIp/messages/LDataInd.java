/*
 * Wraps raw indication bytes and decodes them lazily. toString and getData call the inherited
 * decodeBytes only while decoded is false. They then read inherited fields such as priority,
 * routeCount, appControlField and data.
 */
package com.tridium.eibnetIp.messages;

import java.io.IOException;

import javax.baja.util.ByteArrayUtil;

/**
 * LDataInd
 *
 */
public class LDataInd extends CEmiMessage
{
  /**
   * Test if error status
   *
   * @return isError
   */
  public boolean isError()
  {
    // Returns false for every instance.
    return false;
  }

  /**
   * to string
   *
   * @return string
   */
  public String toString()
  {
    if (getBytes() == null)
      return "LDataInd, bytes null";

    // Decodes on first use; a decode failure returns a fixed text rather than throwing.
    if (!decoded)
    {
      try
      {
        decodeBytes();
      }
      catch (IOException e)
      {
        return "LDataInd, error decoding";
      }
    }

    String priorityString;
    // Priority 0, 1 and 2 map to sys, nor and urg; any other value, e.g. 3, prints as low.
    switch (priority)
    {
      case 0:
        priorityString = "sys";
        break;
      case 1:
        priorityString = "nor";
        break;
      case 2:
        priorityString = "urg";
        break;
      default:
        priorityString = "low";
    }

    StringBuffer sb = new StringBuffer();

    sb.append("LDataInd:")
        .append("priority=").append(priorityString).append(" ")
        .append(getSource().toString(null)).append("-->").append(getDestination())
        .append(" rout=").append(Integer.toString(routeCount))
        .append(" pdu=").append(getPduDescription(appControlField));

    // Data bytes appear only when appControlField is nonzero.
    if (appControlField != 0)
      sb.append(" data=").append(ByteArrayUtil.toHexString(data));

    return sb.toString();
  }

  /**
   * get Data
   *
   * @return byte[] of data
   * @throws Exception error
   */
  public byte[] getData()
      throws Exception
  {
    // Same lazy decode as toString, but an IOException reaches the caller.
    if (!decoded)
      decodeBytes();
    return data;
  }

  /**
   * Return the Apci Control Byte
   *
   * @return int apci
   */
  public int getAppControlField()
  {
    return appControlField;
  }

  /**
   * constructor
   *
   * @param bytes ind bytes
   */
  LDataInd(byte[] bytes)
  {
    // Keeps the array as given; nothing is decoded until toString or getData.
    this.bytes = bytes;
  }

}
