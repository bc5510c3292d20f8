// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A value that can be stored in a property. */
public abstract class BValue extends BObject
{
  /** Simples are immutable and return themselves; complexes copy their slots. */
  public BValue newCopy() { return this; }
}
