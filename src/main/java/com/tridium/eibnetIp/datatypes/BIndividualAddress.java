/*
 * Stores an individual address as an "area.line.device" string and converts it to and from a
 * 16-bit form in which bits 12–15 hold the area, bits 8–11 the line and bits 0–7 the device.
 * setAddress(int) packs the number into text, and deviceStringToInteger parses the text back and
 * checks its ranges. isAddressValid is true exactly when that parse succeeds.
 */
package com.tridium.eibnetIp.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIndividualAddress holds a KNX individual (physical) address.
 *
 */
public class BIndividualAddress extends BStruct implements EibAddress
{
// format is area.line.device
/*
  Physical Address:
  0 - 15, 0 - 15, 0 - 255
*/
  public static final Property address = newProperty( 0, "0.0.0", null);
  public String getAddress () { return getString(address); }
  public void setAddress (String v) { setString(address, v, null); }

  public static final Type TYPE = Sys.loadType(BIndividualAddress.class);
  public Type getType() { return TYPE; }

  public BIndividualAddress() {}
  public BIndividualAddress(int v) { setAddress(  v ); }

  /**
   * Only the low 16 bits are used and higher bits are dropped, e.g. both 0x1203 and 0x11203 give
   * "1.2.3".
   */
  public void setAddress ( int value ) { setAddress ( Integer.toString((value & 0xf000) >>> 12) + '.' + Integer.toString((value & 0x0f00) >>> 8) + '.' + Integer.toString((value & 0x00ff))); }

  public int toInteger () throws IllegalArgumentException { return deviceStringToInteger( getAddress() ); }

  /**
   * A null string makes indexOf throw, and that exception is also caught, so the result is false.
   */
  public boolean isAddressValid()
  {
    try
    {
      toInteger();
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public String toString(Context cx)
  {
    return getAddress();
  }

  /**
   * Worked example: "1.2.3" passes the dot checks and then packs as 1<<12 | 2<<8 | 3 = 0x1203 =
   * 4611.
   */
  public static int  deviceStringToInteger(String value) throws IllegalArgumentException
  {
    int result = 0;
    Integer field1 = null;
    Integer field2 = null;
    Integer field3 = null;
    int indexFirstDot = value.indexOf(".");
    int indexSecondDot = value.indexOf(
                             ".",
                             indexFirstDot + 1);

    // indexFirstDot < 1 rejects both a missing dot (-1) and an empty area (a leading dot). The
    // other two tests reject an empty line field and a string with only one dot.
    if ((indexFirstDot < 1) | (indexSecondDot == indexFirstDot + 1) | (indexSecondDot == -1))
      throw new IllegalArgumentException("incorrectly formatted device address");

    try
    {
      field1 = new Integer(value.substring(0,indexFirstDot));
      field2 = new Integer(value.substring(indexFirstDot + 1,indexSecondDot));
      field3 = new Integer(value.substring(indexSecondDot + 1));

      // Negative numbers parse without error, so this check is what rejects them, e.g. "-1.2.3".
      if (( field1.intValue() > 15) | (field2.intValue() > 15) | (field3.intValue() > 255) |
          ( field1.intValue() < 0) | (field2.intValue() < 0) | (field3.intValue() < 0))
        throw new IllegalArgumentException("physical addr value out of range");

      result |= field1.intValue() << 12;
      result |= field2.intValue() << 8;
      result |= field3.intValue();
    }
    catch (NumberFormatException e)
    {
      // The same message is used whichever of the three fields failed to parse.
      throw new IllegalArgumentException("value field1 not a number");
    }

    return result;
  }

}
