// Stand-in of the Niagara framework (javax.baja.control): plain, written from the module's calls.
package javax.baja.control;

import javax.baja.sys.*;

/** A writable numeric point: emergency, override and set (fallback) commands. */
public class BNumericWritable extends BNumericPoint implements BIWritablePoint
{
  public static final Property fallback = newProperty(0, BDouble.make(0), null);
  public static final Action emergencyOverride = newAction(0, BDouble.make(0), null);
  public static final Action emergencyAuto = newAction(0, null);
  public static final Action override = newAction(0, BDouble.make(0), null);
  public static final Action auto = newAction(0, null);
  public static final Action set = newAction(0, BDouble.make(0), null);

  /**
   * Only emergency, override and fallback exist here; Niagara's writable points resolve a 16-level
   * priority array with inputs in1 to in16.
   */
  private final Writable writable = new Writable(this, fallback);

  public void doEmergencyOverride(BDouble v) { writable.emergency(v); }
  public void doEmergencyAuto() { writable.emergency(null); }
  public void doOverride(BDouble v) { writable.override(v); }
  public void doAuto() { writable.override(null); }
  public void doSet(BDouble v) { writable.set(v); }

  public void started() throws Exception { writable.update(); }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p == fallback) writable.update();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
}
