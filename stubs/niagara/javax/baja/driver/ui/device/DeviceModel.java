// Stand-in of the Niagara framework (javax.baja.driver.ui.device): plain, written from the module's calls.
package javax.baja.driver.ui.device;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrModel;

/** The devices of the viewed network or folder. */
public abstract class DeviceModel extends MgrModel
{
  protected DeviceModel(BDeviceManager manager) { super(manager); }

  public BComponent[] getRows()
  {
    List<BComponent> l = new ArrayList<>();
    for (Object o : getContainer().getChildren(BDevice.class)) l.add((BComponent)o);
    return l.toArray(new BComponent[0]);
  }
}
