// Stand-in of the Niagara framework (javax.baja.driver.point): plain, written from the module's calls.
package javax.baja.driver.point;

/** The tuning of one proxy point: when asked, its writable value is written. */
public final class Tuning
{
  private final BProxyExt ext;

  Tuning(BProxyExt ext) { this.ext = ext; }

  public void writeDesired() { ext.writeDesired(); }
}
