/*
 * Runs a one-shot KNX device discovery for a network: it sends an IGMP membership report over a
 * raw Ethernet adapter, multicasts a search request through the link layer, waits ten seconds and
 * then sends an IGMP leave message. While the search is running, the job is registered with the
 * link layer as a search-response listener. Each response reaches rcvSearchResponse, which adds a
 * device to the learnedDevices folder and fires deviceLearned. Progress moves through 10, 25, 50
 * and 75 as these steps finish. The job needs the network passed to its one-argument constructor
 * and the BACnet Ethernet platform service.
 */
package com.tridium.eibnetIp.job;

import com.tridium.eibnetIp.BEibnetIpNetwork;
import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.datatypes.BDeviceHardwareDib;
import com.tridium.eibnetIp.datatypes.BKnxDiscoveryDevice;
import com.tridium.eibnetIp.messages.EibnetIpInputStream;
import com.tridium.eibnetIp.messages.IgmpLeaveGroupMessage;
import com.tridium.eibnetIp.messages.IgmpMembershipReportMessage;
import com.tridium.eibnetIp.stack.BEibnetIpLinkLayer;
import com.tridium.eibnetIp.stack.KnxSearchResponseListener;
import com.tridium.eibnetIp.stack.LinkLayerSearchRequest;
import com.tridium.nre.util.IPAddressUtil;
import com.tridium.platBacnet.BBacnetEthernetPlatformService;
import com.tridium.platBacnet.BacnetEthernetAdapter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.baja.job.BSimpleJob;
import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BKnxDiscoverDevicesJob extends BSimpleJob implements KnxSearchResponseListener
{
  public BKnxDiscoverDevicesJob() {}

  /**
   * Only this constructor sets network and linkLayer, so run rejects a job built with the
   * no-argument constructor.
   */
  public BKnxDiscoverDevicesJob(BEibnetIpNetwork net)
  {
    network   = net;
    linkLayer = network.getLinkLayer();
  }

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /** Slot for the <code>learnedDevices</code> property. */
  public static final Property learnedDevices = newProperty(0, new BFolder(), null);

  /** Get the <code>learnedDevices</code> property. */
  public BFolder getLearnedDevices() { return (BFolder)get(learnedDevices); }

  /** Set the <code>learnedDevices</code> property. */
  public void setLearnedDevices(BFolder v) { set(learnedDevices, v, null); }

////////////////////////////////////////////////////////////////
// Topics
////////////////////////////////////////////////////////////////

  /**
   * deviceLearned
   * Supports "BKnxDiscoveryDevice"
   */
  public static final Topic deviceLearned = newTopic(0, null);

  /**
   * Fire an event for the <code>deviceLearned</code> topic.
   * @see #deviceLearned
   */
  public void fireDeviceLearned(BValue event) { fire(deviceLearned, event, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxDiscoverDevicesJob.class);

  public void run(Context cx)
    throws Exception
  {
    // A null network means the job was not built through the one-argument constructor, so there is
    // no link layer to search with.
    if (network == null)
    {
      throw new IllegalStateException("Must submit thru BEibnetIpNetwork.submitDeviceDiscoveryJob()");
    }

    if (!isAlive())
    {
      return;
    }
    // The listener is registered before anything is sent, so responses that arrive during the
    // ten-second wait reach rcvSearchResponse.
    network.getLinkLayer().registerSearchResponseListener(this);
    progress(10);

    try
    {
      sendIgmpMembershipReport();
    }
    catch (Exception e)
    {
      // This catches the failures of the whole send-and-wait sequence, including a rethrown
      // IOException from the search send, and marks the job failed.
      failed(e);
    }
    finally
    {
      // The adapter is opened inside sendIgmpMembershipReport and is cleaned up here even when
      // that method throws; it stays null if opening failed.
      if (igmpAdapter != null) igmpAdapter.commCleanup();
    }

    network.getLinkLayer().unregisterSearchResponseListener(this);
  }

  /**
   * The steps must run in this order: start the adapter before reading its MAC, join the group
   * before searching, and leave only after the wait. Null message bytes end the method early with
   * only a log entry.
   */
  public void sendIgmpMembershipReport() throws Exception
  {
    logMessage("sendIgmpMembershipReport");
    // The platform service is initialised before openAdapter asks it for adapter choices.
    getBacnetPlatformService().init();
    try
    {
      igmpAdapter = openAdapter();
      if (igmpAdapter == null) throw new Exception("no ethernet adapter for " + linkLayer.getLocalAdapterId().getTag());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure here, including the "no ethernet adapter" case, is rethrown with this one
      // message; the original exception is only printed.
      throw new Exception("unable to open adapter");
    }

    igmpAdapter.commStart();
    myMacAddress = new byte[6];
    try
    {
      // The adapter fills this 6-byte array with its MAC address, and the same array is used for
      // both the membership report and the leave message.
      igmpAdapter.getAddress(myMacAddress);
    }
    catch (Exception ioe)
    {
      throw new Exception("unable to determine mac");
    }

    byte[] myIPAddress = linkLayer.getLocalAddress().getAddress();
    IgmpMembershipReportMessage message =
      new IgmpMembershipReportMessage(myMacAddress, myIPAddress);
    byte[] messageBytes = message.getBytes();
    if (messageBytes == null)
    {
      logMessage(
        "null IgmpMembershipReport message - cannot proceed with device discovery");
      return;
    }

    try
    {
      igmpAdapter.sendPacket(messageBytes);
      logMessage("Packet Sent:" + ByteArrayUtil.toHexString(messageBytes));
    }
    catch (Exception e)
    {
      // A failed report send is only logged, and the search still goes ahead.
      logMessage("Error sending IGMP membership report packet:" + e);
    }

    progress(25);

    try
    {
      InetAddress localAddress = linkLayer.getLocalAddress();
      LinkLayerSearchRequest request =
        new LinkLayerSearchRequest(localAddress, linkLayer.getLocalPort());
      logMessage("search req:" + ByteArrayUtil.toHexString(request.toBytes()));
      
      InetAddress multicastAddress = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray("224.0.23.12"));
      DatagramPacket searchPacket = new DatagramPacket(request.toBytes(), request.length(),
            multicastAddress, EibnetConst.EIBNETIP_PORT_NUMBER);
      //Send the search request on the multicast address
      linkLayer.transmit(searchPacket);
    }
    catch (UnknownHostException ex)
    {
      ex.printStackTrace();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      // An IOException from the search send is rethrown so that run reports the job as failed,
      // while an unknown-host error is only printed.
      throw ex;
    }

    progress(50);

    try
    {
      BRelTime waitTime = BRelTime.makeSeconds(10);
      logMessage("Waiting for " + waitTime.getSeconds() + " seconds for responses");
      // The fixed 10-second wait is the only window for collecting responses; if the thread is
      // interrupted, the wait ends early and the leave message is still sent.
      Thread.sleep(waitTime.getMillis());
      logMessage("All responses should have been received now");
    }
    catch (InterruptedException e)
    {
    }

    IgmpLeaveGroupMessage leaveMessage =  
     new IgmpLeaveGroupMessage(myMacAddress, myIPAddress);
    messageBytes = leaveMessage.getBytes();
    if (messageBytes == null)
    {
      logMessage("null IgmpLeaveGroup message - cannot proceed with device discovery");
      return;
    }

    try
    {
      igmpAdapter.sendPacket(messageBytes);
      logMessage("Packet Sent:" + ByteArrayUtil.toHexString(messageBytes));
    }
    catch (Exception e)
    {
      logMessage("Cannot send IGMP leave group packet:" + e);
    }

    progress(75);
  }

  /**
   * Any failure to look up the service is turned into an IllegalStateException, so callers do not
   * have to check for it.
   */
  public BBacnetEthernetPlatformService getBacnetPlatformService()
  {
    try
    {
      return (BBacnetEthernetPlatformService)Sys.getService(
          BBacnetEthernetPlatformService.TYPE);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("BBacnetEthernetPlatformService is not installed", e);
    }
  }

  /**
   * The reads follow the field order of a search response: the control endpoint HPAI, then the
   * hardware DIB, then the supported-services DIB. Any malformed field throws IOException before
   * the device is added or the event is fired.
   */
  public void rcvSearchResponse(byte[] bytes) throws IOException
  {
    logMessage("rcvSearchResponse");
    EibnetIpInputStream in = EibnetIpInputStream.make(bytes);
    BKnxDiscoveryDevice device =  new BKnxDiscoveryDevice();
    logMessage("reading HPAI");
    device.setControlEndpoint(in.readHpai());
    device.setIpAddress(device.getControlEndpoint().getAddress());
    logMessage("reading hw DIB");
    BDeviceHardwareDib hw = in.readHardwareDib();
    device.setDeviceHardware(hw);
    device.setMacAddress(hw.getMacAddress());
    device.setFriendlyName(hw.getFriendlyName());
    logMessage("reading services DIB");
    device.setSupportedServices(in.readServices());
    getLearnedDevices().add(null, device);
    logMessage("fireDeviceLearned");
    fireDeviceLearned(device);
  } 

  /**
   * The network log's severity is raised to MESSAGE for a single call and then restored.
   * Synchronizing on the job keeps two calls from this job from interleaving their save and
   * restore.
   */
  private final synchronized void logMessage(String msg)
  {
    log().message(msg);
    if (network != null)
    {
      int logLevel = network.getLog().getSeverity();
      network.getLog().setSeverity(Log.MESSAGE);
      network.getLog().message("Discover Devices Job:" + msg);
      network.getLog().setSeverity(logLevel);
    }
  }

  /**
   * This picks the first adapter whose id ends with the link layer's adapter id, or whose tag is a
   * prefix of the local adapter tag. The loop stops at the first match, and the method returns
   * null when nothing matches.
   */
  BacnetEthernetAdapter openAdapter()
    throws Exception
  {
    final String stackId  = SlotPath.unescape(linkLayer.getLocalAdapterId().getTag());
    final String stackIp = SlotPath.unescape(linkLayer.getLocalAdapter().getTag());
    final Vector  names   = new Vector();
    final Vector  tags    = new Vector();
    final Vector  ids     = new Vector();
    BacnetEthernetAdapter adapter = null;

    // The three vectors are filled in parallel, so index i refers to the same adapter in names,
    // tags and ids.
    getBacnetPlatformService().getAdapterChoices(names, tags, ids);

    for(int i=0; adapter == null && i<ids.size(); i++)
    {
      final String iname = (String)names.elementAt(i);
      final String itag  = (String)tags.elementAt(i);

      // The IP address must be on the right adapter
      if(((String)ids.elementAt(i)).endsWith(stackId)) 
      {
        adapter = getBacnetPlatformService().openAdapter((String)ids.elementAt(i));
      }
      else if(stackIp.startsWith(itag))
      {
        adapter = getBacnetPlatformService().openAdapter((String)ids.elementAt(i));
      }
    }
    return adapter;
  }
  
  private BEibnetIpNetwork                network;
  private BEibnetIpLinkLayer              linkLayer;
  /**
   * This holds the raw Ethernet adapter used for the IGMP frames, from openAdapter until run's
   * cleanup.
   */
  private BacnetEthernetAdapter           igmpAdapter;
  byte[]                         myMacAddress;
}
