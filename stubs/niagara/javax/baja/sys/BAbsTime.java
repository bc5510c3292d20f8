// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** An instant in local time. */
public final class BAbsTime extends BSimple
{
  private final ZonedDateTime time;

  private BAbsTime(ZonedDateTime time) { this.time = time; }

  public static final BAbsTime DEFAULT = make(0);

  public static BAbsTime now() { return make(System.currentTimeMillis()); }
  public static BAbsTime make(long millis) { return new BAbsTime(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault())); }
  public static BAbsTime make(int year, BMonth month, int day)
  {
    try { return new BAbsTime(LocalDate.of(year, month.getMonthOfYear(), day).atStartOfDay(ZoneId.systemDefault())); }
    catch (java.time.DateTimeException e) { throw new IllegalArgumentException(e.getMessage()); }
  }

  public long getMillis() { return time.toInstant().toEpochMilli(); }
  public int getYear() { return time.getYear(); }
  public BMonth getMonth() { return BMonth.make(time.getMonthValue() - 1); }
  public int getDay() { return time.getDayOfMonth(); }
  public int getHour() { return time.getHour(); }
  public int getMinute() { return time.getMinute(); }
  public int getSecond() { return time.getSecond(); }
  public BWeekday getWeekday() { return BWeekday.make(time.getDayOfWeek().getValue() % 7); }

  /** yyyy-mm-dd, optionally followed by Thh:mm[:ss]. */
  public BSimple decodeFromString(String s)
  {
    s = s.trim();
    if (s.indexOf('T') < 0) return new BAbsTime(LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()));
    // Only local date-times are read and the system zone is applied, so text with a zone offset,
    // as the framework's BAbsTime encodes it, fails to parse here.
    return new BAbsTime(LocalDateTime.parse(s).atZone(ZoneId.systemDefault()));
  }

  /**
   * The context is ignored and ISO local text is returned, unlike the framework's BAbsTime, which
   * formats the time for display.
   */
  public String toString(Context cx) { return time.toLocalDateTime().toString(); }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).getMillis() == getMillis(); }
  public int hashCode() { return Long.hashCode(getMillis()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);
}
