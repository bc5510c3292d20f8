// Stand-in of the Niagara framework (javax.baja.driver.loadable): plain, written from the module's calls.
package javax.baja.driver.loadable;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A network whose devices can upload and download. */
public abstract class BLoadableNetwork extends BDeviceNetwork
{
  public static final Action upload = newAction(0, null);
  public static final Action download = newAction(0, null);

  public void doUpload() {}
  public void doDownload() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoadableNetwork.class);
}
