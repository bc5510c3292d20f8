// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A complex value without life cycle; its changes are reported by the component holding it. */
public abstract class BStruct extends BComplex
{
}
