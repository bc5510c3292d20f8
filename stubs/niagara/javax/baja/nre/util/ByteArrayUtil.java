// Stand-in of the Niagara framework (javax.baja.nre.util): plain, written from the module's calls.
package javax.baja.nre.util;

/** Byte array helpers. */
public final class ByteArrayUtil
{
  private ByteArrayUtil() {}

  /** Two lower case hex digits per byte. */
  public static String toHexString(byte[] bytes)
  {
    if (bytes == null) return "null";
    StringBuilder b = new StringBuilder();
    for (byte x : bytes) b.append(String.format("%02x", x & 0xff));
    return b.toString();
  }
}
