/*
 * Callback that receives the raw bytes of a search response and may throw IOException.
 */
package com.tridium.eibnetIp.stack;

import java.io.IOException;

public interface KnxSearchResponseListener
{
  public void rcvSearchResponse(byte[] response) throws IOException;
}
