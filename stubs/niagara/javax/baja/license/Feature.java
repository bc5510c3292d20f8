// Stand-in of the Niagara framework (javax.baja.license): plain, written from the module's calls.
package javax.baja.license;

/** A licensed feature. */
public interface Feature
{
  void check() throws FeatureNotLicensedException;
}
