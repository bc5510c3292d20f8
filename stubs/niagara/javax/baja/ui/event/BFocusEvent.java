// Stand-in of the Niagara framework (javax.baja.ui.event): plain, written from the module's calls.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A widget gained or lost the focus. */
public class BFocusEvent extends BInputEvent
{
  private final boolean temporary;

  public BFocusEvent() { this(0, null, false); }
  public BFocusEvent(int id, BWidget widget, boolean temporary) { super(id, widget, 0); this.temporary = temporary; }

  public boolean isTemporary() { return temporary; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFocusEvent.class);
}
