/*
 * Runs the UDP side of an Eibnet/IP network: it picks a local adapter from the platform TCP/IP
 * service, binds one datagram socket in a configured port range, and uses that socket for both
 * control and tunnelling traffic to registered devices. A receiver thread blocks on the socket and
 * hands each datagram to the packet worker. The worker checks the header and dispatches core
 * frames (search, description, connect, connection state, disconnect) to devices and listeners,
 * and tunnelling frames (requests and acks) to the network's tunnel layer. Outgoing requests are
 * built by request classes and sent straight on the socket, except tunnelling requests, which go
 * through a throttled transmit. The shared alive and goodSocket flags tie the start, stop and
 * receive paths together.
 */
package com.tridium.eibnetIp.stack;

import com.tridium.eibnetIp.BEibnetIpDevice;
import com.tridium.eibnetIp.BEibnetIpNetwork;
import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.datatypes.BDeviceHardwareDib;
import com.tridium.eibnetIp.datatypes.BEibnetIpHpai;
import com.tridium.eibnetIp.datatypes.ConnectionHeader;
import com.tridium.eibnetIp.enums.BEibnetIpConnectionTypeEnum;
import com.tridium.eibnetIp.messages.EibnetIpInputStream;
import com.tridium.eibnetIp.messages.LDataReq;
import com.tridium.eibnetIp.util.BEibnetWorker;
import com.tridium.eibnetIp.util.EibUtil;
import com.tridium.nre.util.IPAddressUtil;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.IntHashMap;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BEibnetIpLinkLayer is the LinkLayer which handles actual connectivity
 * to the IP network. Support for Tcp-Ip and Eibnet-Ip are provided
 * through this object.
 */
