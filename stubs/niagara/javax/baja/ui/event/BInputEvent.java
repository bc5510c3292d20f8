// Stand-in of the Niagara framework (javax.baja.ui.event): plain, written from the module's calls.
package javax.baja.ui.event;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A user input event on a widget. */
public abstract class BInputEvent extends BSimple
{
  private final int id;
  private final BWidget widget;
  private final int modifiers;

  protected BInputEvent(int id, BWidget widget, int modifiers)
  {
    this.id = id;
    this.widget = widget;
    this.modifiers = modifiers;
  }

  public int getId() { return id; }
  public BWidget getWidget() { return widget; }
  public int getModifiers() { return modifiers; }
  public void consume() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInputEvent.class);
}
