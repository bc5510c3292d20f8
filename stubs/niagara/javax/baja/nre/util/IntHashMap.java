// Stand-in of the Niagara framework (javax.baja.nre.util): plain, written from the module's calls.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A map of int keys; its iterator walks a snapshot, so the map may change meanwhile. */
public class IntHashMap
{
  private final Map<Integer, Object> map = new LinkedHashMap<>();

  public IntHashMap() {}
  public IntHashMap(int capacity) {}

  public synchronized Object get(int key) { return map.get(key); }
  public synchronized Object put(int key, Object value) { return map.put(key, value); }
  public synchronized Object remove(int key) { return map.remove(key); }
  public synchronized void clear() { map.clear(); }
  public synchronized Iterator iterator() { return new Iterator(new ArrayList<>(map.entrySet())); }

  /** next() returns a value, key() the key of that value. */
  public static class Iterator
  {
    private final List<Map.Entry<Integer, Object>> entries;
    private int index = -1;

    Iterator(List<Map.Entry<Integer, Object>> entries) { this.entries = entries; }

    public boolean hasNext() { return index + 1 < entries.size(); }
    public Object next() { return entries.get(++index).getValue(); }
    public int key() { return entries.get(index).getKey(); }
  }
}
