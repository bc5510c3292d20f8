/*
 * Converts between a string point and the data bytes of a KNX group value, choosing the encoding
 * by the data point type. Received bytes arrive through setValue and KnxGroupValue.received, and
 * readOk decodes them into the point's string, keeping the last time or date it saw. A written
 * string goes through updateOutput, which encodes it to bytes and sends it with
 * KnxGroupValue.send. The date and time actions format their argument to those same strings and
 * post them to the write queue, so they also reach updateOutput.
 */
package com.tridium.eibnetIp.point;

import com.tridium.eibnetIp.datatypes.BKnxTime;
import com.tridium.eibnetIp.enums.BKnxDimensionEnum;
import com.tridium.eibnetIp.enums.BKnxWeekdayEnum;
import com.tridium.eibnetIp.messages.LDataInd;
import com.tridium.eibnetIp.util.EibUtil;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxStringProxyExt binds a string point to KNX group addresses:
 * 4.xxx one character, 16.xxx up to 14 characters, 10.001 time of day
 * "hh:mm:ss  weekday", 11.001 date "yyyy-mm-dd", other types as hex.
 */
public class BKnxStringProxyExt extends BKnxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxStringProxyExt.class);

  /**
   * Set by both readOk and updateOutput for the date type, so it holds whichever of the two ran
   * last.
   */
  private BAbsTime knxDate;
  private BKnxTime knxTime;

  /** The last date read or written, else null. */
  public BAbsTime getKnxDate() { return knxDate; }

  /** The last time of day read or written, else null. */
  public BKnxTime getKnxTime() { return knxTime; }

  /**
   * Throws IllegalArgumentException for a wrong length or an out-of-range time or date;
   * KnxGroupValue.received turns that into readFail with the message.
   */
  public BValue readOk(byte[] data)
  {
    BKnxDimensionEnum dpt = getDataType();
    KnxGroupValue.checkSize(dpt, data);
    String value;
    switch (dpt.getOrdinal())
    {
      case BKnxDimensionEnum.DPT_10001_TIME_OF_DAY:
        // Java bytes are signed, so minute or second bytes of 0x80 and up arrive negative and are
        // refused along with values above 59; the hour is the low five bits, so 24 to 31 are
        // refused.
        if ((data[0] & 0x1F) > 23 || data[1] > 59 || data[2] > 59 || data[1] < 0 || data[2] < 0)
          throw new IllegalArgumentException("invalid time of day " + ByteArrayUtil.toHexString(data));
        // The top three bits are the weekday: 0x2E gives hour 14 and weekday 1.
        knxTime = new BKnxTime(data[0] & 0x1F, data[1], data[2], BKnxWeekdayEnum.make((data[0] & 0xE0) >>> 5));
        value = knxTime.toString(null);
        break;
      case BKnxDimensionEnum.DPT_11001_DATE:
        int day = data[0] & 0x1F, month = data[1] & 0x0F, year = data[2] & 0x7F;
        if (day < 1 || month < 1 || month > 12)
          throw new IllegalArgumentException("invalid date " + ByteArrayUtil.toHexString(data));
        // The 7-bit year maps 0 to 89 onto 2000 to 2089 and 90 to 127 onto 1990 to 2027, so 0x1A
        // is 2026 and 0x5A is 1990; BMonth counts from zero, hence month - 1.
        knxDate = BAbsTime.make((year < 90) ? 2000 + year : 1900 + year, BMonth.make(month - 1), day);
        value = date(knxDate);
        break;
      default:
        // 4.xxx and 16.xxx types become the characters before the first zero byte, and any other
        // type is shown as hex digits.
        value = isText(dpt) ? KnxGroupValue.text(data) : ByteArrayUtil.toHexString(data);
    }
    // The string goes to the point through the inherited readOk and back to the caller, which
    // fires it as busDataReceived.
    readOk(new BStatusString(value));
    return BString.make(value);
  }

  public void setValue(LDataInd linkData)
  {
    KnxGroupValue.received(this, linkData);
  }

  public void updateOutput(BStatusValue writeValue)
  {
    BKnxDimensionEnum dpt = getDataType();
    // The write value must be a BStatusString; surrounding spaces are dropped before parsing.
    String value = ((BStatusString)writeValue).getValue().trim();
    byte[] data;
    switch (dpt.getOrdinal())
    {
      case BKnxDimensionEnum.DPT_10001_TIME_OF_DAY:
        // Any run of whitespace separates the time from the weekday, so the two spaces that readOk
        // produces parse back.
        String[] parts = value.split("\\s+");
        BTime time;
        // Every decoding failure becomes IllegalArgumentException; when no weekday is given, noDay
        // is sent.
        try { time = (BTime)BTime.make(0, 0, 0).decodeFromString(parts[0]); }
        catch (Exception e) { throw new IllegalArgumentException("invalid time of day " + parts[0]); }
        knxTime = new BKnxTime(time.getHour(), time.getMinute(), time.getSecond(),
                               (parts.length > 1) ? BKnxWeekdayEnum.make(parts[1]) : BKnxWeekdayEnum.noDay);
        data = EibUtil.timeToBytes(knxTime);
        break;
      case BKnxDimensionEnum.DPT_11001_DATE:
        String[] ymd = value.split("-");
        // Expects yyyy-mm-dd as readOk writes it, so 2026-12-24 gives BMonth index 11; other forms
        // throw NumberFormatException or ArrayIndexOutOfBoundsException.
        knxDate = BAbsTime.make(Integer.parseInt(ymd[0]), BMonth.make(Integer.parseInt(ymd[1]) - 1), Integer.parseInt(ymd[2]));
        data = EibUtil.dateToBytes(knxDate);
        break;
      default:
        // Text is ISO-8859-1, padded with zeros to the type's size and refused when longer; other
        // types expect pairs of hex digits.
        data = isText(dpt) ? KnxGroupValue.text(dpt, value) : hex(value);
    }
    // Once the write is confirmed, every proxy of the group reads these bytes back, which updates
    // the point's out.
    KnxGroupValue.send(this, data, writeValue);
  }

  private static boolean isText(BKnxDimensionEnum dpt)
  {
    return dpt.getOrdinal() / 1000 == 4 || dpt.getOrdinal() / 1000 == 16;
  }

  private static String date(BAbsTime t)
  {
    return String.format("%04d-%02d-%02d", t.getYear(), t.getMonth().getMonthOfYear(), t.getDay());
  }

  private static byte[] hex(String s)
  {
    // Each two hex digits make one byte, so "0C1A" gives 0x0C, 0x1A.
    byte[] data = new byte[s.length() / 2];
    for (int i = 0; i < data.length; i++)
      data[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    return data;
  }

  ////////////////////////////////////////////////////////////////
  // Actions of the point
  ////////////////////////////////////////////////////////////////

  public void doModifyDate(BValue val, Context cx)
  {
    // Queues the formatted date as a write, so it reaches updateOutput just as a point write does.
    KnxGroupValue.post(this, new BStatusString(date((BAbsTime)val)));
  }

  public void doModifyTime(BValue val, Context cx)
  {
    // A BAbsTime is reduced to its hour, minute, second and weekday, while a BKnxTime is used as
    // it is.
    BKnxTime time = (val instanceof BKnxTime) ? (BKnxTime)val
      : new BKnxTime(((BAbsTime)val).getHour(), ((BAbsTime)val).getMinute(), ((BAbsTime)val).getSecond(),
                     BKnxWeekdayEnum.convertAbsToKnx((BAbsTime)val));
    KnxGroupValue.post(this, new BStatusString(time.toString(null)));
  }
}
