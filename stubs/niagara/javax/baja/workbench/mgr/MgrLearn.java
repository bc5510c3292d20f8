// Stand-in of the Niagara framework (javax.baja.workbench.mgr): plain, written from the module's calls.
package javax.baja.workbench.mgr;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

/** The discovered rows of a manager, learned from a job. */
public abstract class MgrLearn
{
  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private BJob job;
  private Object[] roots = new Object[0];

  protected MgrLearn(BAbstractManager manager)
  {
    this.manager = manager;
    columns = makeColumns();
  }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns() { return columns; }

  public BJob getJob() { return job; }
  public void setJob(BJob job) { this.job = job; }

  /** The job at an ord "station:|slot:/a/b" of the running station. */
  public void setJob(BOrd ord)
  {
    BComponent c = Sys.getStation();
    // This stub follows only the slot path from the local station; Niagara resolves the whole ord.
    String path = ord.toString().substring(ord.toString().indexOf("slot:/") + 6);
    for (String name : path.split("/")) if (!name.isEmpty()) c = (BComponent)c.get(name);
    setJob((BJob)c);
  }

  public Object[] getRoots() { return roots.clone(); }
  public void updateRoots(Object[] roots) { this.roots = roots.clone(); }

  public void jobComplete(BJob job) {}
  public boolean isExisting(Object discovery, BComponent component) { return false; }
  public abstract MgrTypeInfo[] toTypes(Object discovery);
  public abstract void toRow(Object discovery, MgrEditRow row) throws Exception;
}
