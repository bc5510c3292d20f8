// Stand-in of the Niagara framework (javax.baja.ui.pane): plain, written from the module's calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A pane that limits the size of its content. */
public class BConstrainedPane extends BWidget
{
  public BConstrainedPane() {}
  public BConstrainedPane(BWidget content) { add("content", content); }

  public void setMinWidth(double w) {}
  public void setMaxHeight(double h) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConstrainedPane.class);
}
