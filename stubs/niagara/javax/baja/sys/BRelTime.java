// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An immutable duration in milliseconds. */
public final class BRelTime extends BSimple
{
  private final long millis;

  private BRelTime(long millis) { this.millis = millis; }

  public static BRelTime make(long millis) { return new BRelTime(millis); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60000L); }

  public static final BRelTime SECOND = makeSeconds(1);
  public static final BRelTime MINUTE = makeMinutes(1);

  public long getMillis() { return millis; }
  public int getSeconds() { return (int)(millis / 1000); }

  /** Milliseconds, or a number followed by ms, s or min. */
  public BSimple decodeFromString(String s)
  {
    s = s.trim();
    if (s.endsWith("ms")) return make(Long.parseLong(s.substring(0, s.length() - 2).trim()));
    if (s.endsWith("min")) return make(Long.parseLong(s.substring(0, s.length() - 3).trim()) * 60000L);
    if (s.endsWith("s")) return make((long)(Double.parseDouble(s.substring(0, s.length() - 1).trim()) * 1000));
    return make(Long.parseLong(s));
  }

  public String toString(Context cx) { return millis % 1000 == 0 ? (millis / 1000) + "s" : millis + "ms"; }
  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  public int hashCode() { return (int)millis; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTime.class);
}
