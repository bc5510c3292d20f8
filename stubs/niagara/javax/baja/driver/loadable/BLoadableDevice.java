// Stand-in of the Niagara framework (javax.baja.driver.loadable): plain, written from the module's calls.
package javax.baja.driver.loadable;

import javax.baja.driver.BDevice;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A device that can upload and download. */
public abstract class BLoadableDevice extends BDevice
{
  public static final Action upload = newAction(0, null);
  public static final Action download = newAction(0, null);

  public void doUpload() {}
  public void doDownload() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoadableDevice.class);
}
