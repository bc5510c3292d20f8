// Stand-in of the Niagara framework (javax.baja.license): plain, written from the module's calls.
package javax.baja.license;

/** The licence manager of this stand-in holds no licence: it refuses every feature. */
public final class LicenseManager
{
  public static final LicenseManager INSTANCE = new LicenseManager();

  private LicenseManager() {}

  public Feature getFeature(String vendor, String feature)
  {
    // Always throws here; Niagara returns a feature its licence grants.
    throw new FeatureNotLicensedException(vendor + ":" + feature + " is not licensed");
  }
}
