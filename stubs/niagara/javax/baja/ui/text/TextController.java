// Stand-in of the Niagara framework (javax.baja.ui.text): plain, written from the module's calls.
package javax.baja.ui.text;

import javax.baja.ui.event.BKeyEvent;

/** Handles the keys typed into a text field. */
public class TextController
{
  public void keyTyped(BKeyEvent e) {}
}
