// Stand-in of the Niagara framework (com.tridium.basicdriver.util): plain, written from the module's calls.
package com.tridium.basicdriver.util;

import javax.baja.driver.util.BIPollable;

/** A pollable that polls itself. */
public interface BIBasicPollable extends BIPollable
{
  void poll() throws Exception;
}
