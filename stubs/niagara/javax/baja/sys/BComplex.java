// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.naming.SlotPath;
import javax.baja.util.BNameMap;
import javax.baja.util.BFormat;

/**
 * A value made of slots: the frozen ones declared as static fields of its
 * classes (named after the field), and the dynamic ones added at run time.
 */
public abstract class BComplex extends BValue
{
////////////////////////////////////////////////////////////////
// Frozen slots of a class
////////////////////////////////////////////////////////////////

  private static final Map<Class<?>, Slot[]> frozenSlots = new ConcurrentHashMap<>();

  static Slot[] frozenSlots(Class<?> cls)
  {
    Slot[] slots = frozenSlots.get(cls);
    if (slots != null) return slots;
    List<Slot> list = new ArrayList<>();
    boolean complete = true;
    List<Class<?>> chain = new ArrayList<>();
    for (Class<?> c = cls; c != null && BComplex.class.isAssignableFrom(c); c = c.getSuperclass()) chain.add(0, c);
    for (Class<?> c : chain)
    {
      for (Field f : c.getDeclaredFields())
      {
        int m = f.getModifiers();
        if (!Modifier.isStatic(m) || !Slot.class.isAssignableFrom(f.getType())) continue;
        try
        {
          f.setAccessible(true);
          Slot s = (Slot)f.get(null);
          if (s == null) { complete = false; continue; }
          if (s.name == null) s.name = f.getName().intern();
          if (!list.contains(s)) list.add(s);
        }
        catch (IllegalAccessException e) { throw new IllegalStateException(e); }
      }
    }
    slots = list.toArray(new Slot[0]);
    if (complete) frozenSlots.put(cls, slots);
    return slots;
  }

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(null, flags, def, facets, false); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return newProperty(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(null, flags, null, facets, false); }
  protected static Action newAction(int flags, BValue parameterDefault, BFacets facets) { return new Action(null, flags, parameterDefault, facets, false); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(null, flags, facets); }

////////////////////////////////////////////////////////////////
// Slot storage
////////////////////////////////////////////////////////////////

  /** A slot of this instance with its value and flags. */
  static final class Entry
  {
    final Slot slot;
    volatile BValue value;
    volatile int flags;
    volatile BFacets facets;
    Entry(Slot slot, BValue value, int flags, BFacets facets) { this.slot = slot; this.value = value; this.flags = flags; this.facets = facets; }
  }

  private List<Entry> entries;          // frozen then dynamic, in slot order
  private Map<Slot, Entry> bySlot;
  BComplex parent;
  Property propertyInParent;

  synchronized final List<Entry> entries()
  {
    if (entries == null)
    {
      entries = new CopyOnWriteArrayList<>();
      bySlot = new ConcurrentHashMap<>();
      for (Slot s : frozenSlots(getClass()))
      {
        BValue v = null;
        if (s instanceof Property)
        {
          v = ((Property)s).defaultValue;
          if (v instanceof BComplex) v = v.newCopy();
        }
        Entry e = new Entry(s, v, s.defaultFlags, s.facets);
        entries.add(e);
        bySlot.put(s, e);
        if (v instanceof BComplex) adopt((BComplex)v, (Property)s);
      }
    }
    return entries;
  }

  final Entry entry(Slot s)
  {
    entries();
    Entry e = bySlot.get(s);
    if (e == null) throw new IllegalArgumentException("no slot " + s + " on " + getType());
    return e;
  }

