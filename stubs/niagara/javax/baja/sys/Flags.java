// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** Slot flags. */
public final class Flags
{
  public static final int READONLY = 0x1;
  public static final int TRANSIENT = 0x2;
  public static final int HIDDEN = 0x4;
  public static final int SUMMARY = 0x8;

  private Flags() {}

  public static String encodeToString(int flags)
  {
    StringBuilder s = new StringBuilder();
    if ((flags & READONLY) != 0) s.append('r');
    if ((flags & TRANSIENT) != 0) s.append('t');
    if ((flags & HIDDEN) != 0) s.append('h');
    if ((flags & SUMMARY) != 0) s.append('s');
    return s.toString();
  }
}
