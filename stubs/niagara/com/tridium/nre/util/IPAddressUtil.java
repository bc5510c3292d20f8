// Stand-in of the Niagara framework (com.tridium.nre.util): plain, written from the module's calls.
package com.tridium.nre.util;

/** IPv4 text helpers. */
public final class IPAddressUtil
{
  private IPAddressUtil() {}

  /** "a.b.c.d" to four bytes, or null when the text is not an IPv4 address. */
  public static byte[] numericStringToByteArray(String s)
  {
    String[] parts = s == null ? new String[0] : s.trim().split("\\.");
    if (parts.length != 4) return null;
    byte[] b = new byte[4];
    try
    {
      for (int i = 0; i < 4; i++)
      {
        int v = Integer.parseInt(parts[i]);
        if (v < 0 || v > 255) return null;
        b[i] = (byte)v;
      }
    }
    catch (NumberFormatException e) { return null; }
    return b;
  }
}
