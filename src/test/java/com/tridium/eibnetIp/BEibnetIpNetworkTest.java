package com.tridium.eibnetIp;

import static com.tridium.eibnetIp.KnxTestNet.NETWORK;
import static com.tridium.eibnetIp.KnxTestNet.address;
import static com.tridium.eibnetIp.KnxTestNet.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.eibnetIp.KnxTestNet.Gateway;
import com.tridium.eibnetIp.stack.BEibnetIpLinkLayer;
import com.tridium.station.Console;

import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

import org.junit.Test;

/** Job J1: the network starts, lists the adapters and opens its socket on the chosen one; a second network is refused and leaves the first running. */
public class BEibnetIpNetworkTest
{
  @Test
  public void startsOnTheChosenAdapterAndRefusesASecondNetwork() throws Exception
  {
    Console c = new Console();
    c.start();
    c.execute("add /Drivers EibnetIpNetwork eibnetIp:EibnetIpNetwork");
    BEibnetIpNetwork net = (BEibnetIpNetwork)c.resolve(NETWORK);
    BEibnetIpLinkLayer link = net.getLinkLayer();
    // The network registers itself as the station's service of its type.
    assertSame(net, Sys.getService(BEibnetIpNetwork.TYPE));
    assertTrue(waitFor(() -> KnxTestNet.hasTag(link.getLocalAdapter(), "knxbr"), 5000));
    assertEquals(-1, link.getLocalAdapter().getOrdinal());   // several adapters: none chosen

    InetAddress station = InetAddress.getByName(address(0));
    // Holding the lowest port forces the link layer onto the next free one, which is checked
    // below.
    try (DatagramSocket busy = new DatagramSocket(link.getLocalPortMin(), station))
    {
      c.execute("set " + NETWORK + "/linkLayer/localAdapter knxbr");
      assertTrue(waitFor(link::isAlive, 5000));
    }
    assertEquals("knxbr", link.getLocalAdapterId().getTag());
    assertEquals(station, link.getLocalAddress());
    assertEquals(link.getLocalPortMin() + 1, link.getLocalPort());   // the first free port
    // Binding the network's own port must fail while its socket is open.
    try (DatagramSocket taken = new DatagramSocket(link.getLocalPort(), station))
    {
      fail("the network's socket is not open");
    }
    catch (BindException expected) {}

    // an adapter that comes up moves knxbr in the list: the selection stays on knxbr
    run("ip", "link", "add", "knxextra", "type", "bridge");
    // Changing the host's links needs the rights to do so. The bridge is deleted even if a step
    // fails.
    try
    {
      run("ip", "addr", "add", address(200) + "/32", "dev", "knxextra");
      run("ip", "link", "set", "knxextra", "up");
      // Refreshing puts the new adapter into the list before the selection is checked.
      link.refreshAdapterList();
    }
    finally { run("ip", "link", "del", "knxextra"); }
    assertEquals("knxbr", link.getLocalAdapter().getTag());
    assertEquals("knxbr", link.getLocalAdapterId().getTag());

    try (Gateway gw = new Gateway(1))
    {
      c.execute("add " + NETWORK + " Gw1 eibnetIp:EibnetIpDevice ipAddress=" + address(1));
      BEibnetIpDevice device = (BEibnetIpDevice)c.resolve(NETWORK + "/Gw1");
      assertTrue(waitFor(device::isConnected, 15000));

      c.execute("add /Drivers Second eibnetIp:EibnetIpNetwork");
      BEibnetIpNetwork second = (BEibnetIpNetwork)c.resolve("/Drivers/Second");
      // The second network is refused and gives this fault.
      assertEquals(Lexicon.make("eibnetIp").get("EibnetIpNetwork.duplicateNetwork"), second.getFaultCause());

      // the refused network's link layer has run, started and stopped, and the receiver's 1 s socket timeout has passed
      BEibnetIpLinkLayer secondLink = second.getLinkLayer();
      assertTrue(waitFor(() -> KnxTestNet.hasTag(secondLink.getLocalAdapter(), "knxbr"), 5000));
      c.execute("set /Drivers/Second/linkLayer/localAdapter knxbr");
      assertTrue(waitFor(secondLink::isAlive, 5000));
      Thread.sleep(2500);   // its receiver starts 2 s after its socket
      // Tag of ordinal -1 means no adapter chosen, which stops the second link layer.
      c.execute("set /Drivers/Second/linkLayer/localAdapter " + secondLink.getLocalAdapter().getRange().getTag(-1));
      // Waits past the receiver's 1 s socket timeout.
      Thread.sleep(1500);
      int mark = gw.mark();
      // An ack for a bus telegram proves the first network's socket was left working.
      gw.command("write 1/1/5 01");
      assertTrue("the first network still receives", gw.saw(mark, "rx TUNNELLING_ACK", 5000));
    }
    c.stop();
  }

  private static void run(String... command) throws Exception
  {
    assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
  }
}
