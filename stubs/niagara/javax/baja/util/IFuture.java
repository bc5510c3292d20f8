// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

/** The result of posted work. */
public interface IFuture
{
}
