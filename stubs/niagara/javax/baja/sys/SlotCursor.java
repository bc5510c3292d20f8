// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** Walks the properties of a complex. */
public class SlotCursor
{
  private final BComplex owner;
  private final Property[] props;
  private int index = -1;

  SlotCursor(BComplex owner, Property[] props) { this.owner = owner; this.props = props; }

  public boolean next() { return ++index < props.length; }

  /** Move to the next property whose value is an instance of the class. */
  public boolean next(Class<?> cls)
  {
    while (next()) if (cls.isInstance(get())) return true;
    return false;
  }

  public BValue get() { return owner.get(props[index]); }
}
