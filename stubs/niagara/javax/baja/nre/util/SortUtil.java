// Stand-in of the Niagara framework (javax.baja.nre.util): plain, written from the module's calls.
package javax.baja.nre.util;

import java.util.Arrays;
import java.util.Comparator;

/** Sorts keys and moves the values along with them. */
public final class SortUtil
{
  private SortUtil() {}

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static void sort(Object[] keys, Object[] values, boolean ascending)
  {
    Integer[] order = new Integer[keys.length];
    for (int i = 0; i < order.length; i++) order[i] = i;
    Comparator<Integer> c = (a, b) -> ((Comparable)keys[a]).compareTo(keys[b]);
    Arrays.sort(order, ascending ? c : c.reversed());
    Object[] k = keys.clone(), v = values.clone();
    for (int i = 0; i < order.length; i++) { keys[i] = k[order[i]]; values[i] = v[order[i]]; }
  }
}
