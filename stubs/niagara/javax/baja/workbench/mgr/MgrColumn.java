// Stand-in of the Niagara framework (javax.baja.workbench.mgr): plain, written from the module's calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.Property;

/** A column of a manager's table. */
public abstract class MgrColumn
{
  private final String name;

  protected MgrColumn(String name) { this.name = name; }

  public String getDisplayName() { return name; }

  /** The cell text of this column for a row object. */
  public abstract String toDisplayString(BComplex row);

  /** A property of the row. */
  public static class Prop extends MgrColumn
  {
    private final Property prop;

    public Prop(Property prop, int flags) { super(prop.getName()); this.prop = prop; }

    public Property getProperty() { return prop; }
    public String toDisplayString(BComplex row) { return String.valueOf(row.get(prop)); }
  }

  /** The slot path of the row. */
  public static class Path extends MgrColumn
  {
    public Path(int flags) { super("path"); }
    public String toDisplayString(BComplex row) { return row.getSlotPath().toDisplayString(); }
  }

  /** The name of the row. */
  public static class Name extends MgrColumn
  {
    public Name() { super("name"); }
    public String toDisplayString(BComplex row) { return row.getName(); }
  }

  /** The type of the row. */
  public static class Type extends MgrColumn
  {
    public Type(int flags) { super("type"); }
    public String toDisplayString(BComplex row) { return row.getType().toString(); }
  }
}
