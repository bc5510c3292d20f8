// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An immutable value; equality is by value. */
public abstract class BSimple extends BValue
{
  /** Decode a value of this simple's type from its text form. */
  public BSimple decodeFromString(String s) throws Exception
  {
    throw new IllegalArgumentException("cannot decode " + getType() + " from text");
  }

  public String toString() { return toString(null); }
}
