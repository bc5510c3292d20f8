// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Ticks and timers that invoke a component's action. */
public final class Clock
{
  private Clock() {}

  private static final long start = System.nanoTime();
  private static final ScheduledExecutorService timers = Executors.newScheduledThreadPool(2, r ->
  {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });

  /** Milliseconds of a monotonic clock. */
  public static long ticks() { return (System.nanoTime() - start) / 1000000L; }

  /** Invoke the action on the component every period while it runs. */
  public static Ticket schedulePeriodically(BComponent c, BRelTime period, Action action, BValue arg)
  {
    long ms = Math.max(1, period.getMillis());
    return new Ticket(timers.scheduleAtFixedRate(() -> fire(c, action, arg), ms, ms, TimeUnit.MILLISECONDS));
  }

  private static void fire(BComponent c, Action action, BValue arg)
  {
    if (!c.isRunning()) return;
    try { c.invoke(action, arg, null); } catch (Throwable t) { t.printStackTrace(); }
  }

  /** A scheduled timer. */
  public static final class Ticket
  {
    private final ScheduledFuture<?> future;
    Ticket(ScheduledFuture<?> future) { this.future = future; }
    public void cancel() { future.cancel(false); }
  }
}
