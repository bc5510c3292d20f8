// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

/** Byte array helpers. */
public final class ByteArrayUtil
{
  private ByteArrayUtil() {}

  public static String toHexString(byte[] bytes) { return javax.baja.nre.util.ByteArrayUtil.toHexString(bytes); }
}
