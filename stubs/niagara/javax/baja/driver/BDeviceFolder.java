// Stand-in of the Niagara framework (javax.baja.driver): plain, written from the module's calls.
package javax.baja.driver;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A folder of devices in a network. */
public class BDeviceFolder extends BComponent implements BIDeviceFolder
{
  public BDeviceNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BDeviceNetwork) return (BDeviceNetwork)p;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);
}
