/*
 * Runs the device against two gateway processes: gateway 1 is started with a known MAC, and
 * gateway 2 with no free tunnels. One station is started for the whole class. Each test adds its
 * devices through the console, and after every test all devices are removed so the next test
 * starts with an empty network. The tests drive connect, keep-alive, disconnect and refused
 * connections, then check the device's properties, status and fault cause together with the
 * request and response lines the gateway prints.
 */
package com.tridium.eibnetIp;

import static com.tridium.eibnetIp.KnxTestNet.MAC;
import static com.tridium.eibnetIp.KnxTestNet.NETWORK;
import static com.tridium.eibnetIp.KnxTestNet.address;
import static com.tridium.eibnetIp.KnxTestNet.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tridium.eibnetIp.KnxTestNet.Gateway;
import com.tridium.eibnetIp.enums.BEibnetIpConnectionTypeEnum;
import com.tridium.station.Console;

import java.util.List;

import javax.baja.status.BStatus;
import javax.baja.sys.BValue;
import javax.baja.util.Lexicon;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs J4 connect, J5 keep-alive and J6 disconnect against the gateway stand-ins. */
public class BEibnetIpDeviceTest
{
  /**
   * Shared by all tests; its network stays up between them.
   */
  static Console station;
  static Gateway gw1;
  static Gateway gw2;
  /**
   * Fault causes are compared with the driver's lexicon texts rather than with literal strings.
   */
  static Lexicon lex = Lexicon.make("eibnetIp");

  @BeforeClass
  public static void start() throws Exception
  {
    gw1 = new Gateway(1, "--mac", MAC);
    // With zero tunnels this gateway is expected to refuse the connect, which the last test checks
    // as eNoMoreConnections.
    gw2 = new Gateway(2, "--tunnels", "0");
    station = KnxTestNet.station();
  }

  @AfterClass
  public static void stop()
  {
    station.stop();
    gw1.close();
    gw2.close();
  }

  @After
  public void removeDevices() throws Exception
  {
    BEibnetIpNetwork net = (BEibnetIpNetwork)station.resolve(NETWORK);
    for (BEibnetIpDevice d : net.getDeviceList()) net.remove(d.getName());
    Thread.sleep(1500);  // their disconnect is answered before the next device on that address
  }

  static BEibnetIpDevice add(String name, String ip)
  {
    station.execute("add " + NETWORK + " " + name + " eibnetIp:EibnetIpDevice ipAddress=" + ip);
    return (BEibnetIpDevice)station.resolve(NETWORK + "/" + name);
  }

  static BEibnetIpDevice connected(String name, String ip) throws Exception
  {
    BEibnetIpDevice d = add(name, ip);
    // Fails the calling test unless the device is connected with an ok status within 15 s.
    assertTrue(waitFor(() -> d.isConnected() && d.getStatus().isOk(), 15000));
    return d;
  }

  @Test
  public void connectFillsConnectionAndDeviceInfo() throws Exception
  {
    BEibnetIpDevice d = connected("Gw1", address(1));
    assertTrue(d.getConnection().getChannelId() > 0);
    assertEquals(BEibnetIpConnectionTypeEnum.tunnelConnection, d.getConnection().getTypeCode());
    // The individual address and the friendly name gw1 come from the gateway, and the MAC comes
    // back without colons.
    assertEquals("1.1.251", d.getConnection().getIndividualAddress().getAddress());
    assertEquals(address(1), d.getDataEndpoint().getAddress());
    assertTrue(waitFor(() -> d.getDescription().equals("gw1"), 5000));
    assertEquals(MAC.replace(":", ""), d.getMacAddress());
    assertEquals("gw1", d.getDeviceInfo().getFriendlyName());
    assertTrue(d.getServicesInfo().getTunneling().getSupport());
  }

  @Test
  public void keepAliveHoldsTheTunnelUntilTheGatewayIsQuiet() throws Exception
  {
    BEibnetIpDevice d = connected("Gw1", address(1));
    // The mark stops earlier output lines from satisfying saw.
    int mark = gw1.mark();
    d.keepAlive();
    assertTrue(gw1.saw(mark, "tx CONNECTIONSTATE_RESPONSE", 5000));
    // A short pause lets the response be handled before the connection is checked.
    Thread.sleep(200);
    assertTrue(d.isConnected());

    // While the gateway is quiet, the device is expected to end down with eResponseTimeout within
    // 50 s; finally restores answers for later tests on gw1.
    gw1.command("quiet on");
    try
    {
      Thread.sleep(1500);
      d.keepAlive();
      assertTrue(waitFor(() -> !d.isConnected() && d.isDown(), 50000));
      assertEquals(lex.get("error.eResponseTimeout"), d.getFaultCause());
    }
    finally
    {
      gw1.command("quiet off");
    }
  }

  @Test
  public void disconnectAndReconnect() throws Exception
  {
    BEibnetIpDevice d = connected("Gw1", address(1));
    // Status changes are recorded from this point on, so a brief down status is caught even if the
    // device is up again before waitFor looks.
    List<BValue> status = KnxTestNet.record(d, "status");
    BEibnetIpNetwork net = (BEibnetIpNetwork)station.resolve(NETWORK);

    int mark = gw1.mark();
    station.execute("invoke " + NETWORK + "/Gw1 disconnect");
    assertTrue(gw1.saw(mark, "rx DISCONNECT_REQUEST", 5000));
    assertTrue(waitFor(() -> status.stream().anyMatch(v -> ((BStatus)v).isDown()), 2000));

    // Disabling the device keeps it disconnected, and enabling it must bring back an ok
    // connection.
    station.execute("set " + NETWORK + "/Gw1/enabled false");
    assertTrue(waitFor(() -> !d.isConnected() && d.isDisabled(), 5000));
    station.execute("set " + NETWORK + "/Gw1/enabled true");
    assertTrue(waitFor(() -> d.isConnected() && d.getStatus().isOk(), 15000));

    mark = gw1.mark();
    // After disconnectAll the device is expected to reconnect without any further command.
    net.disconnectAll();
    assertTrue(gw1.saw(mark, "rx DISCONNECT_REQUEST", 5000));
    assertTrue(waitFor(() -> d.isConnected(), 15000));

    station.execute("set " + NETWORK + "/enabled false");
    assertTrue(waitFor(() -> !d.isConnected() && d.isDisabled(), 5000));
    station.execute("set " + NETWORK + "/enabled true");
    assertTrue(waitFor(() -> d.isConnected() && d.getStatus().isOk(), 15000));

    mark = gw1.mark();
    // Here the gateway starts the disconnect: the driver must answer it and then connect again.
    gw1.command("disconnect");
    assertTrue(gw1.saw(mark, "rx DISCONNECT_RESPONSE", 5000));
    assertTrue(gw1.saw(mark, "tx CONNECT_RESPONSE", 10000));
    assertTrue(waitFor(() -> d.isConnected(), 5000));
  }

  @Test
  public void fullGatewayAndSilentAddressLeaveTheDeviceDown() throws Exception
  {
    // Both devices are added together; the silent address gets 45 s because only a response
    // timeout can fault it.
    BEibnetIpDevice full = add("Full", address(2));
    BEibnetIpDevice nobody = add("Nobody", address(9));
    assertTrue(waitFor(() -> lex.get("error.eNoMoreConnections").equals(full.getFaultCause()), 10000));
    assertTrue(full.isDown() && !full.isConnected());
    assertTrue(waitFor(() -> lex.get("error.eResponseTimeout").equals(nobody.getFaultCause()), 45000));
    assertTrue(nobody.isDown() && !nobody.isConnected());
  }
}
