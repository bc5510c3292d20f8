// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.text.TextController;

/** A one line text field; text typed by the user fires textModified. */
public class BTextField extends BWidget
{
  public static final Topic textModified = newTopic(0, null);
  public static final Topic actionPerformed = newTopic(0, null);
  public static final Topic focusEvent = newTopic(0, null);
  public static final Topic keyEvent = newTopic(0, null);
  public static final Topic mouseEvent = newTopic(0, null);

  private String text;
  private boolean editable = true;

  public BTextField() { this("", 10); }
  public BTextField(String text, int columns) { this.text = text; }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public void setEditable(boolean b) { editable = b; }
  /** Keys are not typed here: the user's text arrives whole through input(). */
  public void setController(TextController c) {}

  public boolean input(String t)
  {
    if (!editable) return false;
    text = t;
    fire(textModified, null, null);
    return true;
  }

  public String describe() { return "text: " + text; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextField.class);
}
