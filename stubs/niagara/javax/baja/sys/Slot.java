// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A named member of a complex: property, action or topic. */
public abstract class Slot
{
  String name;
  private final Class<?> declaringClass;   // of a frozen slot, whose static fields name it
  final int defaultFlags;
  final BFacets facets;
  final boolean dynamic;

  Slot(String name, int flags, BFacets facets, boolean dynamic)
  {
    this.name = name == null ? null : name.intern();
    this.defaultFlags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
    this.dynamic = dynamic;
    this.declaringClass = dynamic ? null : StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(frames -> frames.map(StackWalker.StackFrame::getDeclaringClass)
        .filter(c -> !Slot.class.isAssignableFrom(c) && c != BComplex.class).findFirst().orElse(null));
  }

  public String getName()
  {
    if (name == null && declaringClass != null) BComplex.frozenSlots(declaringClass);
    return name;
  }
  public boolean isDynamic() { return dynamic; }
  public boolean isFrozen() { return !dynamic; }
  public boolean isProperty() { return false; }
  public boolean isAction() { return false; }
  public boolean isTopic() { return false; }
  public String toString() { return name; }
}
