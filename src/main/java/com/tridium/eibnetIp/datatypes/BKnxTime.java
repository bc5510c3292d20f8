package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.enums.BKnxWeekdayEnum;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Model of a time of day and day of the week
 * @see  BTime
 * @see  BKnxWeekdayEnum
 */
public class BKnxTime
  extends BComponent
{

  /** The time of day */
  @SuppressWarnings("all") public static final Property time = newProperty(0, BTime.make(BAbsTime.now()), null);

  /** The day of the week */
  @SuppressWarnings("all") public static final Property dayOfWeek = newProperty(0, BKnxWeekdayEnum.noDay, null);

  /** Get the time property.
   * The time of day
   */
  public BTime getTime() { return (BTime)get(time); }
  /** Set the time property.
   * The time of day
   * @see #getTime
   */
  public void setTime(BTime v) { set(time, v, null); }

  /* Get the day of the week property.
   */
  public BKnxWeekdayEnum getDayOfWeek() { return (BKnxWeekdayEnum)get(dayOfWeek); }
  /* Set the day of the week property.
   * @see #getDayOfWeek
   */
  public void setDayOfWeek(BKnxWeekdayEnum v) { set(dayOfWeek, v, null); }
  
  ////////////////////////////////////////////////////////////////
  //  Type
  ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BKnxTime.class);

  /**
   * Returns the type loaded once for this class.
   */
  public Type getType() { return TYPE; }

  /** Override to return "<time>  <dayOfWeek>". */
  public String toString(Context cx)
  { return getTime().toString(cx) + "  " + getDayOfWeek(); }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////
    public BKnxTime()
    {
        // The declared default reads the clock once at class load; this resets each new instance
        // to 00:00:00 instead.
        setTime(BTime.make(0, 0, 0));
        // Same as the declared default, set again for clarity.
        setDayOfWeek(BKnxWeekdayEnum.noDay);
    }

    /**
     * Convenience constructor; sets the time and weekday
     */
    public BKnxTime(int hour, int min, int sec, BKnxWeekdayEnum day )
    {
        // The values go straight to BTime.make; no range check is done here.
        setTime(BTime.make(hour,min,sec));
        setDayOfWeek(day);
}
  

}
