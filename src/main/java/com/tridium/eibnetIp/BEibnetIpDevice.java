/*
 * Keeps a tunnelling connection to one device at a configured IP address and reports it through
 * the ping status. started() registers the device with the network's link layer and schedules the
 * keepAlive action every minute, and atSteadyState() connects. Connect, keep-alive and disconnect
 * work runs as runnables on the connect worker: each sends a request through the link layer and
 * waits up to 10 s on connectionMonitor until handleConnectionMessage stores a status and wakes
 * it. The connected, connectRequestPending and disconnectPending flags stop these runnables from
 * overlapping. A map from group address to proxy extensions records which listeners belong to each
 * group.
 */
package com.tridium.eibnetIp;

import com.tridium.eibnetIp.datatypes.BDeviceHardwareDib;
import com.tridium.eibnetIp.datatypes.BEibnetIpConnection;
import com.tridium.eibnetIp.datatypes.BEibnetIpHpai;
import com.tridium.eibnetIp.datatypes.BSupportedServices;
import com.tridium.eibnetIp.enums.BEibnetIpConnectionTypeEnum;
import com.tridium.eibnetIp.point.BKnxProxyExt;
import com.tridium.eibnetIp.stack.BEibnetIpLinkLayer;
import com.tridium.eibnetIp.util.BEibnetConnectWorker;
import com.tridium.eibnetIp.util.BEibnetWorker;
import com.tridium.eibnetIp.util.EibUtil;
import com.tridium.nre.util.IPAddressUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

import javax.baja.driver.loadable.BLoadableDevice;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.IntHashMap;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The unqualified E_ status codes are turned into text through BEibnetIpLinkLayer.connectErrors
 * wherever they are logged or reported.
 */
public class BEibnetIpDevice extends BLoadableDevice implements EibnetConst
{
    public String getIpAddress() { return getString(ipAddress); }

    public void setIpAddress(String v) { setString(ipAddress, v, null); }

    /**
     * A dotted numeric string that started(), changed() and the connect runnable turn into
     * deviceIpAddress; editing it re-registers the device with the link layer.
     */
    public static final Property ipAddress = newProperty(0, "0.0.0.0", BFacets.make("fieldEditor", "platform:IpHostFE"));

    public String getMacAddress() { return getString(macAddress); }

    public void setMacAddress(String v) { setString(macAddress, v, null); }

    public static final Property macAddress = newProperty(Flags.READONLY, "", null);
    
    public String getDescription() { return getString(description); }

    public void setDescription(String v) { setString(description, v, null); }

    public static final Property description = newProperty(Flags.READONLY, "", null);

    public BDeviceHardwareDib getDeviceInfo() { return (BDeviceHardwareDib)get(deviceInfo); }

    public void setDeviceInfo(BDeviceHardwareDib v) { set(deviceInfo, v, null); }

    /**
     * Transient, so it is not saved with the station and starts empty on each run.
     */
    public static final Property deviceInfo = newProperty(Flags.READONLY | Flags.TRANSIENT, new BDeviceHardwareDib(), null);

    public BSupportedServices getServicesInfo() { return (BSupportedServices)get(servicesInfo); }

    public void setServicesInfo(BSupportedServices v) { set(servicesInfo, v, null); }

    public static final Property servicesInfo = newProperty(Flags.READONLY | Flags.TRANSIENT, new BSupportedServices(), null);

    public BEibnetIpHpai getDataEndpoint() { return (BEibnetIpHpai)get(dataEndpoint); }

    public void setDataEndpoint(BEibnetIpHpai v) { set(dataEndpoint, v, null); }

    public static final Property dataEndpoint = newProperty(Flags.READONLY | Flags.TRANSIENT, new BEibnetIpHpai(), null);

    public BEibnetIpConnection getConnection() { return (BEibnetIpConnection)get(connection); }

    public void setConnection(BEibnetIpConnection v) { set(connection, v, null); }

    /**
     * Channel id and status are written by handleConnectionMessage, and the status and type code
     * are reset whenever setConnected(false) runs.
     */
    public static final Property connection = newProperty(Flags.READONLY | Flags.TRANSIENT, new BEibnetIpConnection(), null);

