// Stand-in of the Niagara framework (javax.baja.control.ext): plain, written from the module's calls.
package javax.baja.control.ext;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The extension of a control point that gives it its value. */
public abstract class BAbstractProxyExt extends BComponent
{
  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null; }

  /** The status the parent point's out takes. */
  public BStatus getStatus() { return BStatus.ok; }

  /** The parent point became subscribed or unsubscribed. */
  public void pointSubscribed() throws Exception {}
  public void pointUnsubscribed() throws Exception {}

  /** The writable parent point has a new value to write. */
  public void writeDesired() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);
}
