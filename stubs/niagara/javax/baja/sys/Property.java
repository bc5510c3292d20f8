// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A slot holding a value. */
public class Property extends Slot
{
  final BValue defaultValue;

  Property(String name, int flags, BValue def, BFacets facets, boolean dynamic)
  {
    super(name, flags, facets, dynamic);
    this.defaultValue = def;
  }

  public boolean isProperty() { return true; }
}