    public BOrd getEtsExportFile() { return (BOrd)get(etsExportFile); }
    public void setEtsExportFile(BOrd v) { set(etsExportFile, v, null); }
    public static final Property etsExportFile = newProperty(Flags.READONLY, BOrd.make("local:|file:/C:/Program Files/Ets/Database/export.efs"), null);

    public BEibnetWorker getConnectWorker() { return (BEibnetWorker)get(connectWorker); }
    public void setConnectWorker(BEibnetWorker v) { set(connectWorker, v, null); }
    /**
     * doConnect swaps any other BEibnetWorker here for a new BEibnetConnectWorker, and stopped()
     * casts to that class.
     */
    public static final Property connectWorker = newProperty(Flags.HIDDEN, new BEibnetConnectWorker("EibDevWrk"), null);
    
    public boolean getSendKeepAlivesWhileCommActivity() { return getBoolean(sendKeepAlivesWhileCommActivity); }
    public void setSendKeepAlivesWhileCommActivity(boolean v) { setBoolean(sendKeepAlivesWhileCommActivity, v, null); }
    /**
     * When false, doKeepAlive skips the state request if any message was seen in the last 60 s.
     */
    public static final Property sendKeepAlivesWhileCommActivity = newProperty(0, true, null);

    public BEibnetIpPointDeviceExt getPoints() { return (BEibnetIpPointDeviceExt)get(points); }
    public void setPoints(BEibnetIpPointDeviceExt v) { set(points, v, null); }
    public static final Property points = newProperty(0, new BEibnetIpPointDeviceExt(), null);

    ////////////////////////////////////////////////////////////////
    // Started
    ////////////////////////////////////////////////////////////////

    public void started() throws Exception
    {
      super.started();
      // The device reports a ping failure with reason "startup" until a connect succeeds.
      pingFail("startup");
      // Invokes the keepAlive action, and so doKeepAlive, once a minute; stopped() cancels the
      // ticket.
      keepAliveTimer = Clock.schedulePeriodically(this, BRelTime.makeMinutes(1), keepAlive, null);
      // Starts the quiet-time measure that doKeepAlive compares against.
      timeOfLastMessage = Clock.ticks();

      // InetAddress.getByAddress throws if the array is not 4 or 16 bytes long, which aborts
      // started() before wasEnabled is set.
      deviceIpAddress = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(getIpAddress()));
      // Loopback addresses are never registered with the link layer.
      if(deviceIpAddress.isLoopbackAddress() == false)
        eibNetwork().getLinkLayer().registerDevice(this);

