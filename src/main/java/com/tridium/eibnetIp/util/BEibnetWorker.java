package com.tridium.eibnetIp.util;

import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.IFuture;
import javax.baja.util.Worker;

/**
 * BEibnetWorker is a worker utility for the EIBnet plugin.  It can
 * be created programmatically or used as a Baja component.  Worker
 * items are executed asynchronously via a runnable implementation.
 * Run occurs in a separate thread fed by the worker's CoalesceQueue.
 */
public class BEibnetWorker
  extends BWorker
{

  public int getMaxQueueSize() { return getInt(maxQueueSize); }
  public void setMaxQueueSize(int maxQueueSize) { setInt(BEibnetWorker.maxQueueSize, maxQueueSize, null); }
  /**
   * Slot: maxQueueSize
   * This property defines the maximum number of Worker items in the queue.
   */
  public static final Property maxQueueSize = newProperty(0, 1000, null);


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////
  
  public void changed(Property property, Context context) 
  { 
    super.changed(property, context);

    // cause worker to be regenerated after stopping existing worker.
    if(property == maxQueueSize)
    {
      // When the component is not running, the existing queue is kept.
      if(!isRunning())
        return;
      
      // The running worker is stopped and both fields are cleared, so getWorker builds a new queue
      // with the new capacity before restarting.
      stopWorker();  
      queue = null;
      worker = null;
      getWorker();
      startWorker();
    }
  }

  protected String getWorkerThreadName()
  {
    return getWorkerName();
  }

  /**
   * Post a Runnable to the Queue.
   */
  public IFuture post(Runnable runnable)
  {
    if(!isRunning() || (queue == null))
    {
      // A stopped worker that is mounted in a started station restarts itself instead of rejecting
      // the task.
      if (Sys.isStationStarted() && isMounted() && Sys.getStation() != null) start();
      else                     throw new NotRunningException();
    }
      
    // Equal ICoalesceable items replace each other in the CoalesceQueue instead of being appended.
    queue.enqueue(runnable);

    // No future is ever returned, so callers cannot wait on a posted task.
    return null;
  }

  /** Return the inner Worker for this BWorker.  Use lazy instantiation. */

  public Worker getWorker()
  {
    if(worker == null)
    {
      // The queue and worker are always created together, so the worker drains the queue sized by
      // maxQueueSize.
      queue = new CoalesceQueue(getMaxQueueSize());
      worker = new Worker(queue);
    }
    return worker;
  }

////////////////////////////////////////////////////////////////
// Debug
////////////////////////////////////////////////////////////////

  public void dump()
  { 
    synchronized(queue) 
    {
      Object[] items = queue.toArray();
      System.out.println("BEibnetWorker dump (" + items.length + " entries):");
      for(int i = 0; i < items.length; i++)
      {
        System.out.println(i + ": " + items[i]);
      }
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////// 

  private final String getWorkerName()
  {
    if(workerName == null)
    {
      // Computed once and cached. A name set by the constructor wins over "Eib" plus the component
      // name.
      workerName = "Eib" + getName();
    }
    return workerName;
  }

  protected CoalesceQueue queue;
  Worker worker;
  String workerName;

////////////////////////////////////////////////////////////////
// BObject
////////////////////////////////////////////////////////////////

  public BEibnetWorker() {}

  public BEibnetWorker(String s) { this.workerName = s; }

  public BEibnetWorker(int maxQueueSize) { setMaxQueueSize(maxQueueSize); }

////////////////////////////////////////////////////////////////
// Type Definition
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BEibnetWorker.class);
}
