// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A value that, added to a component, becomes a dynamic action slot invoking it. */
public abstract class BAction extends BStruct
{
  public abstract BValue invoke(BComponent target, BValue arg);
  public Type getParameterType() { return null; }
  public BValue getParameterDefault() { return null; }
  public Type getReturnType() { return null; }
  public BFacets getFacets() { return BFacets.NULL; }
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAction.class);
}
