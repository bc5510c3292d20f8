// Stand-in of the Niagara framework (javax.baja.gx): plain, written from the module's calls.
package javax.baja.gx;

import javax.baja.sys.BIcon;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An image known by its name; nothing is drawn. */
public final class BImage extends BSimple
{
  private final String name;

  private BImage(String name) { this.name = name; }

  public static BImage make(String name) { return new BImage(name); }
  public static BImage make(BIcon icon) { return new BImage(icon.toString()); }

  public String toString(Context cx) { return name; }
  public boolean equals(Object o) { return o instanceof BImage && ((BImage)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);
}
