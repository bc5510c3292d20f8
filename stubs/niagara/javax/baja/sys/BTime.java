// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.time.LocalTime;

/** A time of day. */
public final class BTime extends BSimple
{
  private final LocalTime time;

  private BTime(LocalTime time) { this.time = time; }

  public static final BTime DEFAULT = new BTime(LocalTime.MIDNIGHT);

  public static BTime make(int hour, int minute, int second) { return new BTime(LocalTime.of(hour, minute, second)); }
  public static BTime make(BAbsTime t) { return make(t.getHour(), t.getMinute(), t.getSecond()); }

  public int getHour() { return time.getHour(); }
  public int getMinute() { return time.getMinute(); }
  public int getSecond() { return time.getSecond(); }

  /** hh:mm[:ss] */
  public BSimple decodeFromString(String s) { return new BTime(LocalTime.parse(s.trim())); }

  public String toString(Context cx) { return String.format("%02d:%02d:%02d", getHour(), getMinute(), getSecond()); }
  public boolean equals(Object o) { return o instanceof BTime && ((BTime)o).time.equals(time); }
  public int hashCode() { return time.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTime.class);
}
