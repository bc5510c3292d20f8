// Stand-in of the Niagara framework (javax.baja.ui.event): plain, written from the module's calls.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A mouse event on a widget. */
public class BMouseEvent extends BInputEvent
{
  private final double x;
  private final double y;
  private final int clickCount;
  private final boolean popupTrigger;

  public BMouseEvent() { this(0, null, 0, 0, 0, 0, false); }

  public BMouseEvent(int id, BWidget widget, int modifiers, double x, double y, int clickCount, boolean popupTrigger)
  {
    super(id, widget, modifiers);
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
    this.popupTrigger = popupTrigger;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }
  public boolean isPopupTrigger() { return popupTrigger; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);
}
