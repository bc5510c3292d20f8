// Stand-in of the Niagara framework (javax.baja.gx): plain, written from the module's calls.
package javax.baja.gx;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Insets of a pane; nothing is drawn. */
public final class BInsets extends BSimple
{
  public static final BInsets DEFAULT = new BInsets();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInsets.class);
}
