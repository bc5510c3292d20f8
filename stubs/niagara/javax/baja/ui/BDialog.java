// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

import java.util.function.Supplier;

/** Dialogs; their answers come from the console that sets the answer source. */
public class BDialog extends BWidget
{
  public static final int YES = 1;
  public static final int NO = 2;

  /** Gives the user's next answer line, or null when there is none. */
  public static Supplier<String> answers = () -> null;

  /** Ask the question; the answer y or yes is YES, anything else NO. */
  public static int confirm(BWidget owner, String title, String message)
  {
    System.out.println("confirm: " + title + ": " + message + " [yes/no]");
    String a = answers.get();
    return a != null && (a.trim().equalsIgnoreCase("yes") || a.trim().equalsIgnoreCase("y")) ? YES : NO;
  }
}
