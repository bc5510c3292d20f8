// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An immutable string value. */
public final class BString extends BSimple
{
  public static final BString DEFAULT = new BString("");

  private final String value;

  private BString(String value) { this.value = value; }

  public static BString make(String s) { return new BString(s); }

  public String getString() { return value; }
  public BSimple decodeFromString(String s) { return make(s); }
  public String toString(Context cx) { return value; }
  public boolean equals(Object o) { return o instanceof BString && ((BString)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BString.class);
}
