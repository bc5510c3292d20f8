// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A border; nothing is drawn. */
public final class BBorder extends BSimple
{
  public static final BBorder inset = new BBorder();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorder.class);
}
