// Stand-in of the Niagara framework (javax.baja.units): plain, written from the module's calls.
package javax.baja.units;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A unit known by its name; "null" is no unit. */
public final class BUnit extends BSimple
{
  public static final BUnit NULL = new BUnit("null");

  private final String name;

  private BUnit(String name) { this.name = name; }

  public static BUnit getUnit(String name) { return name == null || name.equals("null") ? NULL : new BUnit(name); }

  public boolean isNull() { return this == NULL; }
  public String toString(Context cx) { return name; }
  public boolean equals(Object o) { return o instanceof BUnit && ((BUnit)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);
}