  private void adopt(BComplex child, Property p)
  {
    child.parent = this;
    child.propertyInParent = p;
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  public BComponent getParentComponent()
  {
    BComplex p = parent;
    while (p != null && !(p instanceof BComponent)) p = p.parent;
    return (BComponent)p;
  }

  public Slot getSlot(String name)
  {
    for (Entry e : entries()) if (e.slot.name.equals(name)) return e.slot;
    return null;
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  public Slot[] getSlotsArray()
  {
    List<Slot> l = new ArrayList<>();
    for (Entry e : entries()) l.add(e.slot);
    return l.toArray(new Slot[0]);
  }

  public Property[] getPropertiesArray()
  {
    List<Property> l = new ArrayList<>();
    for (Entry e : entries()) if (e.slot instanceof Property) l.add((Property)e.slot);
    return l.toArray(new Property[0]);
  }

  public Property[] getDynamicPropertiesArray()
  {
    List<Property> l = new ArrayList<>();
    for (Entry e : entries()) if (e.slot.dynamic && e.slot instanceof Property) l.add((Property)e.slot);
    return l.toArray(new Property[0]);
  }

  public SlotCursor getProperties() { return new SlotCursor(this, getPropertiesArray()); }

  public BValue get(Slot slot) { return entry(slot).value; }

  public BValue get(String name)
  {
    Slot s = getSlot(name);
    return s == null ? null : get(s);
  }

  public String getString(Property p) { return ((BString)get(p)).getString(); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public double getDouble(Property p) { return ((BDouble)get(p)).getDouble(); }

  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }

  public int getFlags(Slot s) { return entry(s).flags; }
  public void setFlags(Slot s, int flags) { setFlags(s, flags, null); }
  public void setFlags(Slot s, int flags, Context cx) { entry(s).flags = flags; }

  public BFacets getSlotFacets(Slot s) { return entry(s).facets; }

  /** Property values (and dynamic actions) that are instances of the class. */
  public Object[] getChildren(Class<?> cls)
  {
    List<Object> l = new ArrayList<>();
    for (Entry e : entries()) if (cls.isInstance(e.value)) l.add(e.value);
    return l.toArray((Object[])Array.newInstance(cls, l.size()));
  }

////////////////////////////////////////////////////////////////
// Modification
////////////////////////////////////////////////////////////////

  public void set(String name, BValue v) { set((Property)getSlot(name), v, null); }
  public void set(Property p, BValue v) { set(p, v, null); }

  /** Set a property; nothing happens (no callback) when the value is equal. */
  public void set(Property p, BValue v, Context cx)
  {
    Entry e = entry(p);
    BValue old = e.value;
    if (equivalent(old, v)) return;
    if (old instanceof BComponent) ((BComponent)old).stop();
    synchronized (this)
    {
      old = e.value;
      // An already parented value is silently copied here, whereas Niagara rejects it with
      // AlreadyParentedException.
      if (v instanceof BComplex && ((BComplex)v).parent != null) v = v.newCopy();
      if (old instanceof BComplex && ((BComplex)old).parent == this) ((BComplex)old).parent = null;
      if (v instanceof BComplex) adopt((BComplex)v, p);
      e.value = v;
    }
    childReplaced(old, v);
    fireChanged(p, cx);
  }

  void childReplaced(BValue old, BValue v) {}

  public Property add(String name, BValue v) { return add(name, v, 0, null, null); }
  public Property add(String name, BValue v, int flags) { return add(name, v, flags, null, null); }
  public Property add(String name, BValue v, int flags, BFacets facets, Context cx)
  {
    Entry e;
    synchronized (this)
    {
      name = uniqueName(name == null ? v.getType().getTypeName() + "?" : name);
      // As in set, a parented value is copied here, where Niagara throws AlreadyParentedException.
      if (v instanceof BComplex && ((BComplex)v).parent != null) v = v.newCopy();
      Slot s = v instanceof BAction
        ? new Action(name, flags, null, facets, true)
        : new Property(name, flags, v, facets, true);
      e = new Entry(s, v, flags, s.facets);
      entries().add(e);
      bySlot.put(s, e);
      if (v instanceof BComplex) adopt((BComplex)v, s instanceof Property ? (Property)s : null);
    }
    childAdded(e.slot, v, cx);
    return e.slot instanceof Property ? (Property)e.slot : null;
  }

  void childAdded(Slot s, BValue v, Context cx) {}

  private String uniqueName(String name)
  {
    if (!name.endsWith("?"))
    {
      // A duplicate name gives IllegalArgumentException here, where Niagara throws its
      // DuplicateSlotException.
      if (getSlot(name) != null) throw new IllegalArgumentException("duplicate slot name " + name);
      return name;
    }
    String base = name.substring(0, name.length() - 1);
    if (getSlot(base) == null) return base;
    for (int i = 1; ; i++) if (getSlot(base + i) == null) return base + i;
  }

  public void remove(String name) { remove(getSlot(name)); }
  public void remove(BComplex child) { if (child.parent == this) remove(child.propertyInParent != null ? child.propertyInParent : slotOf(child)); }

  private Slot slotOf(BValue v)
  {
    for (Entry e : entries()) if (e.value == v) return e.slot;
    return null;
  }

  void remove(Slot s)
  {
    if (s == null) return;
    Entry e = entry(s);
    if (!s.dynamic) throw new IllegalArgumentException("cannot remove frozen slot " + s);
    if (e.value instanceof BComponent) ((BComponent)e.value).stop();
    synchronized (this)
    {
      entries.remove(e);
      bySlot.remove(s);
    }
    if (e.value instanceof BComplex) ((BComplex)e.value).parent = null;
    childRemoved(s, e.value);
  }

  void childRemoved(Slot s, BValue old) {}

  /** Put the given dynamic properties in this order. */
  public void reorder(Property[] order)
  {
    synchronized (this)
    {
      List<Entry> dyn = new ArrayList<>();
      for (Entry e : entries()) if (e.slot.dynamic) dyn.add(e);
      List<Entry> sorted = new ArrayList<>();
      for (Property p : order) sorted.add(entry(p));
      for (Entry e : dyn) if (!sorted.contains(e)) sorted.add(e);
      entries.removeAll(dyn);
      entries.addAll(sorted);
    }
  }

  final void fireChanged(Property p, Context cx)
  {
    BComplex c = this;
    Property top = p;
    while (!(c instanceof BComponent))
    {
      if (c.parent == null) return;
      top = c.propertyInParent;
      c = c.parent;
    }
    ((BComponent)c).propertyChanged(top, cx);
  }

  static boolean equivalent(BValue a, BValue b)
  {
    if (a == b) return true;
    if (a == null || b == null || a.getClass() != b.getClass()) return false;
    if (a instanceof BSimple) return a.equals(b);
    if (a instanceof BComponent) return false;
    List<Entry> ea = ((BComplex)a).entries(), eb = ((BComplex)b).entries();
    if (ea.size() != eb.size()) return false;
    for (int i = 0; i < ea.size(); i++)
      if (!ea.get(i).slot.name.equals(eb.get(i).slot.name) || !equivalent(ea.get(i).value, eb.get(i).value)) return false;
    return true;
  }

  /** A deep copy: same class, copies of all slot values and flags. */
  public BValue newCopy()
  {
    BComplex copy;
    try
    {
      java.lang.reflect.Constructor<?> ctor = getClass().getDeclaredConstructor();
      ctor.setAccessible(true);
      copy = (BComplex)ctor.newInstance();
    }
    catch (Exception e) { throw new IllegalStateException("cannot copy " + getType(), e); }
    List<Entry> mine = entries(), theirs = copy.entries();
    for (Entry e : mine)
    {
      BValue v = e.value instanceof BComplex ? e.value.newCopy() : e.value;
      if (e.slot.dynamic)
      {
        Entry c = new Entry(e.slot, v, e.flags, e.facets);
        theirs.add(c);
        copy.bySlot.put(e.slot, c);
        if (v instanceof BComplex) copy.adopt((BComplex)v, e.slot instanceof Property ? (Property)e.slot : null);
      }
      else
      {
        Entry c = copy.bySlot.get(e.slot);
        if (c.value instanceof BComplex) ((BComplex)c.value).parent = null;
        c.value = v;
        c.flags = e.flags;
        if (v instanceof BComplex) copy.adopt((BComplex)v, (Property)e.slot);
      }
    }
    return copy;
  }

////////////////////////////////////////////////////////////////
// Names
////////////////////////////////////////////////////////////////

  public String getDisplayName(Context cx)
  {
    if (parent == null) return getName() == null ? getType().getTypeName() : SlotPath.unescape(getName());
    Slot s = propertyInParent != null ? propertyInParent : parent.slotOf(this);
    return parent.getDisplayName(s, cx);
  }

  /** From the displayNames map (resolving %lexicon(module:key)%), else the friendly slot name. */
  public String getDisplayName(Slot s, Context cx)
  {
    BValue map = getSlot("displayNames") == null ? null : get("displayNames");
    if (map instanceof BNameMap)
    {
      String text = ((BNameMap)map).get(s.getName());
      if (text != null) return BFormat.make(text).format(this, cx);
    }
    return friendly(SlotPath.unescape(s.getName()));
  }

  static String friendly(String name)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (i == 0) c = Character.toUpperCase(c);
      else if (Character.isUpperCase(c) && !Character.isUpperCase(name.charAt(i - 1))) b.append(' ');
      b.append(c);
    }
    return b.toString();
  }

  public SlotPath getSlotPath()
  {
    List<String> names = new ArrayList<>();
    for (BComplex c = this; c.parent != null; c = c.parent) names.add(0, c.getName());
    return new SlotPath(names);
  }

  public String toString(Context cx) { return getType().toString(); }
  public String toString() { return toString(null); }
}
