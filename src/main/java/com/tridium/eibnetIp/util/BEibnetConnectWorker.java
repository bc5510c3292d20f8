package com.tridium.eibnetIp.util;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

/**
 * BEibnetConnectWorker is a BEibnetWorker with support for a controlled
 * shutdown: a final task is posted, further posts are rejected, and
 * stopping waits briefly for the final task to complete.
 */
public class BEibnetConnectWorker
  extends BEibnetWorker
{

  /**
   * Post a task unless a controlled shutdown has been started.
   */
  public IFuture post(Runnable task)
  {
    // The lock makes the shutdown check and the enqueue one step, so once startControlledShutdown
    // returns no task can be queued behind the final task.
    synchronized(controlLock)
    {
      if(isShuttingDown)
        throw new NotRunningException();
        
      return super.post(task);
    }
  }

  public void stopped() throws Exception
  {
    // With no parent there is no controlled shutdown to wait for, so the base class stop runs
    // directly.
    if(getParent() == null)
    {
      super.stopped();
      return;
    }
    
    synchronized(controlLock)
    {
      // Waiting is done only when a final task is queued but has not finished and the station is
      // still running. It runs on its own thread so stopped() does not block its caller.
      if(isShuttingDown && !isShutdown && Sys.getStation().isRunning())
      {
        // shutdown is still pending, so wait for it on a separate thread
        // before stopping the worker.
        Thread shutdownMonitor = new Thread(
          new Runnable()
          {
            public final void run()
            {
              // wait up to 2 sec for the final task to complete.
              long timeout = Clock.ticks() + BRelTime.makeSeconds(2).getMillis();
              // Polls once a second against a 2 second deadline, so the worker stops at most about
              // a second after the final task sets isShutdown.
              while(Clock.ticks() < timeout && !isShutdown)
              {
                try
                {
                  Thread.sleep(1000);
                }
                catch(InterruptedException ie)
                {
                  // An interrupt ends the monitor without calling stopWorker().
                  return;
                }
              }
                    
              try
              {
                stopWorker();
              }
              catch(Exception e)
              {
                e.printStackTrace();
              }              
            }  
          });
      
        shutdownMonitor.setName("EIBConnectWorker-ShutdownMonitor-" + hashCode());
        shutdownMonitor.start();
      }
      else  
        stopWorker();
    }    
  }

  /**
   * @param finalTask The task that must complete prior to shutdown.  The task is run on the worker.
   */
  public void startControlledShutdown(final Runnable finalTask)
  {
    synchronized(controlLock)
    {
      post(
        new Runnable()
        {
          public final void run()
          {
            // A null final task still marks the worker as shut down.
            if(finalTask != null)
            {
              try
              {
                finalTask.run();
              }
              catch(Throwable t)
              {
                // A failing final task is only printed, and shutdown is still confirmed below.
                t.printStackTrace();
              }
            }
          
            // Setting the flag and notifying under shutdownLock means waitForShutdownConfirmation
            // cannot miss the notify between its check and its wait.
            synchronized(shutdownLock)
            {
              // Worker has shut down        
              isShutdown = true;
              shutdownLock.notifyAll();
            }          
          }
        });
        
      // Set only after the final task is queued, so that post is not rejected by this class's own
      // check.
      isShuttingDown = true;  
    }            
  }
  
  /**
   * Wait for confirmation of worker shutdown.
   * @param msTimeout The number of milliseconds to wait.
   * @return true if shutdown.
   */
  public boolean waitForShutdownConfirmation(long msTimeout)
  {
    synchronized(shutdownLock)
    {
      // check that connect worker shutdown is incomplete and wait.
      if(isShutdown)
        return true;
        
      try
      {
        // Object.wait(0) waits until notified. A negative timeout makes wait throw
        // IllegalArgumentException. After an interrupt or a timeout, the current flag is returned.
        shutdownLock.wait(msTimeout);
      }
      catch(InterruptedException ie)
      {
      }        

      return isShutdown;
    }            
  }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////// 

  private final void initFields()
  {
    controlLock = new Object();
    isShuttingDown = false;
    isShutdown = false;
    shutdownLock = new Object();
  }
  
  private Object controlLock;
  private boolean isShuttingDown;
  /**
   * Volatile because the monitor thread reads it without holding shutdownLock.
   */
  private volatile boolean isShutdown;
  private Object shutdownLock;

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  public BEibnetConnectWorker() { initFields(); }

  public BEibnetConnectWorker(String s) { initFields(); this.workerName = s; }

  public BEibnetConnectWorker(int maxQueueSize) { initFields(); setMaxQueueSize(maxQueueSize); }

////////////////////////////////////////////////////////////////
// Type Definition
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BEibnetConnectWorker.class);
}
