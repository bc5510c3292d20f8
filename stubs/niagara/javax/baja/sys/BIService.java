// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A component found through Sys.getService by one of its service types. */
public interface BIService
{
  Type[] getServiceTypes();
  default void serviceStarted() throws Exception {}
  default void serviceStopped() throws Exception {}
}
