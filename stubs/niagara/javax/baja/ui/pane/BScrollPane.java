// Stand-in of the Niagara framework (javax.baja.ui.pane): plain, written from the module's calls.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

/** A pane that scrolls its content. */
public class BScrollPane extends BWidget
{
  public BScrollPane() {}
  public BScrollPane(BWidget content) { add("content", content); }

  public void setHpolicy(BScrollBarPolicy p) {}
  public void setVpolicy(BScrollBarPolicy p) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollPane.class);
}
