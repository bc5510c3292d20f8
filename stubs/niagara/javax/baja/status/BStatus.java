// Stand-in of the Niagara framework (javax.baja.status): plain, written from the module's calls.
package javax.baja.status;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Status bits of a value. */
public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;
  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null" };

  public static final BStatus ok = new BStatus(0);
  public static final BStatus DEFAULT = ok;
  public static final BStatus nullStatus = new BStatus(NULL);

  /**
   * Only the bits are held; the framework's BStatus also carries facets and defines an
   * unacked-alarm bit (0x80), which this stub has no constant or name for.
   */
  private final int bits;

  private BStatus(int bits) { this.bits = bits; }

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits); }
  public static BStatus make(BStatus s, int bits, boolean set) { return make(set ? s.bits | bits : s.bits & ~bits); }

  public boolean isOk() { return bits == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }

  public String toString(Context cx)
  {
    StringBuilder b = new StringBuilder("{");
    for (int i = 0; i < NAMES.length; i++) if ((bits & (1 << i)) != 0) b.append(b.length() > 1 ? "," : "").append(NAMES[i]);
    return b.append(bits == 0 ? "ok}" : "}").toString();
  }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }
  public int hashCode() { return bits; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);
}
