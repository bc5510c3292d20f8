// Stand-in of the Niagara framework (javax.baja.workbench.mgr): plain, written from the module's calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;

/** An add or edit of rows in a manager. */
public class MgrEdit
{
  private final BComponent container;

  public MgrEdit(BComponent container) { this.container = container; }

  public BComponent getAddContainer() { return container; }
}
