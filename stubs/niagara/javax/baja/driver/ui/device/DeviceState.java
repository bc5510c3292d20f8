// Stand-in of the Niagara framework (javax.baja.driver.ui.device): plain, written from the module's calls.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrState;

/** What a device manager keeps between two views. */
public class DeviceState extends MgrState
{
}
