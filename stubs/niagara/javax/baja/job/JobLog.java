// Stand-in of the Niagara framework (javax.baja.job): plain, written from the module's calls.
package javax.baja.job;

/** The log of a job; the stand-in keeps nothing of it. */
public class JobLog
{
  public void message(String msg) {}
  public void failed(String msg) {}
}
