// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An immutable map of slot names to display texts. */
public final class BNameMap extends BSimple
{
  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<>());

  private final Map<String, String> map;

  private BNameMap(Map<String, String> map) { this.map = map; }

  /** The map with the name set to the text. */
  public static BNameMap make(BNameMap base, String name, String text)
  {
    Map<String, String> m = new LinkedHashMap<>(base.map);
    m.put(name, text);
    return new BNameMap(m);
  }

  public String get(String name) { return map.get(name); }
  public boolean isNull() { return map.isEmpty(); }
  public String toString(Context cx) { return map.toString(); }
  public boolean equals(Object o) { return o instanceof BNameMap && ((BNameMap)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNameMap.class);
}
