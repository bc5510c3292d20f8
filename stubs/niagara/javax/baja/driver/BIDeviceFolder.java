// Stand-in of the Niagara framework (javax.baja.driver): plain, written from the module's calls.
package javax.baja.driver;

/** A network or device folder: devices live under it. */
public interface BIDeviceFolder
{
  BDeviceNetwork getNetwork();
}
