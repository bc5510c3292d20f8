/*
 * Contract for requests that encode to a frame and report its size.
 */
package com.tridium.eibnetIp.stack;

import java.io.IOException;

public interface LinkLayerRequest
{
  public byte[]   toBytes() throws IOException;
  public int      length();
}
