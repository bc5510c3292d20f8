package com.tridium.eibnetIp;

import com.tridium.basicdriver.util.BBasicPollScheduler;
import com.tridium.eibnetIp.job.BKnxDiscoverDevicesJob;
import com.tridium.eibnetIp.stack.BEibnetIpLinkLayer;
import com.tridium.eibnetIp.stack.BEibnetIpTunnelLayer;
import com.tridium.eibnetIp.util.BEibnetConnectWorker;
import com.tridium.eibnetIp.util.BEibnetWorker;

import javax.baja.driver.loadable.BLoadableNetwork;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIService;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;
import javax.baja.util.IFuture;
import javax.baja.util.Lexicon;

/**
 * BEibnetIpNetwork is derived from BLoadableNetwork
 *
 * @hidden
 */
public class BEibnetIpNetwork extends BLoadableNetwork implements EibnetConst, BIService
{

  //region Property "worker"

  /**
   * Slot for the <code>worker</code> property.
   */
  public static final Property worker = newProperty(Flags.HIDDEN, new BEibnetWorker("EibWrk"), null);

  public BEibnetWorker getWorker() { return (BEibnetWorker)get(worker); }
  public void setWorker(BEibnetWorker v) { set(worker, v, null); }

  //endregion Property "worker"

  
  //region Property "writeWorker"

/**
   * Slot for the <code>writeWorker</code> property.
   */
  public static final Property writeWorker = newProperty(Flags.HIDDEN, new BEibnetWorker("EibWWk"), null);

  public BEibnetWorker getWriteWorker() { return (BEibnetWorker)get(writeWorker); }
  public void setWriteWorker(BEibnetWorker v) { set(writeWorker, v, null); }
  //endregion Property "writeWorker"

  //region Property "tuningPolicies"

