// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A slot on which events are fired. */
public class Topic extends Slot
{
  Topic(String name, int flags, BFacets facets) { super(name, flags, facets, false); }

  public boolean isTopic() { return true; }
}
