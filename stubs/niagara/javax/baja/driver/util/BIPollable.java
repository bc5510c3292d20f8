// Stand-in of the Niagara framework (javax.baja.driver.util): plain, written from the module's calls.
package javax.baja.driver.util;

/** Something a poll scheduler polls. */
public interface BIPollable
{
  BPollFrequency getPollFrequency();
}
