// Stand-in of the Niagara framework (javax.baja.workbench.fieldeditor): plain, written from the module's calls.
package javax.baja.workbench.fieldeditor;

import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentList;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * An editor of one value: loadValue shows it in the editor's widgets,
 * saveValue makes the value from them. A user's input is text: each word
 * naming a command runs it, the others go to the input widgets in order.
 */
public abstract class BWbFieldEditor extends BWidget
{
  public static final Action setModified = newAction(0, null);
  public static final Action actionPerformed = newAction(0, null);
  public static final Topic pluginModified = newTopic(0, null);

  private BObject currentValue;

  public void doSetModified() { fire(pluginModified, null, null); }
  public void doActionPerformed() {}

  protected void setContent(BWidget content)
  {
    if (getSlot("content") != null) remove("content");
    add("content", content);
  }

  public final void loadValue(BObject value) { loadValue(value, null); }
  public final void loadValue(BObject value, Context cx)
  {
    currentValue = value;
    try { doLoadValue(value, cx); } catch (Exception e) { throw new IllegalStateException(e); }
  }

  public final BObject saveValue() throws Exception { return saveValue(null); }
  public final BObject saveValue(Context cx) throws Exception { return currentValue = doSaveValue(currentValue, cx); }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}
  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  public final void setReadonly(boolean b) { doSetReadonly(b); }
  protected void doSetReadonly(boolean b) {}

  /** The editor for a value: the facets' fieldEditor, else the editor registered on its type. */
  public static BWbFieldEditor makeFor(BObject value, BFacets facets)
  {
    BObject fe = facets == null ? null : facets.getFacet("fieldEditor");
    if (fe != null) return (BWbFieldEditor)Sys.getType(fe.toString()).getInstance();
    AgentList agents = Sys.getAgents(value.getType());
    for (int i = 0; i < agents.size(); i++)
      if (agents.get(i).is(TYPE)) return (BWbFieldEditor)agents.get(i).getInstance();
    throw new IllegalArgumentException("no field editor for " + value.getType());
  }

  /** Take the user's text into the widgets, word by word. */
  public void input(String[] words) throws Exception
  {
    List<BWidget> inputs = new ArrayList<>();
    List<BButton> buttons = new ArrayList<>();
    collect(this, inputs, buttons);
    int next = 0;
    words:
    for (String w : words)
    {
      for (BButton b : buttons)
        if (b.getCommand() != null && b.getCommand().getLabel().equals(w)) { b.getCommand().invoke(); continue words; }
      while (next < inputs.size() && !inputs.get(next).input(w)) next++;
      if (next++ >= inputs.size()) throw new IllegalArgumentException("no input left for " + w);
    }
  }

  /** What the widgets show. */
  public List<String> describeWidgets()
  {
    List<BWidget> inputs = new ArrayList<>();
    collect(this, inputs, new ArrayList<>());
    List<String> l = new ArrayList<>();
    for (BWidget w : inputs) l.add(w.describe());
    return l;
  }

  private static void collect(BWidget w, List<BWidget> inputs, List<BButton> buttons)
  {
    for (BWidget c : w.widgets())
    {
      if (c instanceof BButton) buttons.add((BButton)c);
      else if (c.describe() != null) inputs.add(c);
      collect(c, inputs, buttons);
    }
  }

  /** Edit the value in a dialog: the user's answer line is taken into the editor; an empty answer cancels (null). */
  public static BObject dialog(BWidget owner, String title, BObject value, BFacets facets) throws Exception
  {
    BWbFieldEditor fe = makeFor(value, facets);
    fe.loadValue(value);
    System.out.println("dialog: " + title + " " + fe.describeWidgets());
    String answer = BDialog.answers.get();
    if (answer == null || answer.trim().isEmpty()) return null;
    fe.input(answer.trim().split("\\s+"));
    return fe.saveValue();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);
}
