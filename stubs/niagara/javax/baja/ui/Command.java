// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

import javax.baja.gx.BImage;

/** A user command with a label. */
public abstract class Command
{
  private final BWidget owner;
  private final String label;

  public Command(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    this.owner = owner;
    this.label = label;
  }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }

  public abstract CommandArtifact doInvoke() throws Exception;

  public CommandArtifact invoke() throws Exception { return doInvoke(); }
}
