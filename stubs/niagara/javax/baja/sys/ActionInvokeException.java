// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** Thrown when an action cannot be invoked or its method failed. */
public class ActionInvokeException extends RuntimeException
{
  public ActionInvokeException(String msg) { super(msg); }
  public ActionInvokeException(Throwable cause) { super(cause); }
}
