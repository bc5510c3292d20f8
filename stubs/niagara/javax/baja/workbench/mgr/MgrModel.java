// Stand-in of the Niagara framework (javax.baja.workbench.mgr): plain, written from the module's calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;

/** The rows of a manager: the components in the container it views. */
public abstract class MgrModel
{
  private final BAbstractManager manager;
  private MgrColumn[] columns;

  protected MgrModel(BAbstractManager manager)
  {
    this.manager = manager;
    columns = makeColumns();
  }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns() { return columns; }

  /** The container new components are added to. */
  public BComponent getContainer() { return (BComponent)manager.getCurrentValue(); }

  /** The components shown as rows. */
  public BComponent[] getRows() { return new BComponent[0]; }

  /** The types the user may add. */
  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  /** Add the rows' targets to the container under the rows' names. */
  public abstract CommandArtifact addInstances(MgrEditRow[] rows, Context cx) throws Exception;
}
