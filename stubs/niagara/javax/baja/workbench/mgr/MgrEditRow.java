// Stand-in of the Niagara framework (javax.baja.workbench.mgr): plain, written from the module's calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

/** A row being added: the new component, its name and the discovery it comes from. */
public class MgrEditRow
{
  private final BComponent target;
  private final String name;
  private final Object discovery;
  private final MgrEdit edit;

  public MgrEditRow(BComponent target, String name, Object discovery, MgrEdit edit)
  {
    this.target = target;
    this.name = name;
    this.discovery = discovery;
    this.edit = edit;
  }

  public BComponent getTarget() { return target; }
  public String getName() { return name; }
  public Object getDiscovery() { return discovery; }
  public MgrEdit getEdit() { return edit; }

  /** A cell of a property column sets that property of the target. */
  public void setCell(MgrColumn column, BValue value)
  {
    if (column instanceof MgrColumn.Prop) target.set(((MgrColumn.Prop)column).getProperty(), value, null);
  }
}
