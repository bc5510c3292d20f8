// Stand-in of the Niagara framework (javax.baja.workbench.mgr): plain, written from the module's calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;

/** A type a manager can make rows of. */
public abstract class MgrTypeInfo
{
  public abstract String getDisplayName();
  public abstract BComponent newInstance();
  public String toString() { return getDisplayName(); }
}
