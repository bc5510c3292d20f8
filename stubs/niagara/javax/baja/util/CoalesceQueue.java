// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

import java.util.LinkedList;

/** A FIFO queue in which items with the same coalesce key are merged in place. */
public class CoalesceQueue
{
  private final LinkedList<Object> items = new LinkedList<>();
  private final int maxSize;

  public CoalesceQueue(int maxSize) { this.maxSize = maxSize; }

  public synchronized void enqueue(Object item)
  {
    if (item instanceof ICoalesceable)
    {
      Object key = ((ICoalesceable)item).getCoalesceKey();
      for (int i = 0; i < items.size(); i++)
      {
        Object queued = items.get(i);
        if (queued instanceof ICoalesceable && ((ICoalesceable)queued).getCoalesceKey().equals(key))
        {
          items.set(i, ((ICoalesceable)queued).coalesce((ICoalesceable)item));
          return;
        }
      }
    }
    // A full queue throws IllegalStateException in this stub, unlike Niagara's queues, which throw
    // QueueFullException.
    if (items.size() >= maxSize) throw new IllegalStateException("queue full");
    items.add(item);
    notifyAll();
  }

  /** The next item, or null after the timeout. */
  public synchronized Object dequeue(long timeout) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeout;
    while (items.isEmpty())
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return null;
      wait(left);
    }
    return items.removeFirst();
  }

  public synchronized Object[] toArray() { return items.toArray(); }
}
