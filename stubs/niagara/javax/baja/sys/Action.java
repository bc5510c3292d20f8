// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A slot that can be invoked; frozen ones dispatch to doXxx, dynamic ones hold a BAction. */
public class Action extends Slot
{
  final BValue parameterDefault;

  Action(String name, int flags, BValue parameterDefault, BFacets facets, boolean dynamic)
  {
    super(name, flags, facets, dynamic);
    this.parameterDefault = parameterDefault;
  }

  public BValue getParameterDefault() { return parameterDefault; }
  public boolean isAction() { return true; }
}
