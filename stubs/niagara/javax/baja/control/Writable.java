// Stand-in of the Niagara framework (javax.baja.control): plain, written from the module's calls.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

/**
 * The commands of a writable point: emergency before override before the
 * fallback (set). A new commanded value asks the proxy extension to write it.
 */
final class Writable
{
  private final BControlPoint point;
  private final Property fallback;
  private BValue emergency;
  private BValue override;

  Writable(BControlPoint point, Property fallback)
  {
    this.point = point;
    this.fallback = fallback;
  }

  void emergency(BValue v) { emergency = v; update(); }
  void override(BValue v) { override = v; update(); }
  void set(BValue v) { point.set(fallback, v, null); }

  void update()
  {
    BValue v = emergency != null ? emergency : override != null ? override : point.get(fallback);
    BStatusValue out = (BStatusValue)point.getOutStatusValue().newCopy();
    boolean changed = !v.equals(point.getWriteValue().getValueValue());
    out.setValueValue(v);
    out.setStatus(BStatus.make(point.getProxyExt().getStatus(), BStatus.OVERRIDDEN, emergency != null || override != null));
    point.writeValue = (BStatusValue)out.newCopy();
    point.set(point.getOutProperty(), out, null);
    if (changed && point.isRunning()) point.getProxyExt().writeDesired();
  }
}
