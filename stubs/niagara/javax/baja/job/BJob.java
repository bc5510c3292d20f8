// Stand-in of the Niagara framework (javax.baja.job): plain, written from the module's calls.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A job: submit puts it under the station's job service and runs it on its
 * own thread; it ends in success unless it failed.
 */
public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY | Flags.TRANSIENT, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property failureCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  private final JobLog log = new JobLog();

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public boolean isAlive() { return getJobState() == BJobState.running; }
  public JobLog log() { return log; }

  public void progress(int percent) { setInt(progress, percent, null); }

  public void failed(Throwable cause)
  {
    log.failed(String.valueOf(cause));
    setString(failureCause, String.valueOf(cause), null);
    set(jobState, BJobState.failed, null);
  }

  /** Run the job; the stand-in's simple job calls run(Context). */
  protected abstract void doRun(Context cx) throws Exception;

  /** Submit the job to the station's job service and return its ord. */
  public BOrd submit(Context cx)
  {
    BComponent service = Sys.getService(BJobService.TYPE);
    service.add(getType().getTypeName() + "?", this);
    set(jobState, BJobState.running, null);
    Thread t = new Thread(() ->
    {
      try { doRun(cx); }
      catch (Throwable e) { failed(e); }
      if (getJobState() == BJobState.running)
      {
        progress(100);
        set(jobState, BJobState.success, null);
      }
    }, "Job:" + getName());
    t.setDaemon(true);
    t.start();
    return BOrd.make("station:|" + getSlotPath());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJob.class);
}
