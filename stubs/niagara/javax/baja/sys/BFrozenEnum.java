// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An enum whose values are the public static final constants of its class, tagged by field name. */
public abstract class BFrozenEnum extends BEnum
{
  private static final Map<Class<?>, BEnumRange> ranges = new ConcurrentHashMap<>();
  private final int ordinal;

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public BEnumRange getRange()
  {
    return ranges.computeIfAbsent(getClass(), c ->
    {
      List<BFrozenEnum> values = new ArrayList<>();
      List<String> tags = new ArrayList<>();
      for (Field f : c.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || f.getType() != c) continue;
        try
        {
          values.add((BFrozenEnum)f.get(null));
          tags.add(f.getName());
        }
        catch (IllegalAccessException e) { throw new IllegalStateException(e); }
      }
      return new BEnumRange(values.toArray(new BFrozenEnum[0]), tags.toArray(new String[0]));
    });
  }

  public String getTag() { return getRange().getTag(ordinal); }
  public boolean equals(Object o) { return o instanceof BFrozenEnum && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal; }
}
