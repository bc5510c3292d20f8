// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An immutable boolean value. */
public final class BBoolean extends BSimple
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;

  private final boolean value;

  private BBoolean(boolean value) { this.value = value; }

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  public boolean getBoolean() { return value; }
  public BSimple decodeFromString(String s) { return make(Boolean.parseBoolean(s.trim())); }
  /**
   * The context is ignored, whereas the framework's BBoolean takes its text from trueText and
   * falseText facets in the context.
   */
  public String toString(Context cx) { return Boolean.toString(value); }
  public boolean equals(Object o) { return o instanceof BBoolean && ((BBoolean)o).value == value; }
  public int hashCode() { return value ? 1 : 0; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoolean.class);
}
