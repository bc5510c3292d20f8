// Stand-in of the Niagara framework (javax.baja.driver.ui.device): plain, written from the module's calls.
package javax.baja.driver.ui.device;

import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrController;

/** The commands of a device manager: discover. */
public class DeviceController extends MgrController
{
  public DeviceController(BDeviceManager manager) { super(manager); }

  public CommandArtifact doDiscover(Context cx) throws Exception { return null; }
}
