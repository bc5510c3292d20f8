// Stand-in of the Niagara framework (javax.baja.driver.point): plain, written from the module's calls.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.BDevice;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy extension of a driver point. Its status is made of its device's
 * (disabled, down), its own fault from readFail/writeFail and staleness; it
 * goes to the point's out with each read value.
 */
public abstract class BProxyExt extends BAbstractProxyExt
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property readValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusString(), null);
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusString(), null);

  private volatile boolean stale;

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }

  public abstract boolean write(Context cx) throws Exception;
  public abstract void readSubscribed(Context cx) throws Exception;
  public abstract void readUnsubscribed(Context cx) throws Exception;

  public BDevice getDevice()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BDevice) return (BDevice)p;
    return null;
  }

  public Tuning getTuning() { return new Tuning(this); }

  /** The writable point's commanded value, which is the value to write. */
  public BStatusValue getWriteValue()
  {
    BControlPoint p = getParentPoint();
    return p == null ? null : p.getWriteValue();
  }

  /** Unoperational while it or its device is disabled, down or in fault. */
  public boolean isUnoperational()
  {
    BDevice d = getDevice();
    return !getEnabled() || d == null || d.isDisabled() || d.isDown() || d.isFault();
  }

  public boolean isSubscribed() { return getParentPoint() != null && getParentPoint().isSubscribed(); }

  public void pointSubscribed() throws Exception { if (!isUnoperational()) readSubscribed(null); }
  public void pointUnsubscribed() throws Exception { readUnsubscribed(null); }

  /**
   * The value is written at once on every call; the real proxy extension goes through its tuning
   * policy, which can hold a write back for minWriteTime or repeat it after maxWriteTime.
   */
  public void writeDesired()
  {
    if (!isRunning() || getParentPoint() == null || !getParentPoint().isWritablePoint()) return;
    try { write(null); } catch (Exception e) { writeFail(e.toString()); }
  }

  public void readOk(BStatusValue v)
  {
    BStatusValue copy = (BStatusValue)v.newCopy();
    copy.setStatus(BStatus.ok);
    set(readValue, copy, null);
    stale = false;
    setString(faultCause, "", null);
    updateStatus();
    if (getParentPoint() != null) getParentPoint().readValue(v.getValueValue());
  }

  public void readFail(String cause)
  {
    setString(faultCause, cause == null ? "fault" : cause, null);
    updateStatus();
  }

  public void writeOk(BStatusValue v)
  {
    BStatusValue copy = (BStatusValue)v.newCopy();
    copy.setStatus(BStatus.ok);
    set(writeValue, copy, null);
    setString(faultCause, "", null);
    updateStatus();
  }

  public void writeFail(String cause)
  {
    setString(faultCause, cause == null ? "fault" : cause, null);
    updateStatus();
  }

  /**
   * Staleness comes only from this call in the stub; in the real driver framework, the tuning
   * policy also marks a point stale once its staleTime passes without a successful read.
   */
  public void setStale(boolean s, Context cx)
  {
    stale = s;
    updateStatus();
  }

  public void started() throws Exception { updateStatus(); }

  public void changed(Property p, Context cx)
  {
    if (p == enabled && isRunning()) updateStatus();
  }

  /** Recompute the status from the device's, the fault cause and staleness, and show it on the point. */
  public void updateStatus()
  {
    BDevice d = getDevice();
    int bits = 0;
    if (!getEnabled() || d != null && d.isDisabled()) bits |= BStatus.DISABLED;
    if (d != null && d.isDown()) bits |= BStatus.DOWN;
    if (!getFaultCause().isEmpty()) bits |= BStatus.FAULT;
    if (stale) bits |= BStatus.STALE;
    set(status, BStatus.make(bits), null);
    if (getParentPoint() != null && getParentPoint().isRunning()) getParentPoint().readValue(null);
  }

  public String toString(Context cx) { return getType() + " " + getStatus().toString(cx); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyExt.class);
}
