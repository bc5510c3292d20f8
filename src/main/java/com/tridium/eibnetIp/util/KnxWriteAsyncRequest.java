package com.tridium.eibnetIp.util;

import com.tridium.eibnetIp.point.BKnxProxyExt;

import javax.baja.status.BStatusValue;
import javax.baja.util.ICoalesceable;

/**
 * EIBnet Proxy point request to write a value to remote knx device.
 * Class used to allow new value to coalesce to last position in queue.
 */
public class KnxWriteAsyncRequest implements Runnable, ICoalesceable
{

 /**
  * Call knx device to write new point value.  Called asynch
  * of incoming BStatusValue change.
  */
  public void run()
  {
    try
    {
      if(proxyExt != null)
      {
        proxyExt.doWrite(out);
      }
    }
    catch(Throwable e)
    {
      // A failed write is reported to the proxy extension, and ThreadDeath is then rethrown so a
      // thread stop still propagates.
      proxyExt.writeFail(e.toString());
      if(e instanceof ThreadDeath) throw (ThreadDeath)e;
    }
  }
  
////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  /**
   * Cache the hashCode for performance.  Don't use out or
   * computed value will change with changing out value.
   */  
  public int hashCode() 
  {         
    // Fixed at construction from proxyExt, which is consistent with equals because equal requests
    // share one proxyExt.
    return hashCode;      
  }

  public boolean equals(Object obj)
  {
    if(obj instanceof KnxWriteAsyncRequest)
    {
      KnxWriteAsyncRequest other = (KnxWriteAsyncRequest)obj;
      boolean isEqual = false;
      // Equality is by proxyExt identity only, so queued requests for the same point coalesce
      // whatever value they carry.
      if(proxyExt == other.proxyExt) isEqual = true;
      return isEqual;      
    }
    return false;
  }

  /** Use this as the key. */
  public Object getCoalesceKey() { return this; }

  /**
   * We always replace the posted above with the most recent.
   */
  public ICoalesceable coalesce(ICoalesceable posted)
  {
    // The newer request replaces the queued one, so only the latest value for a point is written.
    return posted;
  }
 
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("KnxWriteAsyncRequest (proxyExt=").append(proxyExt).
       append(", writeValue=").append(out).append(')');

    return sb.toString();
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////


  /**
   * Constructor of KnxWriteAsyncRequest
   * @param proxyExt proxy point
   * @param out the new value to be written to the remote knx device
   */
  public KnxWriteAsyncRequest(BKnxProxyExt proxyExt, BStatusValue out)
  {
    // A null proxyExt throws NullPointerException here.
    this.hashCode = proxyExt.hashCode();
    this.proxyExt = proxyExt;
    this.out      = out;
  }

  protected int hashCode;
  protected BKnxProxyExt proxyExt;
  protected BStatusValue out;

}
