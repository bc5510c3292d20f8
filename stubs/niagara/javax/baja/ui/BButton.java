// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A button that invokes its command. */
public class BButton extends BWidget
{
  private final Command command;

  public BButton() { this(null); }
  public BButton(Command command) { this.command = command; }

  public Command getCommand() { return command; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);
}
