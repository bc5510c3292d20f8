// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** Something with a numeric value. */
public interface BINumeric
{
  double getNumeric();
}
