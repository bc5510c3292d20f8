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
    return (BKnxDataTypeEnum)size1bit.getRange().get(ordinal, false);
  }

  /** Factory method, makes enum from a string. */
  public static final BKnxDataTypeEnum make(String name)
  {
    return (BKnxDataTypeEnum)size1bit.getRange().get(name);
  }

  public final boolean usesCompactForm()
  {
    if (getOrdinal() < SIZE_1BYTE)
      return true;
    return false;
  }

  public final boolean isDimensionOrdinalValid(int dimOrdinal)
  {
    switch (getOrdinal())
    {
      case SIZE_1BIT:
      {
        if (dimOrdinal == 0)
        {
          return true;
        }
        if (dimOrdinal >= 1001 && dimOrdinal <= 1014)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_2BIT:
      {
        if (dimOrdinal == 1)
        {
          return true;
        }
        if (dimOrdinal >= 2001 && dimOrdinal <= 2012)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_4BIT:
      {
        if (dimOrdinal == 2)
        {
          return true;
        }
        if (dimOrdinal == 3007)
        {
          return true;
        }
        if (dimOrdinal == 3008)
        {
          return true;
        }
        if (dimOrdinal == 3009)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_1BYTE:
      {
        if (dimOrdinal == 3)
        {
          return true;
        }
        if (dimOrdinal == 4001)
        {
          return true;
        }
        if (dimOrdinal == 4002)
        {
          return true;
        }
        if (dimOrdinal == 5001)
        {
          return true;
        }
        if (dimOrdinal == 5003)
        {
          return true;
        }
        if (dimOrdinal == 5004)
        {
          return true;
        }
        if (dimOrdinal == 5010)
        {
          return true;
        }
        if (dimOrdinal == 6010)
        {
          return true;
        }
        if (dimOrdinal == 6020)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_2BYTE:
      {
        if (dimOrdinal == 4)
        {
          return true;
        }
        if (dimOrdinal == 7001)
        {
          return true;
        }
        if (dimOrdinal == 7010)
        {
          return true;
        }
        if (dimOrdinal == 8001)
        {
          return true;
        }
        if (dimOrdinal >= 9000 && dimOrdinal < 10000)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_3BYTE:
      {
        if (dimOrdinal == 5)
        {
          return true;
        }
        if (dimOrdinal == 10001)
        {
          return true;
        }
        if (dimOrdinal == 11001)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_4BYTE:
      {
        if (dimOrdinal == 6)
        {
          return true;
        }
        if (dimOrdinal == 12001)
        {
          return true;
        }
        if (dimOrdinal == 13001)
        {
          return true;
        }
        if (dimOrdinal >= 14000 && dimOrdinal < 15000)
        {
          return true;
        }
        if (dimOrdinal == 15000)
        {
          return true;
        }
        else
          return false;
      }
      case SIZE_14BYTE:
      {
        if (dimOrdinal == 16000)
        {
          return true;
        }
        if (dimOrdinal == 16001)
        {
          return true;
        }
        else
          return false;
      }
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
      Lexicon locale = Lexicon.make(TYPE.getModule(), cx);

      String s = locale.get(TYPE.getTypeName() + '.' + tag);
      if (s != null) return s;
    }
    catch (Exception e) {}
    return super.getDisplayTag(cx);
  }

////////////////////////////////////////////////////////////////
// Define
////////////////////////////////////////////////////////////////

  static Class enumClass;
  public static final Type TYPE = Sys.loadType(enumClass != null ?
    enumClass :
    (enumClass = loadClass("[Lcom.tridium.eibnetIp.enums.BKnxDataTypeEnum;", false)));

  /** Loads a class by name; unless isArray, the component type of the named array class is returned. */
  static Class loadClass(String className, boolean isArray)
  {
    try
    {
      Class c = Class.forName(className);
      if (!isArray) c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
