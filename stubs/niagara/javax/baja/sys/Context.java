// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** Context handed along with a change or an invocation. */
public interface Context
{
  Context decoding = new Named("decoding");
  Context copying = new Named("copying");
  Context NULL = new Named("null");

  final class Named implements Context
  {
    private final String name;
    Named(String name) { this.name = name; }
    public String toString() { return name; }
  }
}
