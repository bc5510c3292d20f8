// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An immutable long value. */
public final class BLong extends BSimple implements BINumeric
{
  private final long value;

  private BLong(long value) { this.value = value; }

  public static BLong make(long value) { return new BLong(value); }

  public long getLong() { return value; }
  public double getNumeric() { return value; }
  public BSimple decodeFromString(String s) { return make(Long.parseLong(s.trim())); }
  public String toString(Context cx) { return Long.toString(value); }
  public boolean equals(Object o) { return o instanceof BLong && ((BLong)o).value == value; }
  public int hashCode() { return (int)value; }

  public static final BLong DEFAULT = make(0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLong.class);
}
