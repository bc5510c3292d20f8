// Stand-in of the Niagara framework (javax.baja.ui.pane): plain, written from the module's calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A pane laying its child widgets out in columns. */
public class BGridPane extends BWidget
{
  public BGridPane() {}
  public BGridPane(int columns) {}

  public void setStretchColumn(int column) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridPane.class);
}
