// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An immutable float value. */
public final class BFloat extends BSimple implements BINumeric
{
  private final float value;

  private BFloat(float value) { this.value = value; }

  public static BFloat make(float value) { return new BFloat(value); }

  public double getNumeric() { return value; }
  public BSimple decodeFromString(String s) { return make(Float.parseFloat(s.trim())); }
  public String toString(Context cx) { return Float.toString(value); }
  public boolean equals(Object o) { return o instanceof BFloat && ((BFloat)o).value == value; }
  public int hashCode() { return (int)value; }

  public static final BFloat DEFAULT = make(0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloat.class);
}
