/*
 * Declares a frozen Baja enum of six EIBnet/IP connection types, each created once as a shared
 * static instance with a fixed ordinal. The make factories turn an int or a tag into one of these
 * shared instances by looking it up in the range of the none constant. getDisplayTag first tries a
 * localized entry in this module's lexicon, keyed by the type name and the tag, and falls back to
 * the default display text when there is none.
 */
package com.tridium.eibnetIp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Defines the EIBnet/IP connection types.
 */
public final class BEibnetIpConnectionTypeEnum
  extends BFrozenEnum
{
  /**
   * Ordinals are not contiguous: 0 and then 3, 4, 6, 7 and 8 are defined, so ordinals such as 1, 2
   * or 5 have no constant here.
   */
  public static final int NONE = 0;
  public static final int DEVICE_MANAGEMENT_CONNECTION = 3;
  public static final int TUNNEL_CONNECTION = 4;
  public static final int REMLOG_CONNECTION = 6;
  public static final int REMCONF_CONNECTION = 7;
  public static final int OBJSVR_CONNECTION = 8;

  public static final BEibnetIpConnectionTypeEnum none =
    new BEibnetIpConnectionTypeEnum(NONE);
  public static final BEibnetIpConnectionTypeEnum deviceManagementConnection =
    new BEibnetIpConnectionTypeEnum(DEVICE_MANAGEMENT_CONNECTION);
  public static final BEibnetIpConnectionTypeEnum tunnelConnection =
    new BEibnetIpConnectionTypeEnum(TUNNEL_CONNECTION);
  public static final BEibnetIpConnectionTypeEnum remlogConnection =
    new BEibnetIpConnectionTypeEnum(REMLOG_CONNECTION);
  public static final BEibnetIpConnectionTypeEnum remconfConnection =
    new BEibnetIpConnectionTypeEnum(REMCONF_CONNECTION);
  public static final BEibnetIpConnectionTypeEnum objsvrConnection =
    new BEibnetIpConnectionTypeEnum(OBJSVR_CONNECTION);

  public final Type getType()
  {
    return TYPE;
  }

  ////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  private BEibnetIpConnectionTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  ////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  /** Factory method, makes enum from an int. */
  public static final BEibnetIpConnectionTypeEnum make(int ordinal)
  {
    // The lookup goes through the enum range of the none constant, which is the same range that
    // holds every constant declared in this class.
    return (BEibnetIpConnectionTypeEnum)none.getRange().get(ordinal, false);
  }

  /** Factory method, makes enum from a string. */
  public static final BEibnetIpConnectionTypeEnum make(String name)
  {
    return (BEibnetIpConnectionTypeEnum)none.getRange().get(name);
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

      // The key is the type name, a dot and the tag, so the tunnelConnection constant is looked up
      // under the type name followed by '.tunnelConnection'.
      String s = lex.get(TYPE.getTypeName() + '.' + tag);
      if (s != null) return s;
    }
    catch (Exception e) {}
    // Reached when the lexicon has no entry for the key or when any exception was thrown while
    // resolving it, which the empty catch swallows.
    return super.getDisplayTag(cx);
  }

////////////////////////////////////////////////////////////////
// Define
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BEibnetIpConnectionTypeEnum.class);
}
