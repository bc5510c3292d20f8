/*
 * Builds EIBnet/IP byte sequences in memory: two-byte big-endian integers and 7-bit ASCII strings.
 * Instances are created only through make.
 */
package com.tridium.eibnetIp.messages;

import com.tridium.eibnetIp.EibnetConst;

import java.io.ByteArrayOutputStream;

public class EibnetIpOutputStream extends ByteArrayOutputStream implements EibnetConst
{
  public static EibnetIpOutputStream make()
  {
    return new EibnetIpOutputStream();
  }

  public void writeInt(int i)
  {
    // Only the low 16 bits are written, high byte first, so 0x1234 becomes 0x12, 0x34.
    write((i & 0xff00) >> 8);
    write((i & 0x00ff));
  }

  /**
   * Translate a java string into KNX 7 bit ASCII.
   * @param toWrite the string to write.
   */
  public void writeString(String toWrite)
  {
    byte[] bytes = toWrite.getBytes();
    try
    {
      for (int i = 0; i < bytes.length; i++)
        write(bytes[i] & 0x7F);
    }
    catch (ArrayIndexOutOfBoundsException arrayEx)
    {
      arrayEx.printStackTrace();
    }
  }

  private EibnetIpOutputStream() { super(); }
}
