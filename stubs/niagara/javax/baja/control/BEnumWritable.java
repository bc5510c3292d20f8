// Stand-in of the Niagara framework (javax.baja.control): plain, written from the module's calls.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A writable enum point; here only its slots. */
public class BEnumWritable extends BControlPoint implements BIWritablePoint
{
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusEnum(), null);
  public static final Action emergencyOverride = newAction(0, null);
  public static final Action emergencyAuto = newAction(0, null);
  public static final Action override = newAction(0, null);
  public static final Action auto = newAction(0, null);
  /**
   * Set takes no enum here, unlike Niagara.
   */
  public static final Action set = newAction(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumWritable.class);
}
