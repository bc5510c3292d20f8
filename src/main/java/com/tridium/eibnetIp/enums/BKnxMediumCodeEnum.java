/*
 * Declares a frozen Baja enum of KNX medium codes, made up of an unknown constant and five media,
 * each created once as a shared static instance. The factories resolve ints and tags through the
 * range of unknown. getDisplayTag prefers an entry in this module's lexicon, keyed by the type
 * name and the tag, before falling back to the default tag.
 */
package com.tridium.eibnetIp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public final class BKnxMediumCodeEnum
  extends BFrozenEnum
{
  /**
   * Apart from UNKNOWN at 0, each ordinal is a single distinct bit (1, 2, 4, 8 and 16), so
   * combined values such as 3 or 6 have no constant in this enum.
   */
  public static final int UNKNOWN = 0;
  public static final int TP_0 = 1;
  public static final int TP_1 = 2;
  public static final int PL_110 = 4;
  public static final int PL_132 = 8;
  public static final int RF = 16;

  public static final BKnxMediumCodeEnum unknown = new BKnxMediumCodeEnum(UNKNOWN);
  public static final BKnxMediumCodeEnum tp0 = new BKnxMediumCodeEnum(TP_0);
  public static final BKnxMediumCodeEnum tp1 = new BKnxMediumCodeEnum(TP_1);
  public static final BKnxMediumCodeEnum pl110 = new BKnxMediumCodeEnum(PL_110);
  public static final BKnxMediumCodeEnum pl132 = new BKnxMediumCodeEnum(PL_132);
  public static final BKnxMediumCodeEnum rf = new BKnxMediumCodeEnum(RF);

  public final Type getType()
  {
    return TYPE;
  }

  ////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  private BKnxMediumCodeEnum(int ordinal)
  {
    super(ordinal);
  }

  ////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  /** Factory method, makes enum from an int. */
  public static final BKnxMediumCodeEnum make(int ordinal)
  {
    // Only the six declared ordinals correspond to constants, and the range used for the lookup is
    // the one belonging to unknown.
    return (BKnxMediumCodeEnum)unknown.getRange().get(ordinal, false);
  }

  /** Factory method, makes enum from a string. */
  public static final BKnxMediumCodeEnum make(String name)
  {
    return (BKnxMediumCodeEnum)unknown.getRange().get(name);
  }

  ////////////////////////////////////////////////////////////////
// BFrozenEnum Overrides
////////////////////////////////////////////////////////////////

  public final String getDisplayTag(Context cx)
  {
    try
    {
      String tag = getTag();
      Lexicon lex = Lexicon.make(TYPE.getModule(), cx);

      // Any exception thrown while resolving the lexicon is swallowed, so the display falls back
      // to the superclass tag.
      String s = lex.get(TYPE.getTypeName() + '.' + tag);
      if (s != null) return s;
    }
    catch (Exception e) {}
    return super.getDisplayTag(cx);
  }

////////////////////////////////////////////////////////////////
// Define
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BKnxMediumCodeEnum.class);
}
