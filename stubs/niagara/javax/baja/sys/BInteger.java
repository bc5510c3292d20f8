// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An immutable int value. */
public final class BInteger extends BSimple implements BINumeric
{
  private final int value;

  private BInteger(int value) { this.value = value; }

  public static BInteger make(int value) { return new BInteger(value); }

  public int getInt() { return value; }
  public double getNumeric() { return value; }
  public BSimple decodeFromString(String s) { return make(Integer.parseInt(s.trim())); }
  public String toString(Context cx) { return Integer.toString(value); }
  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).value == value; }
  public int hashCode() { return (int)value; }

  public static final BInteger DEFAULT = make(0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInteger.class);
}
