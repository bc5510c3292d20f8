// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An immutable double value. */
public final class BDouble extends BSimple implements BINumeric
{
  private final double value;

  private BDouble(double value) { this.value = value; }

  public static BDouble make(double value) { return new BDouble(value); }

  public double getDouble() { return value; }
  public double getNumeric() { return value; }
  public BSimple decodeFromString(String s) { return make(Double.parseDouble(s.trim())); }
  /**
   * The context is ignored, so precision and units facets do not shape the text as they do in the
   * framework's BDouble.
   */
  public String toString(Context cx) { return Double.toString(value); }
  public boolean equals(Object o) { return o instanceof BDouble && ((BDouble)o).value == value; }
  public int hashCode() { return (int)value; }

  public static final BDouble DEFAULT = make(0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);
}
