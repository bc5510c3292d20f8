// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.units.BUnit;

/** An immutable set of named values describing a slot; also usable as a Context. */
public final class BFacets extends BSimple implements Context
{
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String RADIX = "radix";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());

  private final Map<String, BObject> map;

  private BFacets(Map<String, BObject> map) { this.map = map; }

  public static BFacets make(String k, BObject v) { return make(new String[] { k }, new BObject[] { v }); }
  public static BFacets make(String k1, BObject v1, String k2, BObject v2) { return make(new String[] { k1, k2 }, new BObject[] { v1, v2 }); }
  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3) { return make(new String[] { k1, k2, k3 }, new BObject[] { v1, v2, v3 }); }
  public static BFacets make(String key, String value) { return make(key, BString.make(value)); }

  public static BFacets make(String[] keys, BObject[] values)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) if (values[i] != null) m.put(keys[i], values[i]);
    return new BFacets(m);
  }

  /** The facets of a, overridden by those of b. */
  public static BFacets make(BFacets a, BFacets b)
  {
    Map<String, BObject> m = new LinkedHashMap<>(a.map);
    m.putAll(b.map);
    return new BFacets(m);
  }

  public static BFacets makeInt(BUnit units, int min, int max, int radix)
  {
    return make(new String[] { UNITS, MIN, MAX, RADIX }, new BObject[] { units, BInteger.make(min), BInteger.make(max), BInteger.make(radix) });
  }

  public static BFacets makeBoolean(String trueText, String falseText) { return make(TRUE_TEXT, BString.make(trueText), FALSE_TEXT, BString.make(falseText)); }

  public static BFacets makeNumeric(BUnit units, int precision) { return make(UNITS, units, PRECISION, BInteger.make(precision)); }

  public BObject getFacet(String key) { return map.get(key); }

  public int geti(String key, int def)
  {
    BObject v = map.get(key);
    return v instanceof BINumeric ? (int)((BINumeric)v).getNumeric() : def;
  }

  public double getd(String key, double def)
  {
    BObject v = map.get(key);
    return v instanceof BINumeric ? ((BINumeric)v).getNumeric() : def;
  }

  public String toString(Context cx) { return map.toString(); }

  /** The text that toString gives, {key=value, ...}: numbers as numbers, other values as text. */
  public BSimple decodeFromString(String s)
  {
    // Only the stub's own {key=value} text is read, not the framework's encoding, which separates
    // entries with | and marks each value's type.
    Map<String, BObject> m = new LinkedHashMap<>();
    for (String kv : s.trim().replaceAll("^\\{|\\}$", "").split(","))
    {
      if (kv.isBlank()) continue;
      String v = kv.substring(kv.indexOf('=') + 1).trim();
      BObject o;
      // Integer text becomes BInteger and other numbers BDouble; anything else, such as true or a
      // unit, stays a BString, whereas the framework's decoding restores each value's own type.
      try { o = v.matches("-?\\d+") ? BInteger.make(Integer.parseInt(v)) : BDouble.make(Double.parseDouble(v)); }
      catch (NumberFormatException e) { o = BString.make(v); }
      m.put(kv.substring(0, kv.indexOf('=')).trim(), o);
    }
    return new BFacets(m);
  }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacets.class);
}
