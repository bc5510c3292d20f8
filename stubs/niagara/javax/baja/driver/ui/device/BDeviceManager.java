// Stand-in of the Niagara framework (javax.baja.driver.ui.device): plain, written from the module's calls.
package javax.baja.driver.ui.device;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;

/** The manager of the devices of a network or device folder. */
public abstract class BDeviceManager extends BAbstractManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceManager.class);
}
