// Stand-in of the Niagara framework (javax.baja.driver): plain, written from the module's calls.
package javax.baja.driver;

import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device of a network: pingOk/pingFail set it up or down with the fault
 * cause; it is disabled when it or its network is disabled. Its status goes
 * on to the proxy extensions of its points.
 */
public abstract class BDevice extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Action ping = newAction(0, null);

  private volatile boolean down;

  public BStatus getStatus() { return (BStatus)get(status); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public String getFaultCause() { return getString(faultCause); }
  public boolean isDisabled() { return getStatus().isDisabled(); }
  public boolean isDown() { return getStatus().isDown(); }
  public boolean isFault() { return getStatus().isFault(); }

  public void doPing() throws Exception {}

  public BDeviceNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BDeviceNetwork) return (BDeviceNetwork)p;
    return null;
  }

  public void pingOk()
  {
    down = false;
    setString(faultCause, "", null);
    updateStatus();
  }

  /**
   * Unlike the real BDevice, this stub only stores the cause and sets the down bit; the real class
   * also raises a device alarm and records the failure in its health property.
   */
  public void pingFail(String cause)
  {
    down = true;
    setString(faultCause, cause, null);
    updateStatus();
  }

  public void started() throws Exception { updateStatus(); }

  public void changed(Property p, Context cx)
  {
    if (p == enabled && isRunning()) updateStatus();
  }

  void updateStatus()
  {
    BDeviceNetwork net = getNetwork();
    boolean disabled = !getEnabled() || net != null && !net.getEnabled();
    // This status never gets the fault bit, so isFault stays false here; the real BDevice can also
    // be in fault, for instance after configFail.
    BStatus s = BStatus.make((disabled ? BStatus.DISABLED : 0) | (down ? BStatus.DOWN : 0));
    if (s.equals(getStatus())) return;
    set(status, s, null);
    updateProxies(this);
  }

  private static void updateProxies(BComponent c)
  {
    for (Object o : c.getChildren(BComponent.class))
    {
      if (o instanceof BProxyExt) ((BProxyExt)o).updateStatus();
      else if (!(o instanceof BDevice)) updateProxies((BComponent)o);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevice.class);
}
