// Stand-in of the Niagara framework (javax.baja.ui.event): plain, written from the module's calls.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A key typed in a widget. */
public class BKeyEvent extends BInputEvent
{
  private final int keyCode;
  private final char keyChar;

  public BKeyEvent() { this(0, null, 0, 0, '\0'); }
  public BKeyEvent(int id, BWidget widget, int modifiers, int keyCode, char keyChar) { super(id, widget, modifiers); this.keyCode = keyCode; this.keyChar = keyChar; }

  public int getKeyCode() { return keyCode; }
  public char getKeyChar() { return keyChar; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKeyEvent.class);
}
