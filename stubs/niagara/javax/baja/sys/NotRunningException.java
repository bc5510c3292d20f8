// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** Thrown when something needs a running component. */
public class NotRunningException extends RuntimeException
{
  public NotRunningException() {}
}
