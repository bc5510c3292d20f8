// Stand-in of the Niagara framework (javax.baja.driver): plain, written from the module's calls.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

/**
 * A driver network. Its start checks the licence feature and, refused, shows
 * the network in fault ("unlicensed") as the host does; its monitor pings
 * every enabled device each pingFrequency while the network is enabled.
 */
public abstract class BDeviceNetwork extends BComponent implements BIDeviceFolder
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property monitor = newProperty(0, new BPingMonitor(), null);
  public static final Action ping = newAction(0, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public String getFaultCause() { return getString(faultCause); }
  public BPingMonitor getMonitor() { return (BPingMonitor)get(monitor); }

  public Feature getLicenseFeature() { return null; }
  public IFuture postAsync(Runnable r) { return null; }
  public BDeviceNetwork getNetwork() { return this; }
  public Log getLog() { return Log.getLog(getType().getModuleName()); }

  public void configFail(String cause) { setString(faultCause, cause, null); updateStatus(); }

  public void started() throws Exception
  {
    try
    {
      Feature f = getLicenseFeature();
      if (f != null) f.check();
    }
    catch (Exception e)
    {
      configFail("unlicensed");
    }
    updateStatus();
    Thread t = new Thread(this::monitor, "Monitor:" + getName());
    t.setDaemon(true);
    t.start();
  }

  public void changed(Property p, Context cx)
  {
    if (p == enabled && isRunning())
    {
      updateStatus();
      for (BDevice d : devices(this, new ArrayList<>())) d.updateStatus();
    }
  }

  void updateStatus()
  {
    int bits = (getEnabled() ? 0 : BStatus.DISABLED) | (getFaultCause().isEmpty() ? 0 : BStatus.FAULT);
    set(status, BStatus.make(bits), null);
  }

  /** The devices under a network or folder, through sub folders. */
  static List<BDevice> devices(BComponent c, List<BDevice> list)
  {
    for (Object o : c.getChildren(BComponent.class))
    {
      if (o instanceof BDevice) list.add((BDevice)o);
      else if (o instanceof BDeviceFolder) devices((BComponent)o, list);
    }
    return list;
  }

  /**
   * The startupAlarmDelay setting is never read here; the real ping monitor uses it to hold back
   * device alarms for that long after the station starts.
   */
  private void monitor()
  {
    while (isRunning())
    {
      try { Thread.sleep(getMonitor().getPingFrequency().getMillis()); } catch (InterruptedException e) { return; }
      if (!isRunning() || !getEnabled() || !getMonitor().getPingEnabled()) continue;
      for (BDevice d : devices(this, new ArrayList<>()))
      {
        if (!d.isRunning() || !d.getEnabled()) continue;
        try { d.invoke(BDevice.ping, null, null); } catch (Exception e) { getLog().error("ping failed " + d.getName(), e); }
      }
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);
}
