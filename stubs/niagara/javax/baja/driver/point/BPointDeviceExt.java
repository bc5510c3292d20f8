// Stand-in of the Niagara framework (javax.baja.driver.point): plain, written from the module's calls.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The device extension holding the device's proxy points and point folders. */
public abstract class BPointDeviceExt extends BComponent
{
  public abstract Type getProxyExtType();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);
}
