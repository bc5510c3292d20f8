// Stand-in of the Niagara framework (javax.baja.control): plain, written from the module's calls.
package javax.baja.control;

import javax.baja.sys.*;

/** A writable boolean point: emergency, override and set (fallback) commands. */
public class BBooleanWritable extends BBooleanPoint implements BIWritablePoint
{
  public static final Property fallback = newProperty(0, BBoolean.FALSE, null);
  public static final Action emergencyActive = newAction(0, null);
  public static final Action emergencyInactive = newAction(0, null);
  public static final Action emergencyAuto = newAction(0, null);
  public static final Action active = newAction(0, null);
  public static final Action inactive = newAction(0, null);
  public static final Action auto = newAction(0, null);
  public static final Action set = newAction(0, BBoolean.FALSE, null);

  /**
   * This stub keeps only an emergency level, an override level and the fallback. The framework's
   * writable points instead resolve a sixteen-level priority array of linkable inputs, in1 to
   * in16, with emergency at level 1 and override at level 8.
   */
  private final Writable writable = new Writable(this, fallback);

  public void doEmergencyActive() { writable.emergency(BBoolean.TRUE); }
  public void doEmergencyInactive() { writable.emergency(BBoolean.FALSE); }
  public void doEmergencyAuto() { writable.emergency(null); }
  public void doActive() { writable.override(BBoolean.TRUE); }
  public void doInactive() { writable.override(BBoolean.FALSE); }
  public void doAuto() { writable.override(null); }
  public void doSet(BBoolean v) { writable.set(v); }

  public void started() throws Exception { writable.update(); }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p == fallback) writable.update();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
}
