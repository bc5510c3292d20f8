// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

import javax.baja.gx.BImage;

/** A user command with a label. */
public abstract class Command
{
  private final String label;

  public Command(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    this.label = label;
  }

  public String getLabel() { return label; }

  public abstract CommandArtifact doInvoke() throws Exception;

  public CommandArtifact invoke() throws Exception { return doInvoke(); }
}
