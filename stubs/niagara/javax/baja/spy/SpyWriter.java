// Stand-in of the Niagara framework (javax.baja.spy): plain, written from the module's calls.
package javax.baja.spy;

import java.io.PrintStream;

/** Writes a spy page as plain text lines. */
public class SpyWriter
{
  private final PrintStream out;

  public SpyWriter(PrintStream out) { this.out = out; }

  public void startProps() {}
  public void endProps() { out.flush(); }
  public void trTitle(Object title, int span) { out.println("== " + title + " =="); }
  public void prop(Object key, Object value) { out.println("  " + key + " = " + value); }
}
