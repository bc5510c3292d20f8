// Stand-in of the Niagara framework (javax.baja.units): plain, written from the module's calls.
package javax.baja.units;

/** The unit database; units are made by name here. */
public final class UnitDatabase
{
  private static final UnitDatabase DEFAULT = new UnitDatabase();

  private UnitDatabase() {}

  public static UnitDatabase getDefault() { return DEFAULT; }
}
