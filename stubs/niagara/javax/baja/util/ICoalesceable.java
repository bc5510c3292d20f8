// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

/** A queue item that replaces a queued item of the same key. */
public interface ICoalesceable
{
  Object getCoalesceKey();

  /** Called on the queued item with the new one; returns the item that stays in the queue. */
  ICoalesceable coalesce(ICoalesceable posted);
}