  /**
   * Slot for the <code>tuningPolicies</code> property.
   */
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);

  public BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap)get(tuningPolicies); }
  public void setTuningPolicies(BTuningPolicyMap v) { set(tuningPolicies, v, null); }

  //endregion Property "tuningPolicies"

  //region Property "pollScheduler"

  /**
   * Slot for the <code>pollScheduler</code> property.
   */
  public static final Property pollScheduler = newProperty(0, new BBasicPollScheduler(), null);

  public BPollScheduler getPollScheduler() { return (BPollScheduler)get(pollScheduler); }
  public void setPollScheduler(BPollScheduler v) { set(pollScheduler, v, null); }

  //endregion Property "pollScheduler"

  //region Property "interMessageDelay"

  /**
   * Slot for the <code>interMessageDelay</code> property.
   * This is the time delay to enforce between sending messages to the KNX BUS. It specifies the delay time.
   */
  public static final Property interMessageDelay = newProperty(0, BRelTime.makeSeconds(0), 
    BFacets.make("showMilliseconds", BBoolean.TRUE));
  
  /**
   * Get the <code>interMessageDelay</code> property.
   * This is the time delay to enforce between sending messages to the KNX BUS. It specifies the delay time.
   */
  public BRelTime getInterMessageDelay() { return (BRelTime)get(interMessageDelay); }
  
  /** 
   * Set the <code>interMessageDelay</code> property.
   * This is the time delay to enforce between sending messages to the KNX BUS. It specifies the delay time.
   */
  public void setInterMessageDelay(BRelTime v) { set(interMessageDelay, v, null); }

  //endregion Property "interMessageDelay"
  
  //region Property "linkLayer"

  /**
   * Slot for the <code>linkLayer</code> property.
   * Represents the link layer interface.
   */
  public static final Property linkLayer = newProperty(0, new BEibnetIpLinkLayer(), null);
  
  /**
   * Get the <code>linkLayer</code> property.
   * Represents the link layer interface.
   */
  public BEibnetIpLinkLayer getLinkLayer() { return (BEibnetIpLinkLayer)get(linkLayer); }
  
  /**
   * Set the <code>linkLayer</code> property.
   * Represents the link layer interface.
   */
  public void setLinkLayer(BEibnetIpLinkLayer v) { set(linkLayer, v, null); }

  //endregion Property "linkLayer"

  //region Property "tunnelLayer"

  /**
   * Slot for the <code>tunnelLayer</code> property.
   * Represents the tunnel layer interface.
   */
  public static final Property tunnelLayer = newProperty(0, new BEibnetIpTunnelLayer(), null);
  
  /**
   * Get the <code>tunnelLayer</code> property.
   * Represents the tunnel layer interface.
   */
  public BEibnetIpTunnelLayer getTunnelLayer() { return (BEibnetIpTunnelLayer)get(tunnelLayer); }
  
  /**
   * Set the <code>tunnelLayer</code> property.
   * Represents the tunnel layer interface.
   */
  public void setTunnelLayer(BEibnetIpTunnelLayer v) { set(tunnelLayer, v, null); }

  //endregion Property "tunnelLayer"

  //region Action "submitDeviceDiscoveryJob"

  /**
   * Slot for the <code>submitDeviceDiscoveryJob</code> action.
   * Performs a network-wide discovery of KNX devices.
   * @see com.tridium.eibnetIp.BEibnetIpNetwork#doSubmitDeviceDiscoveryJob
   */
  public static final Action submitDeviceDiscoveryJob = newAction(Flags.HIDDEN, null);

  /**
   * Invoke the <code>submitDeviceDiscoveryJob</code> action.
   * Performs a network-wide discovery of KNX devices.
   * @see com.tridium.eibnetIp.BEibnetIpNetwork#doSubmitDeviceDiscoveryJob
   */
  public BOrd submitDeviceDiscoveryJob() { return (BOrd)invoke(submitDeviceDiscoveryJob, null, null); }

  //endregion Action "submitDeviceDiscoveryJob"

  //region Action "disconnectAll"

  /**
   * Slot for the <code>disconnectAll</code> action.
   * This action disconnects all devices of the network.
   * @see com.tridium.eibnetIp.BEibnetIpNetwork#doDisconnectAll
   */
  public static final Action disconnectAll = newAction(0, null);

  /**
   * Invoke the <code>disconnectAll</code> action.
   * This action disconnects all devices of the network.
   * @see com.tridium.eibnetIp.BEibnetIpNetwork#doDisconnectAll
   */
  public void disconnectAll() { invoke(disconnectAll, null, null); }

  //endregion Action "disconnectAll"

  //region Type

  public Type getType() { return TYPE; }
  /**
   * Loaded once per class; serviceTypes below captures it, so it must be initialised first.
   */
  public static final Type TYPE = Sys.loadType(BEibnetIpNetwork.class);

  //endregion Type

  private static Type[] serviceTypes = { TYPE };
  /**
   * Set by serviceStarted and cleared by serviceStopped; eibnet() returns it only when no station
   * is running.
   */
  private static BEibnetIpNetwork eibnetService = null;
  
  protected static final Log log = Log.getLog("eibnetIp");
  static private Lexicon lex = Lexicon.make(BEibnetIpNetwork.class);
  static
  {
    // Called only for its side effect of loading the default unit database when this class loads;
    // the result is discarded.
    UnitDatabase.getDefault();
  }
  
  /**
   * Default constructor
   */
  public BEibnetIpNetwork()
  {
    // Ping, upload and download are hidden for this driver. The monitor pings every 5 seconds and
    // waits 2 minutes after startup before raising alarms.
    setFlags(ping, Flags.HIDDEN);
    setFlags(upload, Flags.HIDDEN);
    setFlags(download, Flags.HIDDEN);
    getMonitor().setPingFrequency(BRelTime.makeSeconds(5));
    getMonitor().setStartupAlarmDelay(BRelTime.makeMinutes(2));
  }
  
  /**
   * Get the service types implemented by this network.
   * For us this is just this network's own type.
   */
  public Type[] getServiceTypes()
  {
    return serviceTypes;
  }
  

  /**
   * Service started.
   */
  public final void serviceStarted()
  {
    eibnetService = this;
  }

  /**
   * Service stopped.
   */
  public final void serviceStopped()
  {
    eibnetService = null;
  }

  public void started() throws Exception
  {
    try
    {
      super.started();
      // The service lookup returns the one registered network, so a second network in the same
      // station gets a config fault and fails to start. A missing registration is only logged and
      // startup continues.
      if (Sys.getService(BEibnetIpNetwork.TYPE) != this)
      {
        configFail(lex.get(TYPE.getTypeName() + ".duplicateNetwork"));
        throw new IllegalStateException("Only one EibnetIpNetwork allowed per station!");
      }
    }
    catch (ServiceNotFoundException e)
    {
      log.error("EibnetIpNetwork not registered as a service!");
    }
  }

  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);

    // Changes made while not running, such as during loading, must not disconnect devices.
    if (!isRunning())
    {
      return;
    }
    
    if (prop == enabled)
    {
      if (!getEnabled())  // is being disabled
      {
        // Only disabling acts here; re-enabling does not reconnect devices.
        disconnectAll();
      }
    }
  }


  /**
   * Disconnects all devices and waits up to 10 seconds for them
   * to report disconnected before proceeding with shutdown.
   */
  public void stopped() throws Exception
  {
    // Closes every device of the network.
    if (log.isTraceOn())
    {
      log.trace("EibnetIpNetwork shutdown in progress");
    }
    BEibnetIpDevice[] devs = getDeviceList();
    // Deadline in clock milliseconds, e.g. starting at tick 1000 the wait ends at tick 11000.
    long timeWait = Clock.ticks() + BRelTime.makeSeconds(10).getMillis();
    for (int i = 0; i < devs.length; i++)
    {
      if (log.isTraceOn())
      {
        log.trace("Scheduled disconnection of device scheduled " + devs[i].hashCode());
      }
      // Devices whose connect worker is of another type get no controlled shutdown but are still
      // counted below, so the wait can run the full 10 seconds.
      if( devs[i].getConnectWorker() instanceof BEibnetConnectWorker )
      {
        ((BEibnetConnectWorker)devs[i].getConnectWorker()).startControlledShutdown(devs[i].getDisconnectRunnable());
      }
    }
    
    boolean done = false;
    
    // Checks every 500 ms and ends when all devices report disconnected, the deadline passes, or
    // the thread is interrupted. With no devices the count starts at 0 and the first pass ends the
    // loop.
    while (!done && Clock.ticks() < timeWait)
    {
      //need to check if all devices are disconnected,
      //if they are then we can return. 
      int cnt = devs.length;
      for (int i = 0; i < devs.length; i++)
      {
        if (!devs[i].isConnected())
        {
          if (log.isTraceOn())
          {
            log.trace("Device " + devs[i].hashCode() + " is disconnected");
          }
          cnt--;
        }
      }
      
      if (cnt == 0)
      {
        done = true;
      }
      else
      {
        try
        {
          Thread.sleep(500);
        }  catch (InterruptedException e)
        {
          done = true;
        }
      }
    }
    if (log.isTraceOn())
    {
      log.trace("Devices are all disconnected - shutdown proceeding");
    }
  }

  /**
   * Get the device type
   */
  public Type getDeviceType()
  {
    return BEibnetIpDevice.TYPE;
  }

  /**
   * Get the device folder type
   */
  public Type getDeviceFolderType()
  {
    return BEibnetIpDeviceFolder.TYPE;
  }

  /**
   * Get the license feature of this driver.
   */
  public final Feature getLicenseFeature()
  {
    return Sys.getLicenseManager().getFeature("tridium", "eibnetIp");
  }

  /**
   * We have a worker to do our asynch work, stick our job there.
   */
  public IFuture postAsync(Runnable r)
  {
    // Async work and writes use separate workers, so queued writes do not wait behind async jobs
    // and the reverse.
    return getWorker().post(r);
  }
  
  /**
   * We have a worker to do our write work, stick our job there.
   */
  public IFuture postWrite(Runnable r)
  {
    return getWriteWorker().post(r);
  }

  
  public BEibnetIpDevice[] getDeviceList()
  {
    // Only direct child devices are returned; devices nested in device folders are not included.
    return (BEibnetIpDevice[]) getChildren(BEibnetIpDevice.class);
  }

  
  public static final BEibnetIpNetwork eibnet()
  {
    try
    {
      // Without a running station the registry cannot be used, so the static reference set at
      // service start is returned instead. Returns null, after logging, when the service is not
      // registered.
      if (Sys.getStation() == null)
      {
        return eibnetService;
      }
      return (BEibnetIpNetwork)Sys.getService(BEibnetIpNetwork.TYPE);
    }
    catch (ServiceNotFoundException e)
    {
      log.error("Unable to locate Eibnet Service!", e);
      return null;
    }
  }
  
  /**
   * Submit the device discovery job for this network.
   */
  public BOrd doSubmitDeviceDiscoveryJob(Context cx)
  {
    
    // Returns the ord of the submitted job; discovery runs in the job, not on the calling thread.
    return new BKnxDiscoverDevicesJob(this).submit(cx);
  }
  
  public void doDisconnectAll()
  {
    BEibnetIpDevice[] devs = getDeviceList();
    for (int i = 0; i < devs.length; i++)
    {
      // Disconnects run one after another on the calling thread, not through the workers.
      devs[i].doDisconnect();
    }
  }

}
