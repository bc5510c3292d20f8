// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

/** A thread running the Runnables of a queue one after the other. */
public class Worker implements Runnable
{
  private final CoalesceQueue queue;
  private volatile Thread thread;

  public Worker(CoalesceQueue queue) { this.queue = queue; }

  public synchronized void start(String name)
  {
    if (thread != null) return;
    thread = new Thread(this, name);
    thread.setDaemon(true);
    thread.start();
  }

  public synchronized void stop()
  {
    Thread t = thread;
    thread = null;
    if (t != null && t != Thread.currentThread()) t.interrupt();
  }

  public void run()
  {
    Thread me = Thread.currentThread();
    while (thread == me)
    {
      try
      {
        Object item = queue.dequeue(1000);
        if (item instanceof Runnable) ((Runnable)item).run();
      }
      catch (InterruptedException e) { if (thread != me) return; }
      catch (Throwable t) { t.printStackTrace(); }
    }
  }
}
