// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * A widget: it holds its state and draws nothing. User input reaches an input
 * widget as text through input(); the widgets under it are its child widgets.
 */
public class BWidget extends BComponent
{
  private boolean enabled = true;

  public void setEnabled(boolean b) { enabled = b; }
  public boolean isEnabled() { return enabled; }

  public void relayout() {}
  public void fireFocusEvent(BFocusEvent e) {}
  public void fireKeyEvent(BKeyEvent e) {}
  public void fireMouseEvent(BMouseEvent e) {}

  /** Take text typed or chosen by the user; false when this widget takes no input. */
  public boolean input(String text) { return false; }

  /** What the widget shows, for a console. */
  public String describe() { return null; }

  /** The child widgets, in order. */
  public List<BWidget> widgets()
  {
    List<BWidget> l = new ArrayList<>();
    for (Object o : getChildren(BWidget.class)) l.add((BWidget)o);
    return l;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);
}
