/*
 * Sends tunnelled L_Data requests to a KNXnet/IP device and matches them with confirmations that
 * arrive on the receive path. sendTunnelRequest sends through the parent network's link layer and
 * then waits on tunnelSendMonitor. processTunnelingResponse decodes incoming cEMI frames. On an
 * L_Data.con it sets isConfirmed and wakes the waiting sender. It passes L_Data.ind frames to the
 * proxy exts registered for the destination group address. processTunnelingAck advances the
 * device's send counter when an ack matches it. The layer must sit under a BEibnetIpNetwork, and
 * the confirmationTimeout property limits each wait.
 */
package com.tridium.eibnetIp.stack;

import com.tridium.eibnetIp.BEibnetIpDevice;
import com.tridium.eibnetIp.BEibnetIpNetwork;
import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.datatypes.ConnectionHeader;
import com.tridium.eibnetIp.messages.CEmiMessage;
import com.tridium.eibnetIp.messages.LDataCon;
import com.tridium.eibnetIp.messages.LDataInd;
import com.tridium.eibnetIp.messages.LDataReq;
import com.tridium.eibnetIp.point.BKnxProxyExt;

import java.io.IOException;
import java.util.Vector;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

//-----------------------------------------------------------------------------------------------------------------------------------------

public class BEibnetIpTunnelLayer
  extends BComponent implements EibnetConst
{

  //-------------------------------------------------------------------------
  // utility methods
  //-------------------------------------------------------------------------
  
  protected BEibnetIpNetwork network()
  {
    // Under any other parent this cast throws ClassCastException, so both sending and the trace
    // checks in the receive path depend on where the layer is placed.
    return (BEibnetIpNetwork)getParent();
  }
  
  //-----------------------------------------------------------------------------------------------------------------------------------------

  /**
   * set when the pending tunnel request has been confirmed
   */

  boolean isConfirmed;

  /**
   * Method-level synchronization lets only one request at a time wait for a confirmation. The
   * receive path locks only the inner monitor, so it can still notify. Returns false for a
   * disabled device or a disconnected one, or after an IOException, an interrupt or a
   * NotRunningException.
   */
  public synchronized boolean sendTunnelRequest(BEibnetIpDevice device, LDataReq message)
  {

    if(!device.getEnabled())
      return false;

    synchronized(tunnelSendMonitor)
    {
      // Cleared before sending so that a confirmation left from an earlier request is not taken as
      // the answer to this one.
      isConfirmed = false;

      if(device.isConnected())
      {

        try
        {

          // send tunnel request

          int tunnelSendCounter = device.getTunnelSendCounter();

          // Makes at most two attempts, both with the same tunnel send counter, and sends a
          // keep-alive after each unconfirmed attempt. With the default 3 s timeout, an unanswered
          // request blocks for about 6 s and then returns false.
          for(int i=0; i<2; i++)
          {
            network().getLinkLayer().sendTunnelRequest(device, message, tunnelSendCounter);
          
            // wait releases the monitor, so processTunnelingResponse can enter, set isConfirmed
            // and call notifyAll. It returns on that notify or when the timeout runs out, and only
            // the flag tells the two apart.
            tunnelSendMonitor.wait(getConfirmationTimeout().getMillis());

            // check is confirmed - wait for confirmation or timeout

            if(isConfirmed)
            {
              // Only a confirmed send updates the device's last-message time.
              device.setTimeOfLastMessage();
              break;
            } else device.doKeepAlive();
          }


        } catch(IOException ioe) { ioe.printStackTrace(); return false; }
          catch(InterruptedException ie) { ie.printStackTrace(); return false; }
          catch (NotRunningException e) { e.printStackTrace(); return false; }

      }

      // Stays false when the device is not connected, because nothing was sent and the flag is
      // still cleared.
      return isConfirmed;

    }
    
  }               

  //-----------------------------------------------------------------------------------------------------------------------------------------

  /**
   * process tunnel response
   *
   */

  private static final Log log = Log.getLog("eibnetIp");

  public void processTunnelingResponse(BEibnetIpDevice device, byte [] response)
  {

    // A null result from fromBytes means the frame could not be parsed, and the frame is dropped
    // with an error log.
    CEmiMessage msg = CEmiMessage.fromBytes(response);

    if(msg == null)
    {
      log.error("attempt to process null tunnel response!");
      return;
    }

    // based on message, handle it

    if(msg instanceof LDataReq)
    {
      if(network().getLinkLayer().getTelegramTrace()) log.trace("rx " + msg);
      // Incoming L_Data.req frames are logged in hex and otherwise ignored.
      log.error("cannot respond to incoming LDataReq messages:" + ByteArrayUtil.toHexString(response));
    }
    else if(msg instanceof LDataCon)
    {
      LDataCon cfrm = (LDataCon)msg;
      if(network().getLinkLayer().getTelegramTrace()) log.trace("rx " + cfrm);
      synchronized(tunnelSendMonitor)
      {
        // A negative confirmation still wakes the sender. The sender then sees false and sends a
        // keep-alive, then either retries or gives up.
        isConfirmed = !(cfrm.isConfirmError());
        tunnelSendMonitor.notifyAll();
      }
    }
    else if(msg instanceof LDataInd)
    {
      LDataInd ind = (LDataInd)msg;
      if(network().getLinkLayer().getTelegramTrace()) log.trace("rx " + ind);
      // The map is keyed by the destination group address as an integer. Each registered proxy ext
      // receives the indication, and an address with no entry is ignored.
      Vector groups = (Vector)device.getGroupAddressMap().get(msg.getDestination().toInteger());
      if(groups != null)
        for(int i=0; i<groups.size(); i++)
          ((BKnxProxyExt)groups.elementAt(i)).setValue(ind);

    }

  }


  //-----------------------------------------------------------------------------------------------------------------------------------------

  //-------------------------------------------------------------------------
  // process tunnel acknowledge
  //-------------------------------------------------------------------------

  /**
   * ACK knxIp
   *
   */                    

  public void processTunnelingAck(int chan)
  {
  }

  public void processTunnelingAck(ConnectionHeader connHdr, BEibnetIpDevice device)
  {
    // The counter advances only on an error-free ack whose sequence equals the current send
    // counter, so duplicate or stale acks leave it unchanged.
    if(connHdr.getStatus() == E_NO_ERROR && connHdr.getSequenceCounter() == device.getTunnelSendCounter())
      device.incrementTunnelSendCounter();
  }


  //-----------------------------------------------------------------------------------------------------------------------------------------

    public static final Property confirmationTimeout = newProperty(0, BRelTime.makeSeconds(3),
    BFacets.make(BFacets.make(BFacets.MIN, BRelTime.SECOND),BFacets.make(BFacets.MAX, BRelTime.MINUTE)));

  //-------------------------------------------------------------------------
  // Property "confirmationTimeout"      
  //-------------------------------------------------------------------------

  /**
   * Get the confirmationTimeout property
   */

  public BRelTime getConfirmationTimeout() { return (BRelTime)get(confirmationTimeout); }

  /**
   * Set the confirmationTimeout property
   */

  public void setConfirmationTimeout(BRelTime v) { set(confirmationTimeout,v,null); }

  //-----------------------------------------------------------------------------------------------------------------------------------------

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BEibnetIpTunnelLayer.class);

    //--------------------------------------------------------------------------------------------------------------------------------------
  
  Object tunnelSendMonitor = new Object();
  
  //--------------------------------------------------------------------------------------------------------------------------------------

}

//-----------------------------------------------------------------------------------------------------------------------------------------
