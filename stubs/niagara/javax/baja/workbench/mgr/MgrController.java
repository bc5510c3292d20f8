// Stand-in of the Niagara framework (javax.baja.workbench.mgr): plain, written from the module's calls.
package javax.baja.workbench.mgr;

/** The commands of a manager. */
public class MgrController
{
  private final BAbstractManager manager;

  public MgrController(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }
}
