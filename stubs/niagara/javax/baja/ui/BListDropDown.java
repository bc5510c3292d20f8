// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;

/** A drop down of list items; a choice by the user fires valueModified. */
public class BListDropDown extends BWidget
{
  public static final Topic valueModified = newTopic(0, null);
  public static final Topic actionPerformed = newTopic(0, null);

  private final BList list = new BList();

  public BList getList() { return list; }
  public int getSelectedIndex() { return list.getSelectedIndex(); }
  public void setSelectedIndex(int i) { list.setSelectedIndex(i); }
  public Object getSelectedItem() { return list.getSelectedItem(); }

  /** Choose the item equal to the text, else the first starting with it, else the item at that index. */
  public boolean input(String text)
  {
    if (!isEnabled()) return false;
    int i = list.find(text);
    if (i < 0) throw new IllegalArgumentException("no item " + text + " in " + list.describe());
    list.setSelectedIndex(i);
    fire(valueModified, null, null);
    return true;
  }

  public String describe() { return list.describe() + " selected: " + list.getSelectedItem(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListDropDown.class);
}
