/*
 * Declares a frozen Baja enum of KNX datapoint value sizes, from 1 bit up to 14 bytes, with
 * contiguous ordinals 0 to 7. Besides the usual make factories and a lexicon-backed display tag,
 * it answers two questions about a size. The first is whether values of that size use the compact
 * form. The second is whether a given dimension ordinal from BKnxDimensionEnum fits that size. The
 * second check is a switch on this constant's ordinal in which each case accepts its matching
 * unknown dimension plus a fixed set of dimension constants or numeric ranges.
 */
package com.tridium.eibnetIp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public final class BKnxDataTypeEnum
  extends BFrozenEnum
{
  /**
   * A compact ASDU is one with a size less than 1 byte.
   */
  public static final int SIZE_1BIT = 0;
  public static final int SIZE_2BIT = 1;
  public static final int SIZE_4BIT = 2;
  public static final int SIZE_1BYTE = 3;
  public static final int SIZE_2BYTE = 4;
  public static final int SIZE_3BYTE = 5;
  public static final int SIZE_4BYTE = 6;
  public static final int SIZE_14BYTE = 7;

  public static final BKnxDataTypeEnum size1bit = new BKnxDataTypeEnum(SIZE_1BIT);
  public static final BKnxDataTypeEnum size2bit = new BKnxDataTypeEnum(SIZE_2BIT);
  public static final BKnxDataTypeEnum size4bit = new BKnxDataTypeEnum(SIZE_4BIT);
  public static final BKnxDataTypeEnum size1byte = new BKnxDataTypeEnum(SIZE_1BYTE);
  public static final BKnxDataTypeEnum size2byte = new BKnxDataTypeEnum(SIZE_2BYTE);
  public static final BKnxDataTypeEnum size3byte = new BKnxDataTypeEnum(SIZE_3BYTE);
  public static final BKnxDataTypeEnum size4byte = new BKnxDataTypeEnum(SIZE_4BYTE);
  public static final BKnxDataTypeEnum size14byte = new BKnxDataTypeEnum(SIZE_14BYTE);

  public final Type getType()
  {
    return TYPE;
  }

  ////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  private BKnxDataTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  ////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  /** Factory method, makes enum from an int. */
  public static final BKnxDataTypeEnum make(int ordinal)
  {
    // The lookup goes through the range of size1bit, which is the same range that holds all eight
    // constants declared here.
    return (BKnxDataTypeEnum)size1bit.getRange().get(ordinal, false);
  }

  /** Factory method, makes enum from a string. */
  public static final BKnxDataTypeEnum make(String name)
  {
    return (BKnxDataTypeEnum)size1bit.getRange().get(name);
  }

  /**
   * This compares ordinals, so it depends on the sizes being declared smallest first: size1bit,
   * size2bit and size4bit (ordinals 0 to 2) return true, while size1byte (ordinal 3) and every
   * larger size return false.
   */
  public final boolean usesCompactForm()
  {
    if (getOrdinal() < SIZE_1BYTE)
      return true;
    return false;
  }

  /**
   * Returns whether dimOrdinal names a dimension this size can hold; for example, size3byte
   * accepts only UNKNOWN_3BYTE, DPT_10001_TIME_OF_DAY and DPT_11001_DATE. Each case returns on its
   * first match, so the order of the checks inside a case does not change the result.
   */
  public final boolean isDimensionOrdinalValid(int dimOrdinal)
  {
    switch (getOrdinal())
    {
      case SIZE_1BIT:
      {
        if (dimOrdinal == BKnxDimensionEnum.UNKNOWN_1BIT)
        {
          return true;
        }
        // This is an inclusive range between two BKnxDimensionEnum constants, so every dimension
        // whose ordinal lies between them passes, and adding or reordering constants there changes
        // what this method accepts.
        if (dimOrdinal >= BKnxDimensionEnum.DPT_1001_SWITCH && dimOrdinal <= BKnxDimensionEnum.DPT_1014_INPUT_SOURCE)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_2BIT:
      {
        if (dimOrdinal == BKnxDimensionEnum.UNKNOWN_2BIT)
        {
          return true;
        }
        if (dimOrdinal >= BKnxDimensionEnum.DPT_2001_SWITCH_CONTROL && dimOrdinal <= BKnxDimensionEnum.DPT_2012_INVERT_CONTROL)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_4BIT:
      {
        if (dimOrdinal == BKnxDimensionEnum.UNKNOWN_4BIT)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_3007_CONTROL_DIMMING)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_3008_CONTROL_BLINDS)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_3009_MODE_BOILER)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_1BYTE:
      {
        if (dimOrdinal == BKnxDimensionEnum.UNKNOWN_1BYTE)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_4001_CHAR_ASCII)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_4002_CHAR_8859)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_5001_SCALING)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_5003_ANGLE)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_5004_REL_POS_VALVE)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_5010_UNSIGNED_COUNT)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_6010_SIGNED_COUNT)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_6020_STATUS_MODE_3)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_2BYTE:
      {
        if (dimOrdinal == BKnxDimensionEnum.UNKNOWN_2BYTE)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_7001_UNSIGNED_COUNT)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_7010_PROP_DATA_TYPE)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_8001_SIGNED_COUNT)
        {
          return true;
        }
        // A bare numeric range rather than named constants: any ordinal from 9000 to 9999, such as
        // 9001, is accepted whether or not BKnxDimensionEnum declares a constant for it.
        if (dimOrdinal >= 9000 && dimOrdinal < 10000)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_3BYTE:
      {
        if (dimOrdinal == BKnxDimensionEnum.UNKNOWN_3BYTE)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_10001_TIME_OF_DAY)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_11001_DATE)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_4BYTE:
      {
        if (dimOrdinal == BKnxDimensionEnum.UNKNOWN_4BYTE)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_12001_UNSIGNED_COUNT)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_13001_SIGNED_COUNT)
        {
          return true;
        }
        // This uses the same kind of numeric range as the 2-byte case and accepts every ordinal
        // from 14000 to 14999.
        if (dimOrdinal >= 14000 && dimOrdinal < 15000)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_15000_ACCESS_DATA)
        {
          return true;
        }
        else
          return false;
      }
      // Unlike the other cases, this one accepts no unknown dimension, only the two string
      // dimensions.
      case SIZE_14BYTE:
      {
        if (dimOrdinal == BKnxDimensionEnum.DPT_16000_STRING_ASCII)
        {
          return true;
        }
        if (dimOrdinal == BKnxDimensionEnum.DPT_16001_STRING_8859)
        {
          return true;
        }
        else
          return false;
      }
      // Every declared ordinal from 0 to 7 has its own case, so this branch is reached only by an
      // ordinal outside that set.
      default:
      {
        return false;
      }
    }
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

      // The lexicon key is the type name, a dot and the tag; if the entry is missing or the lookup
      // throws, the superclass display tag is returned instead.
      String s = lex.get(TYPE.getTypeName() + '.' + tag);
      if (s != null) return s;
    }
    catch (Exception e) {}
    return super.getDisplayTag(cx);
  }

////////////////////////////////////////////////////////////////
// Define
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BKnxDataTypeEnum.class);
}
