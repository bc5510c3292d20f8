// Stand-in of the Niagara framework (javax.baja.ui.pane): plain, written from the module's calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A pane with a border around its content. */
public class BBorderPane extends BWidget
{
  public BBorderPane() {}
  public BBorderPane(BWidget content, javax.baja.ui.BBorder border, javax.baja.gx.BInsets insets) { add("content", content); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);
}
