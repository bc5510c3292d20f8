/*
 * Starts a station with one device on each of two gateways and then stops it. The test checks that
 * the stop returns within 10 s, that both devices are disconnected, and that each gateway received
 * a disconnect request. Try-with-resources closes the gateways after the station has stopped.
 */
package com.tridium.eibnetIp;

import static com.tridium.eibnetIp.KnxTestNet.NETWORK;
import static com.tridium.eibnetIp.KnxTestNet.address;
import static com.tridium.eibnetIp.KnxTestNet.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.eibnetIp.KnxTestNet.Gateway;
import com.tridium.station.Console;

import org.junit.Test;

/** Job J6: stopping the station disconnects every device within 10 s. */
public class StationStopTest
{
  @Test
  public void stopDisconnectsAllDevices() throws Exception
  {
    try (Gateway gw1 = new Gateway(1); Gateway gw2 = new Gateway(2))
    {
      Console station = KnxTestNet.station();
      station.execute("add " + NETWORK + " Gw1 eibnetIp:EibnetIpDevice ipAddress=" + address(1));
      station.execute("add " + NETWORK + " Gw2 eibnetIp:EibnetIpDevice ipAddress=" + address(2));
      BEibnetIpDevice d1 = (BEibnetIpDevice)station.resolve(NETWORK + "/Gw1");
      BEibnetIpDevice d2 = (BEibnetIpDevice)station.resolve(NETWORK + "/Gw2");
      assertTrue(waitFor(() -> d1.isConnected() && d2.isConnected(), 15000));

      // Marks are taken before the stop so that only disconnect requests sent during it count.
      int mark1 = gw1.mark(), mark2 = gw2.mark();
      long start = System.currentTimeMillis();
      station.stop();
      assertTrue(System.currentTimeMillis() - start < 10000);
      assertFalse(d1.isConnected() || d2.isConnected());
      // The request lines may still be printed up to 2 s after stop has returned.
      assertTrue(gw1.saw(mark1, "rx DISCONNECT_REQUEST", 2000));
      assertTrue(gw2.saw(mark2, "rx DISCONNECT_REQUEST", 2000));
    }
  }
}
