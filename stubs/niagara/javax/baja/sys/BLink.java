// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** Copies a source slot's value to a target property, or invokes a target action with a fired event. */
public class BLink extends BStruct
{
  final BComponent source;
  final Slot sourceSlot;
  final BComponent target;
  final Slot targetSlot;

  public BLink() { this(null, null, null, null); }

  BLink(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
  {
    this.source = source;
    this.sourceSlot = sourceSlot;
    this.target = target;
    this.targetSlot = targetSlot;
  }

  void propagate() { propagate(source.get(sourceSlot)); }

  void propagate(BValue v)
  {
    if (targetSlot instanceof Action) target.invoke((Action)targetSlot, v, null);
    else if (v != null) target.set((Property)targetSlot, v.newCopy(), null);
  }

  public String toString(Context cx) { return source.getSlotPath() + "." + sourceSlot + " -> " + targetSlot; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLink.class);
}
