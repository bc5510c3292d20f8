// Stand-in of the Niagara framework (com.tridium.basicdriver.util): plain, written from the module's calls.
package com.tridium.basicdriver.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Calls poll() of each subscribed BIBasicPollable at its rate, on its own thread, while running. */
public class BBasicPollScheduler extends BPollScheduler
{
  private final Map<BIBasicPollable, Long> due = new ConcurrentHashMap<>();

  public void subscribe(BIPollable p) { due.put((BIBasicPollable)p, Clock.ticks()); }
  public void unsubscribe(BIPollable p) { due.remove(p); }

  public void started() throws Exception
  {
    Thread t = new Thread(this::run, "PollScheduler");
    t.setDaemon(true);
    t.start();
  }

  private void run()
  {
    while (isRunning())
    {
      for (Map.Entry<BIBasicPollable, Long> e : due.entrySet())
      {
        if (Clock.ticks() < e.getValue()) continue;
        BIBasicPollable p = e.getKey();
        due.replace(p, Clock.ticks() + getRate(p.getPollFrequency()).getMillis());
        try { p.poll(); } catch (Exception x) { x.printStackTrace(); }
      }
      try { Thread.sleep(100); } catch (InterruptedException x) { return; }
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicPollScheduler.class);
}
