// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.agent.AgentList;
import javax.baja.spy.SpyWriter;

/**
 * A complex with a life cycle (started/stopped), change callbacks, actions
 * dispatched to doXxx methods, topics, links and subscribers.
 */
public class BComponent extends BComplex
{
  private volatile boolean running;
  final List<BLink> links = new CopyOnWriteArrayList<>();   // links into this component
  final List<BLink> knobs = new CopyOnWriteArrayList<>();   // links out of this component
  final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponent.class);

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public final boolean isRunning() { return running; }

  /** True when the component is in the running station. */
  public boolean isMounted()
  {
    // This stub counts a component as mounted only when walking up its parents reaches a BStation,
    // unlike Niagara, where a component is mounted once it is placed in a component space.
    BComplex c = this;
    while (c.parent != null) c = c.parent;
    return c instanceof BStation;
  }

  public void started() throws Exception {}
  public void descendantsStarted() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void stopped() throws Exception {}

  /** Start this component and its descendants: started() parent first, then descendantsStarted(). */
  public final void start()
  {
    startTree();
    if (Sys.atSteadyState()) steadyTree();
  }

  final void startTree()
  {
    if (running) return;
    running = true;
    if (this instanceof BIService) Sys.registerService((BIService)this);
    try { started(); } catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : childComponents()) c.startTree();
    try { descendantsStarted(); } catch (Exception e) { e.printStackTrace(); }
  }

  final void steadyTree()
  {
    if (!running) return;
    try { atSteadyState(); } catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : childComponents()) c.steadyTree();
  }

  /** Stop this component then its descendants. */
  public final void stop()
  {
    if (!running) return;
    running = false;
    try { stopped(); } catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : childComponents()) c.stop();
    if (this instanceof BIService) Sys.unregisterService((BIService)this);
  }

  List<BComponent> childComponents()
  {
    List<BComponent> l = new ArrayList<>();
    for (Entry e : entries()) if (e.value instanceof BComponent) l.add((BComponent)e.value);
    return l;
  }

  public boolean isParentLegal(BComponent parent) { return true; }

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  public void changed(Property p, Context cx) {}
  public void added(Property p, Context cx) {}
  public void removed(Property p, BValue oldValue, Context cx) {}

  void propertyChanged(Property p, Context cx)
  {
    changed(p, cx);
    for (BLink l : knobs) if (l.sourceSlot == p) l.propagate();
    event(BComponentEvent.PROPERTY_CHANGED, p, get(p), cx);
  }

  void childReplaced(BValue old, BValue v)
  {
    if (v instanceof BComponent && running) ((BComponent)v).start();
  }

  void childAdded(Slot s, BValue v, Context cx)
  {
    if (v instanceof BComponent && !((BComponent)v).isParentLegal(this))
    {
      remove(s);
      throw new IllegalArgumentException(v.getType() + " cannot be added to " + getType());
    }
    if (v instanceof BComponent && running) ((BComponent)v).start();
    if (s instanceof Property) added((Property)s, cx);
    event(BComponentEvent.PROPERTY_ADDED, s, v, cx);
  }

  void childRemoved(Slot s, BValue old)
  {
    if (s instanceof Property) removed((Property)s, old, null);
    event(BComponentEvent.PROPERTY_REMOVED, s, old, null);
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  /** Frozen actions run doXxx (with or without the argument and Context); dynamic ones run their BAction. */
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    if (a.isDynamic()) return ((BAction)get(a)).invoke(this, arg);
    if (arg == null) arg = a.getParameterDefault();
    String name = "do" + Character.toUpperCase(a.getName().charAt(0)) + a.getName().substring(1);
    Method best = null;
    Object[] args = null;
    for (Class<?> c = getClass(); c != null && best == null; c = c.getSuperclass())
    {
      for (Method m : c.getDeclaredMethods())
      {
        if (!m.getName().equals(name)) continue;
        Object[] candidate = arguments(m.getParameterTypes(), arg, cx);
        if (candidate != null && (best == null || candidate.length > args.length)) { best = m; args = candidate; }
      }
    }
    if (best == null) throw new ActionInvokeException("no method " + name + " on " + getType());
    try
    {
      best.setAccessible(true);
      BValue result = (BValue)best.invoke(this, args);
      for (BLink l : knobs) if (l.sourceSlot == a) l.propagate(arg);
      return result;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new ActionInvokeException(t);
    }
    catch (IllegalAccessException e) { throw new ActionInvokeException(e); }
  }

  private static Object[] arguments(Class<?>[] types, BValue arg, Context cx)
  {
    List<Object> l = new ArrayList<>();
    boolean argUsed = false;
    for (Class<?> t : types)
    {
      if (t == Context.class) l.add(cx);
      else if (!argUsed && BValue.class.isAssignableFrom(t) && (arg == null || t.isInstance(arg))) { l.add(arg); argUsed = true; }
      else return null;
    }
    return l.toArray();
  }

  /** Fire an event: linked actions are invoked and subscribers hear it. */
  public void fire(Topic t, BValue event, Context cx)
  {
    for (BLink l : knobs) if (l.sourceSlot == t) l.propagate(event);
    event(BComponentEvent.TOPIC_FIRED, t, event, cx);
    if (isMounted()) Sys.getStation().fired(this, t, event);
  }

  void event(int id, Slot s, BValue v, Context cx)
  {
    if (subscribers.isEmpty()) return;
    BComponentEvent ev = new BComponentEvent(id, this, s, v, cx);
    for (Subscriber sub : subscribers) sub.deliver(ev);
  }

////////////////////////////////////////////////////////////////
// Links and subscription
////////////////////////////////////////////////////////////////

  /** Link a slot of the source to a slot of this component. */
  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    if (sourceSlot instanceof Property && targetSlot instanceof Property
        && !get(targetSlot).getClass().isInstance(source.get(sourceSlot)))
      throw new IllegalArgumentException("cannot link " + source.get(sourceSlot).getType() + " to " + get(targetSlot).getType());
    BLink link = new BLink(source, sourceSlot, this, targetSlot);
    boolean wasSubscribed = source.isSubscribed();
    links.add(link);
    source.knobs.add(link);
    if (!wasSubscribed) source.subscribed();
    if (sourceSlot instanceof Property) link.propagate();
    return link;
  }

  public BLink[] getLinks(Slot targetSlot)
  {
    List<BLink> l = new ArrayList<>();
    for (BLink k : links) if (k.targetSlot == targetSlot) l.add(k);
    return l.toArray(new BLink[0]);
  }

  /** Subscribed while something links from it or a subscriber watches it. */
  public boolean isSubscribed() { return !knobs.isEmpty() || !subscribers.isEmpty(); }

  public void subscribed() {}
  public void unsubscribed() {}

  /**
   * Empty in this stub, so nothing is subscribed or refreshed, unlike Niagara, where a lease keeps
   * the component subscribed for a while; lease(depth) ignores its depth and also leases only this
   * component, where Niagara also leases descendants down to that depth.
   */
  public void lease() {}
  public void lease(int depth) { lease(); }

////////////////////////////////////////////////////////////////
// Workbench and diagnostics
////////////////////////////////////////////////////////////////

  public AgentList getAgents(Context cx) { return Sys.getAgents(getType()); }

  public void spy(SpyWriter out) throws Exception
  {
    out.startProps();
    out.trTitle(getType().toString(), 2);
    out.prop("slotPath", getSlotPath());
    out.prop("running", running);
    out.prop("subscribed", isSubscribed());
    out.endProps();
  }
}
