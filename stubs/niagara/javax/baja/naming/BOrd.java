// Stand-in of the Niagara framework (javax.baja.naming): plain, written from the module's calls.
package javax.baja.naming;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The text address of an object. */
public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");

  private final String ord;

  private BOrd(String ord) { this.ord = ord; }

  public static BOrd make(String ord) { return new BOrd(ord); }

  public BSimple decodeFromString(String s) { return make(s.trim()); }
  public String toString(Context cx) { return ord; }
  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);
}
