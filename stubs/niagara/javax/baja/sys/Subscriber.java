// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

/** Hears the events of the components it subscribes, down to a depth. */
public abstract class Subscriber
{
  private final List<BComponent> subscribed = new ArrayList<>();

  public abstract void event(BComponentEvent event);

  public synchronized void subscribe(BComponent c, int depth)
  {
    boolean was = c.isSubscribed();
    c.subscribers.add(this);
    subscribed.add(c);
    if (!was) c.subscribed();
    if (depth > 1) for (BComponent child : c.childComponents()) subscribe(child, depth - 1);
  }

  public synchronized void unsubscribeAll()
  {
    for (BComponent c : subscribed)
    {
      c.subscribers.remove(this);
      if (!c.isSubscribed()) c.unsubscribed();
    }
    subscribed.clear();
  }

  void deliver(BComponentEvent e)
  {
    try { event(e); } catch (Exception x) { x.printStackTrace(); }
  }
}
