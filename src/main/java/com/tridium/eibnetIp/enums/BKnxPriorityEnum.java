/*
 * Declares a frozen Baja enum of five KNX priority levels, from low to alert, each created once as
 * a shared static instance. The make factories resolve ints and tags through the range of low.
 * getDisplayTag looks up a localized name in this module's lexicon and uses the default tag when
 * it finds none.
 */
package com.tridium.eibnetIp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public final class BKnxPriorityEnum extends BFrozenEnum
{
  /**
   * Ordinals follow the declaration order from LOW at 0 to ALERT at 4, with no gaps between them.
   */
  public static final int LOW = 0;
  public static final int MEDIUM = 1;
  public static final int HIGH = 2;
  public static final int ALARM = 3;
  public static final int ALERT = 4;

  public static final BKnxPriorityEnum low = new BKnxPriorityEnum(LOW);
  public static final BKnxPriorityEnum medium = new BKnxPriorityEnum(MEDIUM);
  public static final BKnxPriorityEnum high = new BKnxPriorityEnum(HIGH);
  public static final BKnxPriorityEnum alarm = new BKnxPriorityEnum(ALARM);
  public static final BKnxPriorityEnum alert = new BKnxPriorityEnum(ALERT);

  public final Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  private BKnxPriorityEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  /** Factory method, makes enum from an int. */
  public static final BKnxPriorityEnum make(int ordinal)
  {
    return (BKnxPriorityEnum)low.getRange().get(ordinal, false);
  }

  /** Factory method, makes enum from a string. */
  public static final BKnxPriorityEnum make(String name)
  {
    return (BKnxPriorityEnum)low.getRange().get(name);
  }

////////////////////////////////////////////////////////////////
// BFrozenEnum Overrides
////////////////////////////////////////////////////////////////

  public final String getDisplayTag(Context cx)
  {
    try
    {
      String tag = getTag();
      // This calls getType() where the sibling enums use TYPE directly; both give the same Type,
      // because getType returns TYPE.
      Lexicon lex = Lexicon.make(getType().getModule(), cx);

      String s = lex.get(getType().getTypeName() + '.' + tag);
      if (s != null) return s;
    }
    catch (Exception e) {}
    // Reached when the lexicon has no entry for the key or when the lookup threw an exception.
    return super.getDisplayTag(cx);
  }

////////////////////////////////////////////////////////////////
// Define
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BKnxPriorityEnum.class);
}