      // Remembers the enable state so changed() can act only on a transition.
      wasEnabled = !isDisabled();
    }

    public void atSteadyState() throws Exception
    {
      super.atSteadyState();
      // Invokes the connect action; doConnect returns at once if disabled or already connected.
      connect();
    }

    ////////////////////////////////////////////////////////////////
    // Changed
    ////////////////////////////////////////////////////////////////

    public void changed (Property property, Context context)
    {
        super.changed(property, context);
        // Property changes made before the component is running are ignored.
        if (!isRunning()) return;
        
        if (property.equals(status))
        {
            // While the link layer is down, wasEnabled is not updated, so the transition is still
            // seen on a later status change.
            if (!eibNetwork().getLinkLayer().isAlive()) return;
            
            // Enabled to disabled: record the disabled reason so the disconnect reports it through
            // pingFail.
            if (isDisabled() && wasEnabled)
            {
                lastConnectError = E_DEVICE_DISABLED;
                disconnect();
            }//end if
            else if (!isDisabled() && !wasEnabled && Sys.isStationStarted())
            {
                // Disabled to enabled reconnects only after the station has finished starting.
                connect();
            }//end else if
    
            wasEnabled = !isDisabled();
        }//end if
        
        else if(property.equals(ipAddress))
        {
          // Unregisters under the old address first; if the new string fails to parse, the device
          // stays unregistered and deviceIpAddress keeps its old value.
          eibNetwork().getLinkLayer().unregisterDevice(this);
          try
          {
            deviceIpAddress = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(getIpAddress()));
            eibNetwork().getLinkLayer().registerDevice(this);
          }//end try
          catch(Exception e)
          {
            log.error("invalid ip:"+getIpAddress(), e);
            e.printStackTrace();
          }//end catch
        }//end else if
    }//end changed()
    
    
    ////////////////////////////////////////////////////////////////
    // Stop
    ////////////////////////////////////////////////////////////////
    public void stopped() throws Exception
    {
      super.stopped();
          
      if(keepAliveTimer != null) keepAliveTimer.cancel();
      keepAliveTimer = null;
      // Prefers the link layer used by the last connect so the unregister reaches it even if the
      // network's link layer has changed since.
      if(activeLinkLayer == null) activeLinkLayer = eibNetwork().getLinkLayer();
      if(activeLinkLayer != null) activeLinkLayer.unregisterDevice(this);
    
      // The disconnect is handed to the worker's controlled shutdown only while the station itself
      // is still running.
      if (Sys.getStation().isRunning())
        ((BEibnetConnectWorker)getConnectWorker()).startControlledShutdown(getDisconnectRunnable());
      
    }//end stopped()
    
    
    ////////////////////////////////////////////////////////////////
    // EibnetIpDevice Object
    public BEibnetIpNetwork eibNetwork()
    {
      // Assumes the parent network is a BEibnetIpNetwork; any other network makes this cast throw.
      return (BEibnetIpNetwork)getNetwork();
    }//end eibNetwork();
    
    public Log getLog(){ return log; }

    public Type getNetworkType()  { return BEibnetIpNetwork.TYPE; }

    ////////////////////////////////////////////////////////////////
    // ping
    ////////////////////////////////////////////////////////////////

    public void doPing()
      throws Exception
    {
      // A disabled device fails the ping with the disabled reason and is not connected.
      if(!getEnabled())
      {
        lastConnectError = E_DEVICE_DISABLED;
        pingFail(lastConnectError);
        return;
      }//endif
     
      // An open connection counts as a good ping without sending any traffic.
      if(isConnected() == true)
      {
        pingOk();
        return;
      }//endif

      // Marks the ping failed with the last reason, then queues a connect whose success calls
      // pingOk.
      pingFail(lastConnectError);
      doConnect();
    }//end doPing()
    
    public void pingOk()
    {
      isDown();
      super.pingOk();
    }//end pingOk()
    
    public void doKeepAlive() throws NotRunningException
    {
      // Keep-alives are skipped when the device is disabled, the link layer is down or no
      // connection is open.
      if(!getEnabled()) return;

      if(!eibNetwork().getLinkLayer().isAlive()) return;

      if(!connected) return; //do not try keep alives when not connected

      // Example: last message at tick 1,000,000 and a check at 1,050,000 gives 1,060,000 >=
      // 1,050,000, so it is skipped when the flag is false; a check at 1,070,000 sends it.
      if(timeOfLastMessage+60000 >= Clock.ticks() && getSendKeepAlivesWhileCommActivity() == false)
      {//last transmition is less than 1 min old
        log.trace(getIpAddress()+":inhibit keep alive");
        return;
      }//end if

      // Posted to the connect worker so it runs in turn with connect and disconnect work, and the
      // enabled state is checked again when it runs.
      getConnectWorker().post(new Runnable()
      {   
        public final void run()    {
          if(getEnabled() == false)  return;
          
          sendKeepAlive();
        }     
     });
  
    }//end doKeepAlive()
    
    ////////////////////////////////////////////////////////////////
    // connect
    ////////////////////////////////////////////////////////////////

    public void doRetrieveDeviceInfo(){
      // The description request runs on the network's async thread; an IOException is only logged.
      eibNetwork().postAsync(new Runnable(){
        public final void run(){
            try{ eibNetwork().getLinkLayer().sendDescriptionRequest(BEibnetIpDevice.this); }
            catch(IOException e){ log.error(getIpAddress()+": description request failed", e); }
          }
      });
    }

    public void sendKeepAlive(){
      if(isConnected() == false) return;//not connected obviously.
      
      try
      {
        // Up to four CONNECTIONSTATE_REQUEST attempts, each waiting up to 10 s for a reply.
        for(int j=0; j<4; j++)
        {
          if(eibNetwork().getLinkLayer().getTunnelTrace())  log.trace("tx CONNECTIONSTATE_REQUEST "+j+" to "+getIpAddress());
          // Holding the lock from the send until wait() releases it means a reply's notifyAll
          // cannot run before this thread is waiting.
          synchronized(connectionMonitor)
          {
            // The waiting sentinel still being there after wait() means the 10 s ran out with no
            // reply.
            connectionError = E_NO_ERROR_WAITING;
            eibNetwork().getLinkLayer().sendConnectionStateRequest(this);
            connectionMonitor.wait(10000L);
            switch(connectionError)
            {
              // A good reply ends the keep-alive with the connection left open.
              case E_NO_ERROR: return;
              case E_NO_ERROR_WAITING: {
                // Timeouts on attempts 0 to 2 retry; a fourth timeout is stored as
                // E_RESPONSE_TIMEOUT and ends the loop.
                if(j<3) //only do 3 keep alive before flaging with error
                  continue; //no error return so try again
                lastConnectError = E_RESPONSE_TIMEOUT;
                connectionError = lastConnectError;
                break;
              }//end case
              // An error reply is logged and the loop moves to the next attempt; after the fourth
              // attempt control falls through to the disconnect.
              default:{
                log.error(getIpAddress()+":connection state request "+j+"  error:"+BEibnetIpLinkLayer.connectErrors.get(connectionError).toString());
                break;
              }//end default
            }//end switch
          }//end synchronized
        }//end for
      }//end try
      catch(IOException e){ log.error(getIpAddress()+":sendKeepAlive IOException"); }
      catch(InterruptedException e){ log.error(getIpAddress()+":sendKeepAlive interruptedException"); }
      
      // Reached after four attempts without a good reply or after an I/O or interrupt exception;
      // the connection is then torn down.
      log.error(getIpAddress()+":sendKeepAlive failed with following error:"+BEibnetIpLinkLayer.connectErrors.get(connectionError).toString());
      doDisconnect();
    }//end sendKeepAlive()


    public void doConnect()
    {
        if(isConnected()) return;  //connected obviously
        if( isRunning()==false || getEnabled()==false )  { return; }
     
      // Only one connect can be queued at a time; the runnable clears the flag at each of its
      // return points.
      if(connectRequestPending)
        return;
      connectRequestPending = true;

      // Any worker that is not a BEibnetConnectWorker is replaced before work is posted.
      if(getConnectWorker() instanceof BEibnetConnectWorker == false)
      {
        log.message("Upgraded connection worker");
        setConnectWorker(new BEibnetConnectWorker("EibDevWrk"));
      }//end if

      getConnectWorker().post(new Runnable(){
        public final void run() {
          // State is checked again because it may have changed while the runnable waited in the
          // queue.
          if( !isRunning() || !getEnabled() || isConnected())
          {
            log.error(getIpAddress()+":doConnect cannot process because device object not in running state or already connected");
            connectRequestPending = false;
            return;
          }//end if

          // Ordinal -1 on the local adapter means no ethernet adapter is selected, so no connect
          // is attempted.
          if(eibNetwork().getLinkLayer().getLocalAdapter().getOrdinal() == -1)
          {
            log.error(getIpAddress()+":doConnect cannot process because ethernet adpater not selected");
            connectRequestPending = false;
            return;
          }//end if
          
          activeLinkLayer = eibNetwork().getLinkLayer();  //kept so if link layer changes we can still issue disconnect
          try
          {
            // Registration failures here are swallowed so the connect attempt still goes ahead.
            deviceIpAddress = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(getIpAddress()));
            if(deviceIpAddress.isLoopbackAddress() == false)
              eibNetwork().getLinkLayer().registerDevice(BEibnetIpDevice.this);
          }//end try
          catch(Throwable t){}

          log.message("connect from "+activeLinkLayer.getLocalAddress().getHostAddress()+" to "+getIpAddress());

          connectionError = E_NO_ERROR_WAITING;
          // Three connect attempts of up to 10 s each.
          for(int i=0; i<3; i++)
          {
            try
            {
              synchronized(connectionMonitor)
              {
                // Checked under the lock on each attempt so a device stopped mid-sequence gives up
                // with E_NOT_RUNNING.
                if(isRunning() == false)
                {
                  connectRequestPending = false;
                  activeLinkLayer = null;
                  pingFail(E_NOT_RUNNING);
                  return;
                }//end if
                
                eibNetwork().getLinkLayer().sendConnectRequest(BEibnetIpDevice.this);
                connectionMonitor.wait(10000L);
              }//end synchronized
              
              // handleConnectionMessage stored E_NO_ERROR, so the channel is open.
              if(connectionError == E_NO_ERROR) //successful connect
              {
                log.message("device "+getIpAddress()+" is connected on channel "+getConnection().getChannelId());
                setConnected(true);
                pingOk();
                connectRequestPending = false; //allow subsequent connect
                retrieveDeviceInfo();
                return; //no error return
              }//end if
              if(connectionError == E_NO_ERROR_WAITING)  log.message(getIpAddress()+":connect timeout "+i);
              // A full-server reply triggers the disconnect action before the next attempt.
              if(connectionError == E_NO_MORE_CONNECTIONS)  disconnect();
            }//end try
            catch(InterruptedException e){ e.printStackTrace(); break; }
          }//end for

          log.error(getIpAddress()+":cannot connect");

          setConnected(false);
          // A plain timeout is recorded as E_RESPONSE_TIMEOUT so the ping reason names it.
          if(connectionError == E_NO_ERROR_WAITING)
            connectionError = E_RESPONSE_TIMEOUT;
          lastConnectError = connectionError;
          pingFail(lastConnectError);
          connectRequestPending = false; //allow subsequent connect
        }//end run();
      });//end runnable
    }//end doConnect();


    private final void pingFail(int errorCodeFromConnectLayer)
    {
      // Turns a numeric code into its text through connectErrors; a code with no entry there makes
      // get return null and toString throw.
      pingFail(BEibnetIpLinkLayer.connectErrors.get(errorCodeFromConnectLayer).toString());
    }//end pingFail()


    ////////////////////////////////////////////////////////////////
    // disconnect
    ////////////////////////////////////////////////////////////////

    public void doDisconnect()
    {
      // Stops more than one disconnect from being queued; the runnable clears the flag.
      if(disconnectPending) return;
      disconnectPending = true;
      getConnectWorker().post(getDisconnectRunnable());
    }
    
    protected Runnable getDisconnectRunnable()
    {
      // stopped() also uses this runnable directly for controlled shutdown, without setting
      // disconnectPending.
      return new Runnable(){
        public final void run() {
          if(!isConnected())
          {
            log.message("Already disconnected "+BEibnetIpDevice.this.hashCode());
            disconnectPending = false;
            return;
          }//end if
          
          // The channel id is read before the request because setConnected(false) follows it.
          int channelId = getConnection().getChannelId();
          log.message(getIpAddress()+":doDisconnect channel "+channelId);
          try
          {
            // Uses the link layer from the last connect if known, else the current one; it is
            // cleared after the send so the next connect records a fresh one.
            if(activeLinkLayer == null) activeLinkLayer = eibNetwork().getLinkLayer();
            activeLinkLayer.sendDisconnectRequest(BEibnetIpDevice.this, channelId);
            activeLinkLayer = null;
          }//end try
          catch(IOException e){ e.printStackTrace(); }
          // Reports a ping failure with the last recorded reason before the connected flag is
          // cleared.
          if(isConnected())        pingFail(lastConnectError);
          setConnected(false);
          disconnectPending = false;
        }//end run()
      };//end runnable
    }//end getDisconnectRunnable()
    

    public void handleConnectionMessage(int channelId, int status)
    {
        // Records the channel id and status text from a reply, then publishes the raw status and
        // wakes every thread waiting on connectionMonitor.
        getConnection().setChannelId(channelId);
        getConnection().setChannelStatus(BEibnetIpLinkLayer.connectErrors.get(status).toString());
      
        // Set before notifyAll so the woken waiter in sendKeepAlive or the connect runnable reads
        // the new status.
        connectionError = status;
        synchronized(connectionMonitor){ connectionMonitor.notifyAll();  }
    }//end handleConnectionMessage()

    public boolean isConnected(){ return connected; }
    public void setConnected(boolean v)
    {
      // Setting true leaves the connection properties as they are; setting false resets the
      // channel status and type code.
      connected = v;
      if(connected == false)
      {
         getConnection().setChannelStatus("no connection");
         getConnection().setTypeCode(BEibnetIpConnectionTypeEnum.none);
      }//end if
    }//end setConnected()
    public void setTimeOfLastMessage(){ timeOfLastMessage = Clock.ticks(); }
    public void incrementTunnelSendCounter()
    {
      tunnelSendCounter++;
      // Wraps in the range 0 to 255: 255 plus one gives 256, which is set back to 0.
      if(tunnelSendCounter == 256) tunnelSendCounter = 0;
    }//end incrementTunnelSendCounter();
    public void resetTunnelSendCounter(){ tunnelSendCounter = 0;}
    public int getTunnelSendCounter(){ return tunnelSendCounter; }

    public void registerLDataListener(BKnxProxyExt knxProxyExt)
    {
      // The same map lock guards unregisterLDataListener.
      synchronized(groupAddressMap)
      {
        // Adds the extension to the listener vector of each of its group addresses, creating the
        // vector on first use and skipping duplicates.
        for(IntHashMap.Iterator iter = knxProxyExt.getGroupAddresses().getGroups().iterator(); iter.hasNext(); )
        {
          iter.next();
          int groupAddress = iter.key();
          Vector listeners = (Vector)groupAddressMap.get(groupAddress);
          if(listeners==null)
          {
              listeners =  new Vector();
              groupAddressMap.put(groupAddress, listeners);
          }//end if
          if(listeners.contains(knxProxyExt)==false)
            listeners.add(knxProxyExt);
        }//end for
      }//end synchronized
    }//end registerLDataListener()

    public void unregisterLDataListener(BKnxProxyExt knxProxyExt)
    {
      synchronized(groupAddressMap)
      {
        // Removes every copy of the extension from each group's vector and drops groups left with
        // no listeners.
        for(IntHashMap.Iterator iter = groupAddressMap.iterator(); iter.hasNext(); )
        {
            iter.next();
            int groupAddress = iter.key();
            Vector listeners = (Vector)groupAddressMap.get(groupAddress);
            if(listeners!=null)
            {
              while(listeners.contains(knxProxyExt)) listeners.removeElement(knxProxyExt);
              if(listeners.isEmpty())
                groupAddressMap.remove(groupAddress);
            }//end if
        }//end for
      }//end synchronized
    }//end unregisterLDataListener()
    
    /**
     * Returns null when no listener has that group; the vector returned is the one held in the
     * map.
     */
    public Vector getGroupedExtensions(int groupIntegerAddress){
    	return (Vector)groupAddressMap.get(groupIntegerAddress);
    }//end getGroupedExtensions()

    /**
     * Returns the map itself, which register and unregister guard by synchronizing on it.
     */
    public IntHashMap getGroupAddressMap() { return groupAddressMap; }

    /**
     * Writes each group as a group string plus the display names of its listeners' parents to
     * standard output.
     */
    public void doDumpObjectMap()
    {
      IntHashMap.Iterator iter = groupAddressMap.iterator();
      StringBuffer strBuff = new StringBuffer();
      Vector listeners;

      strBuff.append("---ALL GROUPS---\n");
      while(iter.hasNext())
      {
        listeners = (Vector)iter.next();
        strBuff.append("  group key:").append( EibUtil.groupIntegerToString(iter.key())).append(' ');
        for(int i=0; i<listeners.size(); i++)
          strBuff.append(((BComponent)listeners.get(i)).getParent().getDisplayName(null)).append("  ");
        strBuff.append("\n");
      }
      System.out.println(strBuff.toString());
    }//end doDumpObjectMap();

    public InetAddress getDeviceIpAddress() { return deviceIpAddress; }
    
    public void spy(SpyWriter out)
        throws Exception
    {
      super.spy(out);
      
      // The extra rows are written only while running, since deviceIpAddress is first set in
      // started().
      if(!isRunning()) return;

      out.startProps();
      out.trTitle("EibnetIpDevice", 2);
      {
        out.prop("deviceIpAddress", deviceIpAddress.getHostAddress());
        out.prop("connectRequestPending", connectRequestPending);
        out.prop("connectionError", connectionError);
        out.prop("lastConnectError", lastConnectError);
        out.prop("connected", connected);
      
        out.prop("tunnelSendCounter", tunnelSendCounter);
      
        out.prop("dataEndpoint-address", getDataEndpoint().getAddress());
        out.prop("dataEndpoint-port", getDataEndpoint().getPort());

        out.prop("connection-channelId", getConnection().getChannelId());
        out.prop("connection-channelStatus", getConnection().getChannelStatus());
        out.prop("connection-typeCode", getConnection().getTypeCode());
        out.prop("connection-individualAddress", getConnection().getIndividualAddress().getAddress());
        out.prop("connection-sequenceCounter", getConnection().getSequenceCounter());

        out.prop("disconnectPending", disconnectPending);
      }
      out.endProps();
    }//end spy()    
 
    ////////////////////////////////////////////////////////////////
    // Actions
    ////////////////////////////////////////////////////////////////

    public void retrieveDeviceInfo() { invoke(retrieveDeviceInfo, null, null); }
    public static final Action retrieveDeviceInfo = newAction(0, null);
    public void connect() { invoke(connect, null, null); }
    public static final Action connect = newAction(0, null);
    public void disconnect() { invoke(disconnect, null, null); }
    public static final Action disconnect = newAction(0, null);
    public void keepAlive() { invoke(keepAlive, null, null); }
    /**
     * Hidden because the one-minute timer from started() invokes it.
     */
    public static final Action keepAlive = newAction(Flags.HIDDEN, null);
    public void dumpObjectMap() { invoke(dumpObjectMap, null, null); }
    public static final Action dumpObjectMap = newAction(0, null);


    //  Type
    ////////////////////////////////////////////////////////////////
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    static
    {
        TYPE = Sys.loadType(BEibnetIpDevice.class);
        // One log shared by every device instance.
        log = Log.getLog("eibnetIp");
    }//end static
    protected static final Log log;

    private boolean disconnectPending; // pending disconnect request
    /**
     * Link layer used by the last connect, kept so unregister and disconnect reach it even after
     * the network's link layer changes.
     */
    private BEibnetIpLinkLayer activeLinkLayer;
    private long timeOfLastMessage;
    private  int tunnelSendCounter;
    boolean connectRequestPending;
    /**
     * Lock and wait/notify object shared by the connect and keep-alive runnables and
     * handleConnectionMessage.
     */
    Object connectionMonitor;
    /**
     * Latest reply status; E_NO_ERROR_WAITING while a request is outstanding.
     */
    private int connectionError;
    /**
     * Reason reported when the ping fails.
     */
    private int lastConnectError;
    boolean connected ;
    private InetAddress deviceIpAddress;
    Clock.Ticket keepAliveTimer;
    boolean wasEnabled;
    /**
     * Maps an integer group address to a Vector of BKnxProxyExt listeners.
     */
    private IntHashMap groupAddressMap;
    
    /**
     * connectionError is not set here, so it starts at the Java default of 0.
     */
    private final void initFields()
    {
      disconnectPending = false;
      activeLinkLayer = null;
      timeOfLastMessage = 0L;
      tunnelSendCounter = 0;
      connectRequestPending = false;
      connectionMonitor = new Object();
      lastConnectError = E_NO_ERROR;
      connected = false;
      groupAddressMap = new IntHashMap(100);
    }//end initFields()
    
    /**
     * Hides the upload and download actions this device inherits.
     */
    public BEibnetIpDevice() { initFields(); setFlags(upload, Flags.HIDDEN); setFlags(download, Flags.HIDDEN); }
}//end BEibnetIpDevice
