// Stand-in of the Niagara framework (javax.baja.workbench): plain, written from the module's calls.
package javax.baja.workbench;

/** Thrown by an editor whose input cannot be saved. */
public class CannotSaveException extends Exception
{
  public CannotSaveException(String msg) { super(msg); }
}
