// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.util.Arrays;

/** The ordinals and tags an enum may take; a frozen range also holds its constants. */
public final class BEnumRange extends BSimple
{
  private final int[] ordinals;
  private final String[] tags;
  /**
   * A range here holds either frozen constants or run-time ordinals, whereas the framework's
   * BEnumRange can join a frozen type with extra dynamic ordinals.
   */
  private final BFrozenEnum[] frozen;

  BEnumRange(BFrozenEnum[] frozen, String[] tags)
  {
    this.frozen = frozen;
    this.tags = tags;
    this.ordinals = new int[frozen.length];
    for (int i = 0; i < frozen.length; i++) ordinals[i] = frozen[i].getOrdinal();
  }

  private BEnumRange(int[] ordinals, String[] tags)
  {
    this.ordinals = ordinals;
    this.tags = tags;
    this.frozen = null;
  }

  /**
   * No check is made that the arrays match in length or that tags are valid names, so a short tags
   * array fails only when a tag is read.
   */
  public static BEnumRange make(int[] ordinals, String[] tags) { return new BEnumRange(ordinals.clone(), tags.clone()); }

  public int[] getOrdinals() { return ordinals.clone(); }

  private int index(int ordinal)
  {
    for (int i = 0; i < ordinals.length; i++) if (ordinals[i] == ordinal) return i;
    return -1;
  }

  public String getTag(int ordinal)
  {
    int i = index(ordinal);
    return i < 0 ? Integer.toString(ordinal) : tags[i];
  }

  public String getDisplayTag(int ordinal, Context cx) { return get(ordinal, false).getDisplayTag(cx); }

  public BEnum get(int ordinal, boolean unused)
  {
    int i = index(ordinal);
    if (i < 0) throw new IllegalArgumentException("ordinal " + ordinal + " not in range");
    return frozen != null ? frozen[i] : BDynamicEnum.make(ordinal, this);
  }

  public BEnum get(String tag)
  {
    for (int i = 0; i < tags.length; i++) if (tags[i].equals(tag)) return get(ordinals[i], false);
    throw new IllegalArgumentException("tag " + tag + " not in range");
  }

  public String toString(Context cx)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < tags.length; i++) b.append(i == 0 ? "" : ",").append(tags[i]).append('=').append(ordinals[i]);
    return b.toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof BEnumRange && Arrays.equals(((BEnumRange)o).ordinals, ordinals) && Arrays.equals(((BEnumRange)o).tags, tags);
  }

  public int hashCode() { return Arrays.hashCode(tags); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);
}
