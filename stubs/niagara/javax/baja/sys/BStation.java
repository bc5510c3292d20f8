// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/**
 * The station root. startStation() starts the tree (started() parent first,
 * then descendantsStarted()), steadyState() calls atSteadyState(),
 * stopStation() stops the tree, parents first.
 */
public class BStation extends BComponent
{
  public BStation() { Sys.setStation(this); }

  public void startStation()
  {
    Sys.setStarted(true);
    startTree();
  }

  public void steadyState()
  {
    Sys.setSteadyState();
    steadyTree();
  }

  public void stopStation()
  {
    Sys.setStarted(false);
    stop();
  }

  /** The host's log of the topics fired in the station. */
  public void fired(BComponent source, Topic t, BValue event)
  {
    System.out.println("fired " + source.getSlotPath().toDisplayString() + "." + t.getName() + " " + (event == null ? "" : event.toString(null)));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStation.class);
}
