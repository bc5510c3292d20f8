// Stand-in of the Niagara framework (javax.baja.driver.util): plain, written from the module's calls.
package javax.baja.driver.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Polls its subscribed pollables at the rate of their poll frequency. */
public abstract class BPollScheduler extends BComponent
{
  public static final Property fastRate = newProperty(0, BRelTime.makeSeconds(1), null);
  public static final Property normalRate = newProperty(0, BRelTime.makeSeconds(5), null);
  public static final Property slowRate = newProperty(0, BRelTime.makeSeconds(30), null);

  /** The period of a poll frequency. */
  public BRelTime getRate(BPollFrequency f)
  {
    return (BRelTime)get(f == BPollFrequency.fast ? fastRate : f == BPollFrequency.slow ? slowRate : normalRate);
  }

  public abstract void subscribe(BIPollable p);
  public abstract void unsubscribe(BIPollable p);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPollScheduler.class);
}
