// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A component owning a Worker thread: started with the component, stopped with it. */
public abstract class BWorker extends BComponent
{
  public abstract Worker getWorker();

  protected String getWorkerThreadName() { return getType().getTypeName(); }

  public void started() throws Exception { startWorker(); }
  public void stopped() throws Exception { stopWorker(); }

  protected void startWorker() { getWorker().start(getWorkerThreadName()); }
  protected void stopWorker() { getWorker().stop(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWorker.class);
}
