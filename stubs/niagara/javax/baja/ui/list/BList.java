// Stand-in of the Niagara framework (javax.baja.ui.list): plain, written from the module's calls.
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A list of items, some selected; the user selects items by their text (comma separated). */
public class BList extends BWidget
{
  private final List<Object> items = new ArrayList<>();
  private final List<Integer> selected = new ArrayList<>();

  public void addItem(Object o) { items.add(o); }
  public void removeAllItems() { items.clear(); selected.clear(); }

  public int getSelectedIndex() { return selected.isEmpty() ? -1 : selected.get(0); }
  public void setSelectedIndex(int i) { selected.clear(); if (i >= 0 && i < items.size()) selected.add(i); }
  public Object getSelectedItem() { return selected.isEmpty() ? null : items.get(selected.get(0)); }

  public Object[] getSelectedItems()
  {
    Object[] a = new Object[selected.size()];
    for (int i = 0; i < a.length; i++) a[i] = items.get(selected.get(i));
    return a;
  }

  /** The index of the item equal to the text, else of the first starting with it, else the text as an index; -1 if none. */
  public int find(String text)
  {
    for (int i = 0; i < items.size(); i++) if (String.valueOf(items.get(i)).equals(text)) return i;
    for (int i = 0; i < items.size(); i++) if (String.valueOf(items.get(i)).startsWith(text)) return i;
    try
    {
      int i = Integer.parseInt(text);
      return i >= 0 && i < items.size() ? i : -1;
    }
    catch (NumberFormatException e) { return -1; }
  }

  public boolean input(String text)
  {
    selected.clear();
    for (String t : text.split(","))
    {
      int i = find(t.trim());
      if (i < 0) throw new IllegalArgumentException("no item " + t + " in " + describe());
      selected.add(i);
    }
    return true;
  }

  public String describe()
  {
    List<String> l = new ArrayList<>();
    for (Object o : items) l.add(String.valueOf(o));
    return "items: " + l;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BList.class);
}
