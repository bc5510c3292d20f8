// Stand-in of the Niagara framework (javax.baja.license): plain, written from the module's calls.
package javax.baja.license;

/** Thrown when a feature is not licensed. */
public class FeatureNotLicensedException extends RuntimeException
{
  public FeatureNotLicensedException(String msg) { super(msg); }
}
