/*
 * Feeds raw group-value bytes to the boolean, numeric and string proxy extensions and checks the
 * out value of the point each one is attached to. Every helper sets the data point type, calls
 * readOk and reads the point's out, so each assertion traces one decode. The string tests also
 * check the time and date the proxy keeps. The last test checks which bad inputs readOk refuses
 * with IllegalArgumentException, and how the message begins.
 */
package com.tridium.eibnetIp.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.eibnetIp.datatypes.BKnxTime;
import com.tridium.eibnetIp.enums.BKnxDimensionEnum;
import com.tridium.eibnetIp.enums.BKnxWeekdayEnum;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;

import org.junit.Test;

/** The decoding rules of the KNX proxy extensions: a group value by its data point type into the point's out. */
public class KnxDataTypeTest
{
  private static byte[] bytes(int... b)
  {
    byte[] r = new byte[b.length];
    for (int i = 0; i < b.length; i++) r[i] = (byte)b[i];
    return r;
  }

  /**
   * Copies the characters into a zero-filled array of the given size, which is how a KNX string
   * travels; each character is cut to its low byte.
   */
  private static byte[] text(String s, int size)
  {
    byte[] r = new byte[size];
    for (int i = 0; i < s.length(); i++) r[i] = (byte)s.charAt(i);
    return r;
  }

  private final BBooleanPoint bool = new BBooleanPoint();
  private final BKnxBooleanProxyExt boolProxy = new BKnxBooleanProxyExt();
  private final BNumericPoint num = new BNumericPoint();
  private final BKnxNumericProxyExt numProxy = new BKnxNumericProxyExt();
  private final BStringPoint str = new BStringPoint();
  private final BKnxStringProxyExt strProxy = new BKnxStringProxyExt();
  {
    bool.setProxyExt(boolProxy);
    num.setProxyExt(numProxy);
    str.setProxyExt(strProxy);
  }

  private boolean bool(BKnxDimensionEnum dpt, byte[] data)
  {
    boolProxy.setDataType(dpt);
    boolProxy.readOk(data);
    return bool.getOut().getValue();
  }

  private double num(BKnxDimensionEnum dpt, int... data)
  {
    numProxy.setDataType(dpt);
    numProxy.readOk(bytes(data));
    return num.getOut().getValue();
  }

  private String str(BKnxDimensionEnum dpt, byte[] data)
  {
    strProxy.setDataType(dpt);
    strProxy.readOk(data);
    return str.getOut().getValue();
  }

  @Test
  public void booleanPoint()
  {
    assertTrue(bool(BKnxDimensionEnum.dpt1001_switch, bytes(0x01)));
    assertFalse(bool(BKnxDimensionEnum.dpt2001_switchControl, bytes(0x02)));   // the value bit, not the control bit
    // Once trueTxt and falseTxt are added, a string type decodes by matching those texts.
    boolProxy.add("trueTxt", BString.make("ON"));
    boolProxy.add("falseTxt", BString.make("OFF"));
    assertTrue(bool(BKnxDimensionEnum.dpt16000_stringAscii, text("ON", 14)));
    assertFalse(bool(BKnxDimensionEnum.dpt16000_stringAscii, text("OFF", 14)));
  }

  @Test
  public void numericPoint()
  {
    // 0x80 of 255 scaled to 100 is 50.196, hence the 0.01 tolerance; 0xFF on the angle type is the
    // full 360.
    assertEquals(50.2, num(BKnxDimensionEnum.dpt5001_scaling, 0x80), 0.01);
    assertEquals(360.0, num(BKnxDimensionEnum.dpt5003_angle, 0xFF), 0);
    assertEquals(65534.0, num(BKnxDimensionEnum.dpt7001_unsignedCount, 0xFF, 0xFE), 0);
    // The same two bytes give 65534 unsigned and -2 signed.
    assertEquals(-2.0, num(BKnxDimensionEnum.dpt8001_signedCount, 0xFF, 0xFE), 0);
    // Read as a KNX 2-byte float, 0x8A24 has the sign set, exponent 1 and mantissa 548 - 2048 =
    // -1500, and 0.01 * -1500 * 2 = -30.
    assertEquals(-30.0, num(BKnxDimensionEnum.dpt9001_temp, 0x8A, 0x24), 1e-9);
    // 0x41A80000 is the IEEE 754 single-precision value of 21.0.
    assertEquals(21.0, num(BKnxDimensionEnum.dpt14068_commonTemperature, 0x41, 0xA8, 0x00, 0x00), 0);
  }

  @Test
  public void stringPoint()
  {
    assertEquals("Hi", str(BKnxDimensionEnum.dpt16000_stringAscii, text("Hi", 14)));

    // 0x2E holds weekday 1 in its top three bits and hour 14 in its low five; 0x1E is 30 and 0x0B
    // is 11.
    assertEquals("14:30:11  monday", str(BKnxDimensionEnum.dpt10001_timeOfDay, bytes(0x2E, 0x1E, 0x0B)));
    BKnxTime t = strProxy.getKnxTime();
    assertEquals(BTime.make(14, 30, 11), t.getTime());
    assertEquals(BKnxWeekdayEnum.monday, t.getDayOfWeek());

    // Day 0x18 is 24, month 0x0C is 12, and year 0x1A is 26, which maps to 2026.
    assertEquals("2026-12-24", str(BKnxDimensionEnum.dpt11001_date, bytes(0x18, 0x0C, 0x1A)));
    BAbsTime d = strProxy.getKnxDate();
    assertEquals(2026, d.getYear());
    assertEquals(BMonth.december, d.getMonth());
    assertEquals(24, d.getDay());
    assertEquals("1990-01-01", str(BKnxDimensionEnum.dpt11001_date, bytes(0x01, 0x01, 0x5A)));   // years 90-99 are 19xx
  }

  private static void refused(BKnxProxyExt proxy, BKnxDimensionEnum dpt, byte[] data, String reason)
  {
    proxy.setDataType(dpt);
    try
    {
      // A read that succeeds fails the test, and a refusal must begin with the expected reason.
      proxy.readOk(data);
      fail(dpt.getTag() + " took bad data");
    }
    catch (IllegalArgumentException e)
    {
      assertTrue(e.getMessage(), e.getMessage().startsWith(reason));
    }
  }

  @Test
  public void badDataIsRefused()
  {
    // the fixed sizes' "invalid data length" is J7's error path (KnxProxyExtTest)
    refused(strProxy, BKnxDimensionEnum.dpt16000_stringAscii, text("Hello KNX 12345", 15), "invalid data length 15");
    // Month 0x0D is 13, which is above 12.
    refused(strProxy, BKnxDimensionEnum.dpt11001_date, bytes(0x18, 0x0D, 0x1A), "invalid date");
    // Minute 0x3C is 60, which is above 59.
    refused(strProxy, BKnxDimensionEnum.dpt10001_timeOfDay, bytes(0x2E, 0x3C, 0x00), "invalid time of day");
    boolProxy.add("trueTxt", BString.make("ON"));
    boolProxy.add("falseTxt", BString.make("OFF"));
    // AUTO matches neither trueTxt nor falseTxt.
    refused(boolProxy, BKnxDimensionEnum.dpt16000_stringAscii, text("AUTO", 14), "text AUTO is neither");
  }
}
