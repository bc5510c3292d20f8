// Stand-in of the Niagara framework (javax.baja.space): plain, written from the module's calls.
package javax.baja.space;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

/** Values marked with names, to be put into a container. */
public class Mark
{
  private final BValue[] values;
  private final String[] names;

  public Mark(BValue[] values, String[] names)
  {
    this.values = values;
    this.names = names;
  }

  /** Add each value to the container under its name. */
  public void moveTo(BComponent container, Context cx)
  {
    for (int i = 0; i < values.length; i++) container.add(names[i], values[i], 0, null, cx);
  }
}
