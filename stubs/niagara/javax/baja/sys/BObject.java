// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** Root of every Baja object: it knows its Type. */
public abstract class BObject
{
  public abstract Type getType();

  public String toString(Context cx) { return toString(); }

  public boolean isNull() { return false; }

  public BIcon getIcon() { return BIcon.std("object.png"); }
}
