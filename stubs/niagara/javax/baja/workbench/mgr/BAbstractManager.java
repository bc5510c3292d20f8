// Stand-in of the Niagara framework (javax.baja.workbench.mgr): plain, written from the module's calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A manager view of a container: its model (the existing rows), learn (the
 * discovered rows, from a job), controller (the commands) and state.
 */
public abstract class BAbstractManager extends BWidget
{
  private BObject currentValue;
  private MgrModel model;
  private MgrLearn learn;
  private MgrController controller;
  private MgrState state;
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent e) { handleComponentEvent(e); }
  };

  protected abstract MgrModel makeModel();
  protected MgrLearn makeLearn() { return null; }
  protected MgrController makeController() { return new MgrController(this); }
  protected MgrState makeState() { return new MgrState(); }

  public MgrModel getModel() { return model; }
  public MgrLearn getLearn() { return learn; }
  public MgrController getController() { return controller; }
  public BObject getCurrentValue() { return currentValue; }

  public final void loadValue(BObject value) { doLoadValue(value, null); }

  /** Make the parts of the view for the value and restore the state kept for it. */
  public void doLoadValue(BObject value, Context cx)
  {
    currentValue = value;
    model = makeModel();
    learn = makeLearn();
    controller = makeController();
    if (state == null) state = makeState();
    state.restoreForOrd(this);
  }

  /** Keep the state for the next view of the value, and stop listening. */
  public void close()
  {
    state.saveForOrd(this);
    subscriber.unsubscribeAll();
  }

  public void registerForComponentEvents(BComponent c, int depth) { subscriber.subscribe(c, depth); }

  public void registerForComponentEvents(BComponent[] cs, int depth)
  {
    for (BComponent c : cs) subscriber.subscribe(c, depth);
  }

  /** A change of the learn job's state to done completes it. */
  public void handleComponentEvent(BComponentEvent e)
  {
    if (learn != null && learn.getJob() != null && e.getSourceComponent() == learn.getJob()
        && e.getSlotName().equals("jobState") && !learn.getJob().isAlive())
      learn.jobComplete(learn.getJob());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);
}
