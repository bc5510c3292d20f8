// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An enumerated value: an ordinal with a tag in a range. */
public abstract class BEnum extends BSimple
{
  public abstract int getOrdinal();
  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }
  public String getDisplayTag(Context cx) { return BComplex.friendly(javax.baja.naming.SlotPath.unescape(getTag())); }
  public String toString(Context cx) { return getTag(); }

  public boolean equals(Object o)
  {
    return o instanceof BEnum && o.getClass() == getClass() && ((BEnum)o).getOrdinal() == getOrdinal()
      && ((BEnum)o).getRange().equals(getRange());
  }

  public int hashCode() { return getOrdinal(); }

  /** By tag (escaped or not) or by ordinal. */
  public BSimple decodeFromString(String s)
  {
    s = s.trim();
    BEnumRange r = getRange();
    for (int o : r.getOrdinals())
      if (r.getTag(o).equals(s) || javax.baja.naming.SlotPath.unescape(r.getTag(o)).equals(s)) return r.get(o, false);
    return r.get(Integer.parseInt(s), false);
  }
}
