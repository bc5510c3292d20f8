// Stand-in of the Niagara framework (javax.baja.control): plain, written from the module's calls.
package javax.baja.control;

/** A control point whose out is commanded. */
public interface BIWritablePoint
{
}
