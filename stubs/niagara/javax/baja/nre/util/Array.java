// Stand-in of the Niagara framework (javax.baja.nre.util): plain, written from the module's calls.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;

/** A growable list that trims to a typed array. */
public class Array
{
  private final Class<?> type;
  private final List<Object> list = new ArrayList<>();

  public Array(Class<?> type) { this.type = type; }

  public void add(Object o) { list.add(o); }
  public Object get(int i) { return list.get(i); }
  public int size() { return list.size(); }

  public Object[] trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(type, list.size())); }
}