public class BEibnetIpLinkLayer
  extends BComponent
  implements EibnetConst {

  /**
   * Lexicon supplying the NONE tag and the connect error texts.
   */
  private static Lexicon lex = Lexicon.make("eibnetIp");

  /**
   * The NONE entry at ordinal -1 is the default of all three adapter enums and stays first
   * whenever setTcpIpAdapter rebuilds them; ordinal -1 is what linkStart and changed treat as no
   * adapter selected.
   */
  private static String NONE = lex.getText("ip.adapter.none");
  private static String[] noAdapterArray = { NONE };
  private static String[] noAdapterIdArray = { NONE };
  private static String[] noAdapterIpArray = { NONE };
  private static int[] noneOrdinals = { -1 };

  ////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////
  /*
    The Local NIC adapter properties - These facets are not used.
    The BEnums are built in the BEibnetIpLinkLayer method setTcpIpAdapter()
    which dynamically updates all the dynamic enums based on available adapters.
   */
  public static final Property localAdapter = 
     newProperty(64, BDynamicEnum.make(-1, BEnumRange.make(noneOrdinals, noAdapterArray)), null);
  /**
   * Shares its ordinals with localAdapter; its tags are the escaped adapter ids that
   * getTcpIpAdapter unescapes to find the selected adapter.
   */
  public static final Property localAdapterId = 
     newProperty(65, BDynamicEnum.make(-1, BEnumRange.make(noneOrdinals, noAdapterIdArray)), null);
  /**
   * Tags are the escaped adapter IP addresses, kept at the same ordinal as localAdapter by
   * changed().
   */
  public static final Property localIpAddress = 
     newProperty(65, BDynamicEnum.make(-1, BEnumRange.make(noneOrdinals, noAdapterIpArray)), null);
  /**
   * Inclusive lower bound of the ports createSockets tries in turn.
   */
  public static final Property localPortMin = 
     newProperty(0, 3500, BFacets.makeInt(null, 0, Integer.MAX_VALUE, 10));
  /**
   * Inclusive upper bound; if it is below localPortMin no port is tried and createSockets throws.
   */
  public static final Property localPortMax = 
     newProperty(0, 4000, BFacets.makeInt(null, 0, Integer.MAX_VALUE, 10));
  /**
   * Read-only, transient result holding the port createSockets actually bound, so it is not saved
   * with the station.
   */
  public static final Property localPort = 
     newProperty(Flags.READONLY | Flags.TRANSIENT, 3500, BFacets.makeInt(null, 0, Integer.MAX_VALUE, 10));

  /**
   * When true, setTcpIpAdapter prints each adapter's settings to standard output while scanning.
   */
  public static final Property adapterDebug = newProperty(0, false, null);
  /**
   * Worker queue on which each received datagram is processed, so the receiver thread can go
   * straight back to receive().
   */
  public static final Property packetWorker = newProperty(Flags.HIDDEN, new BEibnetWorker("EibPktRx"), null);
  /**
   * Gates the tunnel-level and raw packet trace messages in the send and receive paths.
   */
  public static final Property tunnelTrace = newProperty(0, true, null);
  /**
   * Gates the trace of each outgoing LDataReq in sendTunnelRequest.
   */
  public static final Property telegramTrace = newProperty(0, true, null);

  public BEnum getLocalAdapter() { return (BEnum)get(localAdapter); }
  public void setLocalAdapter(BEnum v) { set(localAdapter,v,null); }

  public BEnum getLocalAdapterId() { return (BEnum)get(localAdapterId); }
  public void setLocalAdapterId(BEnum v) { set(localAdapterId,v,null); }

  public BEnum getLocalIpAddress() { return (BEnum)get(localIpAddress); }
  public void setLocalIpAddress(BEnum v) { set(localIpAddress,v,null); }

  public int getLocalPortMin() { return getInt(localPortMin); }
  public void setLocalPortMin(int i) { setInt(localPortMin,i,null); }

  public int getLocalPortMax() { return getInt(localPortMax); }
  public void setLocalPortMax(int i) { setInt(localPortMax,i,null); }

  public int getLocalPort() { return getInt(localPort); }
  public void setLocalPort(int i) { setInt(localPort,i,null); }

  public boolean getAdapterDebug() { return getBoolean(adapterDebug); }
  public void setAdapterDebug(boolean b) { setBoolean(adapterDebug, b, null); }

  public BEibnetWorker getPacketWorker() { return (BEibnetWorker)get(packetWorker); }
  public void setPacketWorker(BEibnetWorker worker) { set(packetWorker, worker, null); }

  public boolean getTunnelTrace() { return getBoolean(tunnelTrace); }
  public void setTunnelTrace(boolean b) { setBoolean(tunnelTrace,b,null); }

  public boolean getTelegramTrace() { return getBoolean(telegramTrace); }
  public void setTelegramTrace(boolean b) { setBoolean(telegramTrace,b,null); }

  ////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////
  public static final Action refreshAdapterList = newAction(0, null);
  /**
   * Action handled by doRefreshAdapterList, which rebuilds the adapter enums.
   */
  public void refreshAdapterList() { invoke(refreshAdapterList, null, null); }
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEibnetIpLinkLayer.class);

  /////////////////////////////////////////////////////////
  // Constructor
  //  initializes fields on instantiation
  ////////////////////////////////////////////////////////
  public BEibnetIpLinkLayer() { initFields(); }
 
  //////////////////////////////////////
  // Constants and Static Fields
  //////////////////////////////////////
  public static final int PACKET_LENGTH = 512;
  private static final Log log = Log.getLog("eibnetIp");
  /**
   * Set true only by the receiver thread when it starts running, and set false by linkStop or by
   * an interrupted socket rebuild; sendConnectRequest and linkStop both check it.
   */
  boolean alive = false;
  /**
   * Floor for both the configured inter-message delay and any single sleep in
   * performInterMessageDelay.
   */
  private static final long MIN_SLEEP_TIME = 10; // 10 mS is smallest sleep our code will perform

  /**
   * Maps each connect-status code to its lexicon text; connectErrorText falls back to the number
   * for codes not listed here.
   */
  public static  IntHashMap connectErrors = new IntHashMap(4);

  static {
    // hookup error codes with lexicon values
    connectErrors.put(E_NO_ERROR, BString.make(lex.get("error.eNoError")));
    connectErrors.put(E_CONNECTION_TYPE, BString.make(lex.get("error.eConnectionType")));
    connectErrors.put(E_CONNECTION_OPTION, BString.make(lex.get("error.eConnectionOption")));
    connectErrors.put(E_NO_MORE_CONNECTIONS, BString.make(lex.get("error.eNoMoreConnections")));
    connectErrors.put(E_NO_ERROR_WAITING, BString.make(lex.get("error.eNoErrorWaiting")));
    connectErrors.put(E_CONNECTION_ID, BString.make(lex.get("error.eConnectionId")));
    connectErrors.put(E_DATA_CONNECTION, BString.make(lex.get("error.eDataConnection")));
    connectErrors.put(E_KNX_CONNECTION, BString.make(lex.get("error.eKnxConnection")));
    connectErrors.put(E_RESPONSE_TIMEOUT, BString.make(lex.get("error.eResponseTimeout")));
    connectErrors.put(E_INTERRUPTED_EXCEPTION, BString.make(lex.get("error.eInterruptedException")));
    connectErrors.put(E_IO_EXCEPTION, BString.make(lex.get("error.eIOException")));
    connectErrors.put(E_DEVICE_DISABLED, BString.make(lex.get("error.eDeviceDisabled")));
    connectErrors.put(E_NOT_RUNNING, BString.make(lex.get("error.eNotRunning")));
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////////////////////////
  boolean goodSocket;                                 // true when the tunnel socket is usable
  /**
   * Single socket used as both the control and the data endpoint; createSockets replaces it and
   * linkStop closes it.
   */
  DatagramSocket tunnelSocket;                        // socket on BaseLayer port used for link messages
  DatagramPacket datagramOut;                         // empty outgoing datagram
  SocketReceiver tunnelRx;                            // receive driver thread object
  /**
   * Holds -1 while no port is bound; otherwise it equals localPort and is sent as the endpoint
   * port in every request.
   */
  int tunnelPort;                                  // local port of the tunnel socket

  private Thread tunnelRxThread;                      // receive driver thread for socket events
  /**
   * Null until updateLocalAddress resolves the selected adapter's IP, and reset to null by
   * linkStop.
   */
  private InetAddress myIp;                           // local address used for transmit
  private String oldIpAddr;
  /**
   * Cache for lookupInetAddr keyed by EibUtil.ipHash; set to null when the component stops.
   */
  private IntHashMap inetAddressTable;                // used for lookups
  /**
   * Devices keyed by the hashCode of their InetAddress, which processPacket uses to match a
   * datagram's source.
   */
  private IntHashMap devices;                         // table of known eib devices
  /**
   * Clock ticks of the last successful transmit; it starts at 0, so the first send is not delayed.
   */
  private long lastTxMessageTicks;                    // used in determining delay between messages

  private Object searchResponseListenersLock;         // lock for KnxSearchResponseListeners
  /**
   * Guarded by searchResponseListenersLock, so register, unregister and dispatch never interleave.
   */
  private Vector searchResponseListeners;             // vector of KnxSeachResponseListeners

  /**
   * Serializes transmit so the delay check, the send and its timestamp update happen as one step.
   */
  private Object transmitLock;                        // transmit guard object

 //////////////////////////////////////
 // Methods 
 //////////////////////////////////////

  /**
   * Hand a received packet to the packet worker for processing.
   */
  public void receiveDatagramPacket(DatagramPacket p) {
    // ensure we are not blocked
    getPacketWorker().post(new BEibnetIpDatagramTodo(p));
  }

  /**
   * Work item posted to the packet worker to process one received packet.
   */
  class BEibnetIpDatagramTodo implements Runnable
  { 
    /**
     * Carries one received datagram from the receiver thread to the packet worker. run() catches
     * any exception from processPacket and logs it, so a malformed packet is dropped without
     * escaping into the worker.
     */
    DatagramPacket packet;

    BEibnetIpDatagramTodo(DatagramPacket packet)
    { 
      this.packet = packet;
    }

    public void run()
    { 
      if (packet!=null)
      try
      { 
        BEibnetIpLinkLayer.this.processPacket(packet);
      }
      catch(Exception e)
      { log.error("Error processing Eibnet/IP packet!", e); }
    }
  }

  /**
   * Posts the adapter list rebuild and then the link start to the network's async queue instead of
   * doing socket work inside started(); linkStart returns early while the selected adapter is
   * still NONE.
   */
  public void started()
  {
    BEibnetIpNetwork.eibnet().postAsync(new Runnable()
    {
      public final void run() { setTcpIpAdapter(); }
    });
    BEibnetIpNetwork.eibnet().postAsync(new Runnable()
    {
      public final void run() { linkStart(); }
    });
  }

  public void stopped()
  {
    // Closes the socket and ends the receiver before the address cache is dropped.
    linkStop();
    inetAddressTable = null;
  }

  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    // Only a change of the selected adapter restarts the link; other property changes just pass to
    // the superclass.
    if (property.equals(localAdapter))
    {
      // Ignored while the component is not running, so changes made while stopped do not open
      // sockets.
      if (!isRunning()) return;

      // keep id and ip enums in step with the selected adapter
      int ordinal = getLocalAdapter().getOrdinal();
      // The three adapter enums share ordinals, so the id and IP enums are moved to the same
      // ordinal within their own ranges.
      setLocalAdapterId(BDynamicEnum.make(ordinal, getLocalAdapterId().getRange()));
      setLocalIpAddress(BDynamicEnum.make(ordinal, getLocalIpAddress().getRange()));
      // Stop, re-resolve the local address, and restart only when a real adapter is selected;
      // choosing NONE (ordinal -1) leaves the link stopped. linkStop does nothing unless the
      // receiver thread has set alive.
      linkStop();
      updateLocalAddress();
      if (ordinal != -1)
        linkStart();
    }
  }

  public final boolean isParentLegal(BComponent parent)
  {
    // Restricts placement to a BEibnetIpNetwork, which getNetwork casts its parent to.
    return parent instanceof BEibnetIpNetwork;
  }

  protected BEibnetIpNetwork getNetwork()
  {
    return (BEibnetIpNetwork)getParent();
  }

  public void doRefreshAdapterList()
  {
    // Rebuilds the enums on the action's calling thread; through changed() this can restart the
    // link.
    setTcpIpAdapter();
  }

  /**
   * Form a UDP packet socket for CONTROL and DATA, using my fixed
   *  attached endpoint.
   */
  public synchronized void createSockets()
    throws SocketException
  {
    // Reset to -1 first so a failed search leaves no stale port; any previous socket is closed
    // before new ports are tried.
    tunnelPort = -1;
    log.message( "createSockets");
    if (tunnelSocket != null)
    {
      tunnelSocket.close();
      tunnelSocket = null;
    }

    // Tries each port from localPortMin through localPortMax inclusive, binding to myIp and
    // stopping at the first that binds; with the defaults 3500 and 4000 that is up to 501
    // attempts.
    int port = getLocalPortMin();
    while (port < (getLocalPortMax()+1))
    {
      log.message( "checking if port "+port+" is available");
      try
      {
        tunnelSocket = new DatagramSocket(port, myIp);
        // A one-second timeout lets the receiver's blocking receive wake regularly to recheck the
        // alive flag.
        tunnelSocket.setSoTimeout(1000);
        // The receiver reads from its own socket reference, so tunnelRx must exist before this is
        // called; linkStart creates it first.
        tunnelRx.setSocket(tunnelSocket);
        tunnelPort = port;
        // Publishes the bound port in the read-only localPort property.
        setLocalPort(port);
        break;
      }
      catch(SocketException se)
      {
        log.error( "unable to create controlEnpoint "+port, se);
      }
      port++;
    }

    log.message( "using port "+tunnelPort);
    // No port in the range could be bound; the caller decides whether to retry.
    if (tunnelPort == -1)
    {
      throw new SocketException( "unable to find available port");
    }
  }

  /**
   * Sends a CONNECT_REQUEST message to current eibnetIp device.
   */
  public void sendConnectRequest(BEibnetIpDevice device)
  {
    // Returns silently until the receiver thread has started, and also once the link has been
    // stopped.
    if (!alive)
    {
      return;
    }

    try
    {
      // The same tunnelPort is given for the control and data endpoints, because one socket
      // handles both.
      LinkLayerRequest connectRequest = new LinkLayerConnectRequest(myIp, tunnelPort, tunnelPort);
      byte requestBytes[] = connectRequest.toBytes();
      // Control requests are addressed to the device's configured IP at the fixed
      // EIBNETIP_PORT_NUMBER, not to a data endpoint.
      InetAddress isa = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(device.getIpAddress()));
      DatagramPacket packet = new DatagramPacket(requestBytes, connectRequest.length(),
                                isa, EIBNETIP_PORT_NUMBER);
      log.trace( "tx CONNECT_REQUEST to "+device.getIpAddress());
      tunnelSocket.send(packet);
    }
    catch(UnknownHostException uhe) {
      // Failures here are printed and not rethrown, so callers see no error; any reply arrives
      // later as a CONNECT_RESPONSE.
      uhe.printStackTrace();
    }
    catch(IOException ioe) {
      ioe.printStackTrace();
    }
    catch(NullPointerException ne) {
      // A null device, or a socket cleared by linkStop, shows up here as a NullPointerException.
      if (device == null)
        log.error("device is null");
      ne.printStackTrace();
    }
  }

  /**
   * Sends a CONNECTION_STATE_REQUEST message to current eibnetIp device.<p>
   *
   * @param device the device to send the message to
   */
  public void sendConnectionStateRequest(BEibnetIpDevice device)
    throws IOException
  {
    try
    {
      // The channel id is the one stored from the last successful CONNECT_RESPONSE; the reply is
      // checked against it in processEibnetIpCore.
      LinkLayerRequest stateRequest = new LinkLayerConnectionStateRequest(myIp, tunnelPort,
                                                                device.getConnection().getChannelId());
      // Uses the device's resolved address rather than parsing its IP string as the other requests
      // do.
      InetAddress isa = device.getDeviceIpAddress();
      DatagramPacket packet = new DatagramPacket(stateRequest.toBytes(), stateRequest.length(),
                                isa, EIBNETIP_PORT_NUMBER);
      tunnelSocket.send(packet);
    }
    catch(UnknownHostException uhe) {
      uhe.printStackTrace();
      // Unlike sendConnectRequest, an unresolved address is rethrown as an IOException so the
      // caller can react.
      throw new IOException("unknown host");
    }
  }

  /**
   * Sends a DESCRIPTION_REQUEST message to current eibnetIp device.
   *
   * @param device the device to send the message to
   */
  public void sendDescriptionRequest(BEibnetIpDevice device)
    throws IOException
  {
    try
    {
      // The reply is handled as DESCRIPTION_RESPONSE, which fills in the device's hardware,
      // service, description and MAC information.
      LinkLayerRequest descRequest = new LinkLayerDescriptionRequest(myIp, tunnelPort);
      byte requestBytes[] = descRequest.toBytes();
      InetAddress isa = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(device.getIpAddress()));
      DatagramPacket packet = new DatagramPacket(requestBytes, descRequest.length(),
                                isa, EIBNETIP_PORT_NUMBER);
      log.trace( "tx DESCRIPTION_REQUEST to "+device.getIpAddress());
      tunnelSocket.send(packet);
    }
    catch(UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new IOException("unknown host");
    }
  }

  /**
   * Send a DISCONNECT_REQUEST message to current eibnetIp device.
   *
   * @param device the device to send the message to
   * @param channelId The channel id to disconnect
   */
  public void sendDisconnectRequest(BEibnetIpDevice device, int channelId)
    throws IOException
  {
    try
    {
      // channelId is passed in rather than read from the device, so a channel other than the
      // current one can be closed.
      LinkLayerRequest disconnect = new LinkLayerDisconnectRequest(myIp, tunnelPort, channelId);
      byte requestBytes[] = disconnect.toBytes();
      InetAddress isa = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(device.getIpAddress()));
      DatagramPacket packet = new DatagramPacket(requestBytes, disconnect.length(),
                                isa, EIBNETIP_PORT_NUMBER);
      log.trace( "tx DISCONNECT_REQUEST to "+device.getIpAddress());
      tunnelSocket.send(packet);
    }
    catch(UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new IOException("unknown host");
    }
  }

  /**
   * Send a TUNNELLING_ACK message towards the device.
   */
  public void sendAck(BEibnetIpDevice device, int tsq)
    throws IOException
  {
    try
    {
      // Acknowledges sequence number tsq on the device's current channel with status 0.
      TunnelAck ackMessage = new TunnelAck(device.getConnection().getChannelId(), tsq, 0);
      byte requestBytes[] = ackMessage.toBytes();
      // The ack goes to the device's IP, but to the port of the data endpoint learnt from
      // CONNECT_RESPONSE.
      InetAddress isa = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(device.getIpAddress()));
      DatagramPacket packet =
         new DatagramPacket(requestBytes, ackMessage.length(), isa, device.getDataEndpoint().getPort());
      if (getTunnelTrace())
      {
        log.trace( "tx TUNNELLING_ACK to "+device.getIpAddress()+" seq="+tsq);
        log.trace( "tx packet "+ByteArrayUtil.toHexString(packet.getData())+" to "+packet.getAddress().getHostAddress());
      }
      tunnelSocket.send(packet);
    }
    catch(UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new IOException("unknown host");
    }
  }


  /**
   * Send a TUNNELLING_REQUEST message to the given device.
   *
   * @param device  The device to send the LDataRequest to.
   * @param request ldataRequest
   */
  public void sendTunnelRequest(BEibnetIpDevice device, LDataReq request, int tsq)
    throws IOException
  {
    // Refuses to send unless the device reports a connected tunnel.
    if (device.isConnected() == false)
    {
      throw new IOException("tunnel not connected");
    }
    try
    {
      // Update the source address to that obtained on connection
      //
      request.getSource().setAddress(device.getConnection().getIndividualAddress().getAddress());

      request.toBytes(); // update length first
      if (getTelegramTrace())
      {
        log.trace( "tx " + request.toString());
      }

      // Wraps the LDataReq with the channel id and the caller's sequence number tsq; the send
      // counter itself is kept by the caller and not advanced here.
      TunnelRequest tunnelRequest = new TunnelRequest(device.getConnection().getChannelId(),
                                                      tsq, request);
      byte requestBytes[] = tunnelRequest.toBytes();
      // Tunnelling data goes to the data endpoint address and port from CONNECT_RESPONSE.
      InetAddress isa = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(device.getDataEndpoint().getAddress()));
      DatagramPacket packet =
              new DatagramPacket(requestBytes, tunnelRequest.length(),
                                 isa, device.getDataEndpoint().getPort());

      if(getTunnelTrace())
        log.trace( "tx TUNNELLING_REQUEST to "+device.getIpAddress());

      // Only this send goes through transmit, so tunnelling requests are the ones spaced by the
      // inter-message delay.
      transmit(packet);
    }
    catch(UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new IOException("unknown host");
    }
  }


  /**
   * Rebuild the localAdapter, localAdapterId and localIpAddress enums
   * from the enabled adapters of the platform TCP/IP service.
   */
  private final void setTcpIpAdapter()
  {
    // Rebuilds the three adapter enums from the enabled adapters that have an IP address, keeping
    // NONE at ordinal -1 and numbering the rest 0, 1, 2 in cursor order. The previously selected
    // id is looked up by tag so that it keeps the selection under its new ordinal. For example,
    // with adapters A, disabled B and C, and C selected before, C gets ordinal 1 and stays
    // selected.
    try
    {
      String currentTag = getLocalAdapterId().getTag();
      int currentOrdinal = getLocalAdapterId().getOrdinal();
      System.out.println("localAdapterId:currentTag="+currentTag+", currentOrdinal="+currentOrdinal);

      BTcpIpPlatformService service = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
      // Leasing the service makes its adapter settings available for reading below.
      service.lease();

      BTcpIpHostSettings settings = service.getSettings();

      Array ordinals = new Array(Integer.class);
      ordinals.add(new Integer(-1));

      Array names = new Array(String.class);
      names.add(NONE);

      Array ids = new Array(String.class);
      ids.add(NONE);

      Array ips = new Array(String.class);
      ips.add(NONE);

      boolean currentFound = false;
      // Next ordinal to assign; disabled or address-less adapters are skipped and do not consume
      // one.
      int nextOrdinal = 0;

      SlotCursor cursor = settings.getAdapters().getProperties();
      while (cursor.next(BTcpIpAdapterSettings.class))
      {
        BTcpIpAdapterSettings adapter = (BTcpIpAdapterSettings)cursor.get();
        if (getAdapterDebug())
          dumpAdapter(adapter);

        if (!adapter.getIsAdapterEnabled() || adapter.getIpAddress().equals(""))
          continue;

        // getTcpIpAdapter unescapes the id tag before comparing it with the raw adapter id.
        String name = SlotPath.escape(adapter.getDescription());
        String ip = SlotPath.escape(adapter.getIpAddress());
        String id = SlotPath.escape(adapter.getAdapterId());
        // Tags are compared in escaped form, so a matching id carries its selection over to the
        // new ordinal.
        if (currentTag.equals(id))
        {
          currentFound = true;
          currentOrdinal = nextOrdinal;
        }

        // enum tags must be unique
        for (int i = 0; i < names.size(); i++)
        {
          // Appends $20 each time the name matches an earlier tag, and checking continues with the
          // lengthened name. So three adapters with one description end up with no suffix, one
          // suffix and two suffixes.
          if (((String)names.get(i)).equals(name))
            name = name + "$20";
        }
        for (int i = 0; i < ips.size(); i++)
        {
          // IP tags get the same treatment, so two adapters reporting the same address still yield
          // distinct tags.
          if (((String)ips.get(i)).equals(ip))
            ip = ip + "$20";
        }

        ordinals.add(new Integer(nextOrdinal++));
        names.add(name);
        ips.add(ip);
        ids.add(id);
      }

      // Arrays are trimmed to their exact length so the four arrays line up index for index in
      // each BEnumRange.
      Integer[] ordinalObjects = (Integer[])ordinals.trim();
      String[] nameTags = (String[])names.trim();
      String[] ipTags = (String[])ips.trim();
      String[] idTags = (String[])ids.trim();
      int[] ordinalValues = new int[ordinalObjects.length];
      for (int i = 0; i < ordinalObjects.length; i++)
        ordinalValues[i] = ordinalObjects[i].intValue();

      BDynamicEnum nameEnum;
      BDynamicEnum ipEnum;
      BDynamicEnum idEnum;
      // Selection rule: keep a previously selected adapter that is still present; otherwise select
      // the only adapter if there is exactly one (a length of 2 counts NONE); otherwise fall back
      // to NONE.
      if (currentFound)
      {
        nameEnum = BDynamicEnum.make(currentOrdinal, BEnumRange.make(ordinalValues, nameTags));
        ipEnum = BDynamicEnum.make(currentOrdinal, BEnumRange.make(ordinalValues, ipTags));
        idEnum = BDynamicEnum.make(currentOrdinal, BEnumRange.make(ordinalValues, idTags));
      }
      else if (ordinalValues.length == 2)
      {
        // only one adapter available, select it
        nameEnum = BDynamicEnum.make(ordinalValues[1], BEnumRange.make(ordinalValues, nameTags));
        ipEnum = BDynamicEnum.make(ordinalValues[1], BEnumRange.make(ordinalValues, ipTags));
        idEnum = BDynamicEnum.make(ordinalValues[1], BEnumRange.make(ordinalValues, idTags));
      }
      else
      {
        nameEnum = BDynamicEnum.make(ordinalValues[0], BEnumRange.make(ordinalValues, nameTags));
        ipEnum = BDynamicEnum.make(ordinalValues[0], BEnumRange.make(ordinalValues, ipTags));
        idEnum = BDynamicEnum.make(ordinalValues[0], BEnumRange.make(ordinalValues, idTags));
      }

      // The id and IP enums are set before the name enum, because setting localAdapter triggers
      // changed(), which reads their new ranges.
      setLocalAdapterId(idEnum);
      setLocalIpAddress(ipEnum);
      setLocalAdapter(nameEnum);
    }
    catch (ActionInvokeException e)
    {
      e.printStackTrace();
      Throwable cause = e.getCause();
      if (cause != null)
        cause.printStackTrace();
      // The exception is printed together with its cause and then rethrown to the caller.
      throw e;
    }
  }


  private final BTcpIpAdapterSettings getTcpIpAdapter()
  {
    BTcpIpAdapterSettings adapter;
    // Enum tags hold escaped ids, so the tag is unescaped before it is compared with each
    // adapter's raw id; null is returned when no adapter matches.
    String adapterId = SlotPath.unescape(getLocalAdapterId().getTag());       // id of the selected adapter

    BTcpIpPlatformService service = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
    service.lease();

    SlotCursor cursor = service.getSettings().getAdapters().getProperties();
    while (cursor.next(BTcpIpAdapterSettings.class))
    {
      adapter = (BTcpIpAdapterSettings)cursor.get();
      if (adapterId.equals(adapter.getAdapterId()))
        return adapter;
    }
    return null;
  }


  private final void updateLocalAddress()
  {
    // Does nothing when stopped, and keeps the previous myIp when the selected adapter is not
    // found.
    if (!isRunning()) return;
    try {
      BTcpIpAdapterSettings adapter = getTcpIpAdapter();
      if (adapter == null) return;

      // Parses the adapter's numeric IP string into bytes; a malformed string is logged and leaves
      // myIp unchanged.
      myIp = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(adapter.getIpAddress()));
    }
    catch (Exception e) {
      log.error( "Invalid Eibnet/IP Link layer configuration!", e);
    }
  }

  public InetAddress getLocalAddress()
  {
    // Resolves the address lazily, so the result can still be null when stopped or when no adapter
    // matches.
    if (myIp == null) {
      updateLocalAddress();
    }
    return myIp;
  }

  /**
   * Guard the creation/destruction of the tunnel layer
   */
  public synchronized void linkStart()
  {
    log.trace("link start");

    // Returns early when NONE is selected or no local address resolves, so no socket is opened.
    if (getLocalAdapter().getOrdinal() == -1) return;

    updateLocalAddress();
    if (myIp == null) return;

    // The receiver object is created before createSockets, which hands it the new socket.
    if (tunnelRx == null)
    {
      tunnelRx = new SocketReceiver();

    }

    // A socket failure is not fatal here: goodSocket stays false and the receiver thread keeps
    // retrying createSockets.
    try {
      createSockets();
      goodSocket = true;
    }
    catch (java.net.SocketException e)
    {
      e.printStackTrace();
      goodSocket = false;
    }

    try
    {
      // Waits two seconds while holding this object's lock, so createSockets, linkStop and the
      // other synchronized methods wait too.
      Thread.sleep(2000);
    }
    catch(InterruptedException i)
    {
      i.printStackTrace();
    }

    // Start the tunnel layer receiver
    if (tunnelRxThread != null && tunnelRxThread.isAlive()) return;
    // A receiver thread that is still alive is reused; otherwise a new thread named EibLRx is
    // started, and it sets alive when it runs.
    tunnelRxThread = new Thread(tunnelRx, "EibLRx");
    tunnelRxThread.start();
  }

  public synchronized void linkStop()
  {
    // Does nothing until the receiver thread has set alive.
    if (!alive) return;
 
    log.trace( "link stop");
    // Clearing alive before closing the socket lets the receiver treat the resulting
    // SocketException as shutdown and leave its loop, instead of rebuilding the socket.
    alive = false;
    tunnelRxThread.interrupt();
    // Closing the socket unblocks the receiver's pending receive.
    if (tunnelSocket != null) tunnelSocket.close();
    tunnelSocket = null;
      tunnelRxThread = null;
    tunnelRx = null;
    // Cleared so the next start resolves the adapter address again.
    myIp = null;
  }

  /**
   * TunnelLayer rx thread handler
   */
  final class SocketReceiver implements Runnable
  {

     /**
      * Socket the receive loop reads from; createSockets sets it each time a port is bound.
      */
     DatagramSocket socket;

    /////////////////////////////////////////////////
    // Thread Handler
    ////////////////////////////////////////////////
    public final void run()
    {
      // alive is set here, on the receiver thread. The loop runs until linkStop clears it, an
      // interrupt occurs during a rebuild, or a NullPointerException ends it.
      alive = true;

      while (alive)
      {
        // A socket marked unusable is rebuilt before receiving. Success pauses one second, and a
        // failed bind is tried again on the next pass without a pause.
        if (!goodSocket)
        {
          // re-initialize the socket
          try
          {
            createSockets();
            goodSocket = true;
            Thread.sleep(1000);
            continue;
          }
          catch(InterruptedException ie)
          {
            // An interrupt during the one-second pause ends the loop.
            alive = false;
            continue;
          }
          catch(IOException e)
          {
            continue;
          }
        }

        try
        {
          // A fresh buffer is needed for every datagram because the packet is handed to another
          // thread and must not be overwritten by the next receive; datagrams longer than
          // PACKET_LENGTH are truncated by the socket.
          byte buf[] = new byte[PACKET_LENGTH];
          DatagramPacket packet = new DatagramPacket(buf, PACKET_LENGTH);
          socket.receive(packet);
          BEibnetIpLinkLayer.this.receiveDatagramPacket(packet);
        }
        catch (NullPointerException npe)
        {
          // The loop ends on a NullPointerException, for example when no socket has been set,
          // rather than spinning.
          if (socket == null)
            log.error("DatagramSocket is null");
          npe.printStackTrace();
          break;
        }
        catch(InterruptedIOException e) // receive timed out
        {                               //  nothing to do.
        }
        catch(SocketException e)
        {
          // While alive, a socket error marks the socket for rebuild; after linkStop it is the
          // expected result of the close, and the loop then exits on the cleared flag.
          e.printStackTrace();
          if (alive)
            goodSocket = false;
        }
        // bad paket received
        catch(IOException e)
        {
          e.printStackTrace();
          log.error( "Error receiving Eibnet/IP packet!", e);
        }
        // any other uncaptured exceptions
        catch (Throwable t)
        {
          // Any other failure is logged and the loop continues, so one bad datagram does not stop
          // reception.
          log.error( "Unknown exception in IP Link Layer:", t);
        }
      }
    }



    /**
     * Accessors through which createSockets swaps in a newly bound socket.
     */
    public final DatagramSocket getSocket() { return socket; }
    public final void setSocket(DatagramSocket _socket) { socket = _socket; }
  }


  /**
   * Process datagrams received by internet.
   *
   * @param datagramPacket the received datagramPacket
   */
  private final void processPacket(DatagramPacket datagramPacket)
  {
    // Runs on the packet worker. The device is found by the hashCode of the source address, the
    // same key registerDevice uses; an unknown source still gets core processing but not
    // tunnelling.
    InetAddress sourceAddress = datagramPacket.getAddress();      // get address of tcp/id message source
    int packetLength = datagramPacket.getLength();    // determine packet length

    BEibnetIpDevice device = (BEibnetIpDevice)devices.get(sourceAddress.hashCode());
    if (device == null)
      log.trace( sourceAddress.getHostAddress()+" does not map to a configured device");

    // Datagrams whose source is the link's own address are discarded.
    if (sourceAddress.equals(myIp))
    { 
      // ignore my own packets
      log.trace( sourceAddress.getHostAddress()+" is myIp, discard!");
      return;
    }

    // the copy here is to remove packet padding from the received datagram,
    // so that the eibnetInputstream.read result is correct
    byte data[] = new byte[packetLength];
    System.arraycopy(datagramPacket.getData(), 0, data, 0, packetLength);
    if(getTunnelTrace())
    {
      log.trace( "rx packet "+ByteArrayUtil.toHexString(data)+" from "+sourceAddress.getHostAddress());
    }

    EibnetIpInputStream inputStream =
      EibnetIpInputStream.make(data, 0, data.length);

    // HEADER - first 6 octets
    int headerSize = inputStream.read();                 // octet1 size in bytes of this header
    // The header checks reject any frame whose header size or protocol version differs from the
    // supported value; the errors are logged only when tracing is on.
    if (headerSize != HEADER_SIZE_10)
    {
      if (log.isTraceOn()) log.error("Unexpected header size read");
      return;
    }

    int eibnetVersion = inputStream.read();              // octet2 eibnetIp stack version
    if (eibnetVersion != EIBNETIP_VERSION_10) // eibnet server "version"
    {
      if (log.isTraceOn()) log.error("Unexpected version read");
      return;
    }

    int serviceType = inputStream.read();                // octet3 is service type byte1
    int subServiceType = inputStream.read();             // octet4 is service type byte 2
    int length = inputStream.readInt();                  // octet5-6 packet length

    // Verify the incoming packet contains the specified # of octets
    if (length < HEADER_SIZE_10 || (inputStream.available()) < (length - HEADER_SIZE_10))
    {
      // Rejects a declared length shorter than the header or longer than the bytes received. For
      // example, a declared length of 20 needs 14 octets after a 6-octet header, so a frame with
      // only 10 left fails. Extra trailing octets are allowed.
      log.error("incomplete packet received");
      return;
    }

    // ACTIONS - depending on service type of packet received
    //
    switch(serviceType)
    {
      case EIBNETIP_CORE:
        // Core frames are handled even without a known device, since search responses can come
        // from unregistered hosts.
        processEibnetIpCore(device, inputStream, subServiceType);
        break;
      case EIBNETIP_DEVMGMT:
        log.trace( "rx EIBNETIP_DEVMGMT packet");
        break;
      case EIBNETIP_TUNNELING:
        // Tunnelling frames need a registered device, whose connection supplies the channel and
        // sequence state.
        if (device != null)
          processEibnetIpTunnel(device, inputStream, subServiceType, length);
        break;
      case EIBNETIP_ROUTING:
        log.trace( "rx EIBNETIP_ROUTING packet");
        break;
      case EIBNETIP_REMLOG:
        log.trace( "rx EIBNETIP_REMLOG packet");
        break;
      case EIBNETIP_REMCONF:
        log.trace( "rx EIBNETIP_REMCONF packet");
        break;
      case EIBNETIP_OBJSRV:
        log.trace( "rx EIBNETIP_OBJSRV packet");
        break;
      default:
        log.error("rx unknown service type "+serviceType+" received from "+sourceAddress.getHostAddress());
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // EibnetIpCore Service Packet Handler
  //////////////////////////////////////////////////////////////////////////
  void processEibnetIpCore(BEibnetIpDevice device, EibnetIpInputStream eibIn, int subServiceType)
  { 
    // Handles one core frame, with eibIn positioned at the body. Request frames are only logged,
    // and every response except SEARCH_RESPONSE is dropped when the source is not a registered
    // device.
    byte searchResponseBuf[];

    switch(subServiceType)
    {
      case SEARCH_REQUEST:
        if (device == null) return;
        log.trace( "rx SEARCH_REQUEST, processing not implemented");

        break;

      case SEARCH_RESPONSE:

        if (log.isTraceOn() == true)
        {
          if (device != null)
            log.trace( "rx SEARCH_RESPONSE from "+device.getIpAddress());
          else
            log.trace( "rx SEARCH RESPONSE");
        }

        // get contents buf from [header + 6 , end]
        searchResponseBuf = new byte[eibIn.available()];
        // The remaining body bytes are copied once, and the same array is given to each listener
        // in registration order while the listener lock is held, so registrations wait.
        eibIn.read(searchResponseBuf,0, searchResponseBuf.length);

        try
        {
          // An IOException from a listener ends the dispatch for the listeners after it.
          synchronized(searchResponseListenersLock)
          {
            // forward the packet to the classes that registered
            // to listen for Search Responses.
            for (int i=0; i < searchResponseListeners.size(); i++)
            {
              ((KnxSearchResponseListener) searchResponseListeners.elementAt(i)).rcvSearchResponse(searchResponseBuf);
            }
          }
        }
        catch(IOException e)
        { e.printStackTrace(); }

        break;
      case DESCRIPTION_REQUEST:
        {
          if (device == null) return;
          log.trace( "rx DESCRIPTION_REQUEST from "+device.getIpAddress()+", processing not implemented");
        }
        break;
      case DESCRIPTION_RESPONSE:
        {
          if (device == null) return;
          log.trace( "rx DESCRIPTION_RESPONSE from "+device.getIpAddress());

          try
          {
            // The hardware DIB is read first and the services DIB follows it in the body; the
            // friendly name and MAC are copied from the hardware DIB.
            BDeviceHardwareDib dib = eibIn.readHardwareDib();

            device.setDeviceInfo(dib);
            device.setServicesInfo(eibIn.readServices());
            device.setDescription(dib.getFriendlyName());
            device.setMacAddress(dib.getMacAddress());
          }
          catch(IOException e)
          { e.printStackTrace(); }
        }
        break;
      case CONNECT_REQUEST:
        {
          if (device == null) return;
          log.message( "rx CONNECT_REQUEST from "+device.getIpAddress()+", processing not implemented");
        }
        break;

      case CONNECT_RESPONSE:
        {
          if (device == null) return;

          // Defaults of 0 so the device is still notified if reading the body fails.
          int channelId = 0;
          int error = 0;

          try
          {
            // The first two body octets are the channel id and the connect status; on success they
            // are followed by the data endpoint HPAI, the CRD length, the connection type and the
            // individual address.
            channelId = eibIn.read();                       // get channel id
            error = eibIn.read();

            if (error == E_NO_ERROR)
            {
              log.trace( "rx CONNECT_RESPONSE from "+device.getIpAddress()+" :channel="+channelId);
              device.getConnection().setChannelId(channelId); //verify channel id
              BEibnetIpHpai dataEndPoint = eibIn.readHpai();     // get dataendpoint, hpai struct
              device.setDataEndpoint(dataEndPoint);              // save it!
              int crdStructLength = eibIn.read();                    // get length of crd struct, always 4 for Knx

              // A CRD length other than 4, or a connection type other than tunnel, aborts the
              // setup into the catch below and leaves the fields already stored.
              if (crdStructLength != 4)
                throw new IOException("incorrect struct length for CRI_CRD");

              device.getConnection().setTypeCode(BEibnetIpConnectionTypeEnum.make(eibIn.read()));
              if(!device.getConnection().getTypeCode().equals(BEibnetIpConnectionTypeEnum.tunnelConnection))
                throw new IOException("connection type not tunnel");

              device.getConnection().setIndividualAddress(eibIn.readIndividualAddress());  //set device read address
              // A new connection restarts the receive sequence at 0, resets the device's send
              // counter and records the time of this message.
              device.getConnection().setSequenceCounter(0);
              device.resetTunnelSendCounter();
              device.setTimeOfLastMessage();
            }
            else if (error == E_CONNECTION_TYPE)
            {
              log.error( "rx CONNECT_RESPONSE, error=E_CONNECTION_TYPE");
            }
            else if (error == E_CONNECTION_OPTION)
            {
              log.error( "rx CONNECT_RESPONSE, error=E_CONNECTION_OPTION");
            }
            else if (error == E_NO_MORE_CONNECTIONS)
            {
              log.error( "rx CONNECT_RESPONSE, error=E_NO_MORE_CONNECTIONS");
            }
            else
            {
              log.error( "rx CONNECT_RESPONSE, unrecongnized error code:"+ error);
            }
          }
          catch(Exception e)
          { e.printStackTrace(); }

          // Called in every case (success, refusal or parse failure) with whatever channel id and
          // status were read.
          device.handleConnectionMessage(channelId, error);
        }
        break;
      case CONNECTIONSTATE_REQUEST:
        {
          if (device == null) return;
          log.trace( "rx CONNECTIONSTATE_REQUEST from "+device.getIpAddress()+":, processing not implemented");
        }
        break;
      case CONNECTIONSTATE_RESPONSE:
        {
          if (device == null) return;
          if (getTunnelTrace())
            log.trace( "rx CONNECTIONSTATE_RESPONSE from "+device.getIpAddress());

          int channelId = eibIn.read();          //channelId
          int error = eibIn.read();              //error

          // A reply for a different channel marks the device disconnected and is reported as
          // E_CONNECTION_ID, whatever status it carried.
          if (channelId == device.getConnection().getChannelId())
          {
            if (error != E_NO_ERROR)
              device.setConnected(false);
            else
              device.setConnected(true);
          }
          else
          {
            device.setConnected(false);
            error = E_CONNECTION_ID;
          }

          if (getTunnelTrace())
          {
            if (device.isConnected())
              log.trace( "device "+device.getIpAddress()+" is connected on channel "+channelId);
            else
              log.message( device.getIpAddress()+":channel "+channelId+" is disconnected, error="+
                                                                connectErrorText(error));
          }

          // The device gets the possibly replaced status, so a channel mismatch is seen as a
          // connection-id error.
          device.handleConnectionMessage(channelId, error);
        }
        break;
      case DISCONNECT_REQUEST:
        {
          if (device == null) return;

          // Body layout is the channel id, one reserved octet, then the control endpoint HPAI that
          // the response is sent to.
          int channelId = eibIn.read();                //get channelId
          log.message( "rx DISCONNECT_REQUEST from "+device.getIpAddress()+
                                     ": for channel "+channelId);

          eibIn.read();                         // reserved
          BEibnetIpHpai controlEndpoint = null;

          try
          {
            // If the HPAI cannot be read, no response is sent and the connection state is left as
            // it is.
            controlEndpoint = eibIn.readHpai();
          }
          catch(IOException e)
          { e.printStackTrace(); break; }

          log.trace( "tx DISCONNECT_RESPONSE, channel="+channelId);
          // build disconnect disconnect_response
          ByteArrayOutputStream outByteArray = new ByteArrayOutputStream();

          // The eight-octet DISCONNECT_RESPONSE is built by hand: six header octets, with the
          // total length written as the two octets 0 and 8, then the channel id and status.
          outByteArray.write(HEADER_SIZE_10);    // header size
          outByteArray.write(EIBNETIP_VERSION_10); // protocol version
          outByteArray.write(EIBNETIP_CORE);      // service type
          outByteArray.write(DISCONNECT_RESPONSE); // service type
          outByteArray.write(0);                 // total length
          outByteArray.write(0x8);               // total length
          outByteArray.write(channelId);                 // channelID
          // Status is E_NO_ERROR only when the request names the device's current channel, and
          // E_CONNECTION_ID otherwise.
          outByteArray.write( (channelId == device.getConnection().getChannelId())?E_NO_ERROR:E_CONNECTION_ID);   // status

          try
          {
            // The response goes to the control endpoint named in the request, not to the device's
            // configured address.
            InetAddress isa = InetAddress.getByAddress(IPAddressUtil.numericStringToByteArray(controlEndpoint.getAddress()));
            DatagramPacket outPacket = new DatagramPacket(outByteArray.toByteArray(), outByteArray.size(),
                                                          isa, controlEndpoint.getPort());
            log.trace( "tx packet "+ByteArrayUtil.toHexString(outPacket.getData())+" to "+outPacket.getAddress().getHostAddress());
            tunnelSocket.send(outPacket);
          }
          catch(UnknownHostException uhe) {
            uhe.printStackTrace();
          }
          catch(IOException e)
          { e.printStackTrace(); }

          // Only a disconnect of the current channel drops the connection. The two-second pause
          // runs on the packet worker, so queued datagrams wait before device.connect() starts a
          // new connection.
          if (channelId == device.getConnection().getChannelId())
          {
            device.setConnected(false);

            try
            {
              Thread.sleep(2000);
            }
            catch(InterruptedException i)
            {
              i.printStackTrace();
            }

            // initiate connection re-request
            device.connect();
          }
        }
        break;
      case DISCONNECT_RESPONSE:
        {
          if (device == null) return;
          int channelId = eibIn.read();                //get channelId
          int error = eibIn.read();                    //get error

          log.message( "rx DISCONNECT_RESPONSE from "+device.getIpAddress()+":channel "+channelId+':'+connectErrorText(error));
          // Any DISCONNECT_RESPONSE marks the device disconnected, whatever channel or status it
          // reports.
          device.setConnected(false);
        }
        break;
      default:
        log.error("received CORE UNKNOWN command, processing not implemented");
        break;
    } // end switch
  }

  //////////////////////////////////////////////////////////////////////////
  // EibnetIpTunnel Service Packet Handler
  //////////////////////////////////////////////////////////////////////////
  void processEibnetIpTunnel(BEibnetIpDevice device, EibnetIpInputStream eibIn, int subServiceType, int totalLength)
  {
    // Every tunnelling frame starts with a connection header; a frame whose channel id differs
    // from the device's current channel is logged and dropped.
    ConnectionHeader connectHeader = null;
    try
    {
      connectHeader = eibIn.readConnectionHeader();
    }
    catch(IOException e)
    { e.printStackTrace(); return; }

    if (connectHeader.getId() != device.getConnection().getChannelId())
    {
      log.error("incorrect header id:"+connectHeader.getId()+" endpoint:"+
                                      device.getConnection().getChannelId());
      return;
    }

    switch(subServiceType)
    {
      case TUNNELLING_REQUEST: // Verify & process received packet
        if (getTunnelTrace())
          log.trace( "rx TUNNELLING_REQUEST from "+device.getIpAddress()+" seq="+connectHeader.getSequenceCounter());

        // Receive sequencing: with an expected counter of 5, a request numbered 5 is acked, the
        // counter moves to 6 and the telegram is passed on. A request numbered 4 is a repeat whose
        // ack was lost; it is acked again but not processed. Any other number, such as 9, is not
        // acked, and the counter is set to 9 so that a resend is accepted.
        if (connectHeader.getSequenceCounter() == device.getConnection().getSequenceCounter())
        {
          // The telegram is what remains after the frame header and the 4 octets subtracted for
          // the connection header; with a total length of 21 and a six-octet header, 11 telegram
          // octets are read. Negative or oversized lengths are dropped without an ack.
          int telegramLength = (totalLength - HEADER_SIZE_10) - 4;
          if (telegramLength < 0 || telegramLength > eibIn.available())
          {
            log.error("invalid tunnel telegram length "+totalLength+" from "+device.getIpAddress());
            break;
          }
          try
          {
            // The ack is sent before the counter is advanced and before the telegram reaches the
            // tunnel layer; if the ack fails the counter is not advanced, so a resend is accepted.
            sendAck(device, connectHeader.getSequenceCounter());
            device.getConnection().incrementSequenceCounter();

            byte buf[] = new byte[telegramLength];                        // get remaining telegram
            eibIn.read(buf);                                              // and process in tunnel layer
            getNetwork().getTunnelLayer().processTunnelingResponse(device, buf);
          }
          catch(IOException e)
          { e.printStackTrace(); }
        }
        else if (connectHeader.getSequenceCounter() == (device.getConnection().getSequenceCounter() - 1))
        {
          //ACK seq# below expected due to earlier msg ACK getting lost - but ACK
          //it so cable head END knows we got it
          log.message("incoming seq of "+connectHeader.getSequenceCounter()+
                      " from "+device.getIpAddress()+" is one less than expected");
          try
          {
            sendAck(device, connectHeader.getSequenceCounter());
          }
          catch(IOException e)
          { e.printStackTrace(); }
        }
        else //invalid seq, do not ACK us knxnet/ip will handle error
        {
          log.message("incoming seq count of "+connectHeader.getSequenceCounter()+" from "+
                      device.getIpAddress()+" does not equal expected value of "+device.getConnection().getSequenceCounter());
          device.getConnection().setSequenceCounter(connectHeader.getSequenceCounter());
        }
        break;

      // Process the tunnel response
      case TUNNELLING_ACK:
        if (getTunnelTrace())
          log.trace( "rx TUNNELLING_ACK from "+device.getIpAddress()+":seq="+connectHeader.getSequenceCounter());

        // Only a clean ack is passed to the tunnel layer; a sequence-number error is just logged,
        // and any other status disconnects the device.
        if (connectHeader.getStatus() == E_NO_ERROR)
          getNetwork().getTunnelLayer().processTunnelingAck(connectHeader, device);
        else if (connectHeader.getStatus() == E_SEQUENCE_NUMBER)
          log.message( "TUNNELING_ACK E_SEQUENCE_NUMBER error with incoming seq count of "
                + connectHeader.getSequenceCounter() + " from " + device.getIpAddress()
                + ", seq counter currently at seq "
                + device.getConnection().getSequenceCounter());
        else
        {
          log.error( "TUNNELING_ACK error "+connectHeader.getStatus()+" from "+device.getIpAddress()+", seq="+
                                        connectHeader.getSequenceCounter());
          device.doDisconnect();
        }
        break;
      default:
        log.error( device.getIpAddress()+":invalid tunnel subcode");
    }
  }

  /**
   * Throttled send for tunnelling requests: under transmitLock it waits out the inter-message
   * delay, sends, and stamps the send time. A BindException is logged and swallowed, other
   * IOExceptions reach the caller, and a null socket only logs a warning.
   */
  public void transmit(DatagramPacket packet) throws IOException
  {
    if(getTunnelTrace())
      log.trace( "tx packet "+ByteArrayUtil.toHexString(packet.getData())+" to "+packet.getAddress().getHostAddress());

    synchronized (transmitLock)
    {
      performInterMessageDelay();
      if (tunnelSocket != null)
      {
        try
        {
          tunnelSocket.send(packet);
          // Only successful sends update the timestamp, so a failed send does not delay the next
          // one.
          lastTxMessageTicks = Clock.ticks();
        }
        catch (BindException e)
        {
          log.error( packet.getAddress().getHostAddress()+" "+e.getMessage());
        }
      }
      else
      {
        log.warning( "cannot send datagram because socket is null");
      }
    }
  }

  /**
   * Inter-message delay to throttle down the number of messages sent out on the wire.
   * If calculated delay is less than 10 milliseconds then use 10 milliseconds as the delay.
   *
   */
  protected void performInterMessageDelay()
  {
    // The configured delay is raised to at least MIN_SLEEP_TIME and compared with the ticks since
    // the last send, taken as milliseconds. Example: a 50 ms delay with 20 ms elapsed sleeps 30
    // ms; a 0 ms setting becomes 10 ms, and with 3 ms elapsed the computed 7 ms is raised to 10
    // ms.
    long delay = Math.max(getNetwork().getInterMessageDelay().getMillis(), MIN_SLEEP_TIME);
    long elapsedTicks = Clock.ticks() - lastTxMessageTicks;
    if (elapsedTicks >= delay) return;

    long tickDelay = Math.max(delay - elapsedTicks, MIN_SLEEP_TIME);
    try
    { Thread.sleep(tickDelay); }
    catch (java.lang.InterruptedException e)
    { e.printStackTrace(); }
    catch (Exception e)
    { e.printStackTrace(); }
  }

  /**
   * Return the InetAddress instance for the given IP address (IPv4 only). This method employs a simple cache
   * to improve performance on all lookups after the initial lookup.
   */
  public InetAddress lookupInetAddr(byte[] ip) throws UnknownHostException
  {
    // Rejects null arrays and arrays shorter than four bytes. Entries are keyed by EibUtil.ipHash,
    // added on the first lookup and not removed individually, so later lookups of the same address
    // reuse one InetAddress.
    if (ip == null || ip.length < 4)
      throw new UnknownHostException("Invalid IP address! " + ByteArrayUtil.toHexString(ip));
    int hash = EibUtil.ipHash(ip);
    InetAddress addr = (InetAddress)inetAddressTable.get(hash);
    if (addr == null)
    {
      addr = InetAddress.getByAddress(ip);
      inetAddressTable.put(hash, addr);
    }
    return addr;
  }

  /**
   * Prints each field of one adapter to standard output; used by setTcpIpAdapter when adapterDebug
   * is on.
   */
  private final void dumpAdapter(BTcpIpAdapterSettings d)
  {
    if(d == null)
      System.out.println("Adapter is NULL!");
    else
    {
      System.out.println("  adapterId = "+d.getAdapterId());
      System.out.println("  isAdapterEnabled = "+d.getIsAdapterEnabled());
      System.out.println("  canDisableAdapter = "+d.getCanDisableAdapter());
      System.out.println("  description = "+d.getDescription());
      System.out.println("  isDhcpEnabled = "+d.getIsDhcpEnabled());
      System.out.println("  canUseDhcp = "+d.getCanUseDhcp());
      System.out.println("  defaultGateway = "+d.getDefaultGateway());
      System.out.println("  dnsHosts = "+dumpVec(d.getDnsHosts()));
      System.out.println("  domain = "+d.getDomain());
      System.out.println("  ipaddress = "+d.getIpAddress());
      System.out.println("  subnetmask = "+d.getSubnetMask());
      System.out.println("  dhcpHost = "+d.getDhcpHost());
      System.out.println("  dchpLeaseGranted = "+d.getDhcpLeaseGranted());
      System.out.println("  dhcpLeaseExpires = "+d.getDhcpLeaseExpires());
    }
  }
  /**
   * Joins the string form of each property of the vector, each followed by a semicolon; an empty
   * vector gives an empty string.
   */
  private final String dumpVec(BVector vector)
  {
    StringBuffer sb = new StringBuffer();

    SlotCursor c = vector.getProperties();
    while(c.next())
    {
      sb.append(c.get().toString()).append(';');
    }
    return sb.toString();
  }


  public void spy(SpyWriter out)
    throws Exception
  {
    // Adds adapter and socket details to the spy page, but only while running.
    super.spy(out);
    if (!isRunning()) return;
    out.startProps();
    out.trTitle("EibnetIpLinkLayer", 2);
    BTcpIpAdapterSettings tcpIpAdapterSettings = getTcpIpAdapter();
    out.prop("TCP/IP Adapter:", tcpIpAdapterSettings);
    if (tcpIpAdapterSettings != null)
    {
      out.prop("  adapterId", tcpIpAdapterSettings.getAdapterId());
      out.prop("  isAdapterEnabled", tcpIpAdapterSettings.getIsAdapterEnabled());
      out.prop("  canDisableAdapter", tcpIpAdapterSettings.getCanDisableAdapter());
      out.prop("  description", tcpIpAdapterSettings.getDescription());
      out.prop("  isDhcpEnabled", tcpIpAdapterSettings.getIsDhcpEnabled());
      out.prop("  canUseDhcp", tcpIpAdapterSettings.getCanUseDhcp());
      out.prop("  defaultGateway", tcpIpAdapterSettings.getDefaultGateway());
      out.prop("  dnsHosts", dumpVec(tcpIpAdapterSettings.getDnsHosts()));
      out.prop("  domain", tcpIpAdapterSettings.getDomain());
      out.prop("  ipaddress", tcpIpAdapterSettings.getIpAddress());
      out.prop("  subnetmask", tcpIpAdapterSettings.getSubnetMask());
      out.prop("  dhcpHost", tcpIpAdapterSettings.getDhcpHost());
      out.prop("  dchpLeaseGranted", tcpIpAdapterSettings.getDhcpLeaseGranted());
      out.prop("  dhcpLeaseExpires", tcpIpAdapterSettings.getDhcpLeaseExpires());
    }
    // The control and data rows show the same socket, because one socket serves both.
    out.prop("control localAddress", tunnelSocket == null ? null : tunnelSocket.getLocalAddress());
    out.prop("control localPort", tunnelSocket == null ? null : tunnelSocket.getLocalPort());
    out.prop("data localAddress", tunnelSocket == null ? null : tunnelSocket.getLocalAddress());
    out.prop("data localPort", tunnelSocket == null ? null : tunnelSocket.getLocalPort());
    out.prop("myIp", myIp == null ? null : myIp.getHostAddress());
    out.prop("oldIpAddr", oldIpAddr);
    out.prop("tunnelPort", tunnelPort);
    
    out.endProps();
  }

  public void registerDevice(BEibnetIpDevice _device)
  {
    // Keyed by the hashCode of the device's address, the same key processPacket looks up; a second
    // device with the same address is not registered, and the first keeps the entry.
    int hash = _device.getDeviceIpAddress().hashCode();
    if (devices.get(hash) == null)
      devices.put(hash, _device);
  }
  public void unregisterDevice(BEibnetIpDevice _device)
  { 
    // Removes whatever device is stored under that address hash.
    devices.remove(_device.getDeviceIpAddress().hashCode()); 
  }
  public void registerSearchResponseListener(KnxSearchResponseListener listener)
  {
    synchronized (searchResponseListenersLock)
    {
      // Duplicate registrations are ignored.
      if (searchResponseListeners.contains(listener) == false)
        searchResponseListeners.add(listener);
    }
  }
  public void unregisterSearchResponseListener(KnxSearchResponseListener listener)
  {
    synchronized (searchResponseListenersLock)
    {
      // Removes every occurrence of the listener.
      while (searchResponseListeners.contains(listener) == true)
        searchResponseListeners.remove(listener);
    }
  }

  /**
   * True from the moment the receiver thread starts until linkStop or an interrupted socket
   * rebuild clears it.
   */
  public boolean isAlive() { return alive; }

  private static String connectErrorText(int error)
  {
    Object text = connectErrors.get(error);
    // Falls back to the decimal code for statuses without lexicon text.
    return (text != null) ? text.toString() : Integer.toString(error);
  }

  /**
   * Called from the constructor so the maps, listener list and locks exist before any packet can
   * be processed; the socket starts marked unusable.
   */
  private final void initFields()
  {
    goodSocket = false;
    datagramOut = new DatagramPacket(new byte[0],0);

    inetAddressTable = new IntHashMap();
    devices = new IntHashMap();
    lastTxMessageTicks = 0;
    searchResponseListenersLock = new Object();
    searchResponseListeners = new Vector();

    transmitLock = new Object();
  }
}
