/*
 * Starts two simulated gateways, of which only the first gets a MAC address, plus one station,
 * then checks gateway discovery and the device manager built on it. The first test runs the
 * network's discovery job directly and checks what it learned about each gateway. The second
 * drives the manager through console commands: it discovers again, adds gw1's row as a device, and
 * checks the copied fields and the learn matching. Both tests share the station.
 */
package com.tridium.eibnetIp.ui;

import static com.tridium.eibnetIp.KnxTestNet.MAC;
import static com.tridium.eibnetIp.KnxTestNet.NETWORK;
import static com.tridium.eibnetIp.KnxTestNet.address;
import static com.tridium.eibnetIp.KnxTestNet.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.eibnetIp.BEibnetIpDevice;
import com.tridium.eibnetIp.BEibnetIpNetwork;
import com.tridium.eibnetIp.KnxTestNet;
import com.tridium.eibnetIp.KnxTestNet.Gateway;
import com.tridium.eibnetIp.datatypes.BKnxDiscoveryDevice;
import com.tridium.eibnetIp.job.BKnxDiscoverDevicesJob;
import com.tridium.station.Console;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BValue;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrLearn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs J2 discover gateways and J3 device manager. */
public class KnxIpDeviceManagerTest
{
  static Gateway gw1;
  static Gateway gw2;
  static Console station;

  @BeforeClass
  public static void start() throws Exception
  {
    gw1 = new Gateway(1, "--mac", MAC);
    gw2 = new Gateway(2);
    station = KnxTestNet.station();
  }

  @AfterClass
  public static void stop()
  {
    station.stop();
    gw1.close();
    gw2.close();
  }

  @Test
  public void discoveryLearnsEachGateway() throws Exception
  {
    BEibnetIpNetwork net = (BEibnetIpNetwork)station.resolve(NETWORK);
    BOrd ord = net.submitDeviceDiscoveryJob();
    // The ord text carries the job's slot path after "slot:", so the +5 skips that prefix before
    // the path is resolved.
    BKnxDiscoverDevicesJob job = (BKnxDiscoverDevicesJob)station.resolve(ord.toString().substring(ord.toString().indexOf("slot:") + 5));
    // Recording starts before the job ends so every deviceLearned firing is counted, and two
    // gateways must give two.
    List<BValue> learned = KnxTestNet.record(job, "deviceLearned");
    assertTrue(waitFor(() -> !job.isAlive(), 15000));
    assertEquals(BJobState.success, job.getJobState());
    assertEquals(2, learned.size());

    // Devices are keyed by IP because the learned order is not asserted; the TreeMap keeps the
    // map's order fixed.
    Map<String, BKnxDiscoveryDevice> byIp = new TreeMap<>();
    for (Object o : job.getLearnedDevices().getChildren(BKnxDiscoveryDevice.class)) byIp.put(((BKnxDiscoveryDevice)o).getIpAddress(), (BKnxDiscoveryDevice)o);
    assertEquals(2, byIp.size());
    BKnxDiscoveryDevice d = byIp.get(address(1));
    assertEquals("gw1", d.getFriendlyName());
    // The MAC given with colons is stored without them.
    assertEquals(MAC.replace(":", ""), d.getMacAddress());
    assertEquals("1.1.250", d.getDeviceHardware().getIndividualAddress().getAddress());
    assertTrue(d.getSupportedServices().getTunneling().getSupport());
    assertEquals("gw2", byIp.get(address(2)).getFriendlyName());
  }

  @Test
  public void managerListsDiscoveredRowsAndAddsDevices() throws Exception
  {
    station.execute("manager " + NETWORK);
    BKnxIpDeviceManager manager = (BKnxIpDeviceManager)station.getManager();
    assertEquals(Lexicon.make("eibnetIp").getText("deviceManager.mgrTypeInfo.description"),
                 manager.getModel().getNewTypes()[0].getDisplayName());

    station.execute("discover");
    MgrLearn learn = manager.getLearn();
    Object[] rows = learn.getRoots();
    assertEquals(2, rows.length);
    // Row order is not fixed, so gw1's row is found by its IP, and the other row is 1 - gw1Row.
    int gw1Row = ((BKnxDiscoveryDevice)rows[0]).getIpAddress().equals(address(1)) ? 0 : 1;

    // The new device's IP, MAC without colons, description, friendly name and services come from
    // the gw1 discovery row.
    station.execute("addrow " + gw1Row + " NewGw");
    BEibnetIpDevice added = (BEibnetIpDevice)station.resolve(NETWORK + "/NewGw");
    BKnxDiscoveryDevice row = (BKnxDiscoveryDevice)rows[gw1Row];
    assertEquals(address(1), added.getIpAddress());
    assertEquals(MAC.replace(":", ""), added.getMacAddress());
    assertEquals("gw1", added.getDescription());
    assertEquals("gw1", added.getDeviceInfo().getFriendlyName());
    assertTrue(added.getServicesInfo().getTunneling().getSupport());

    // isExisting pairs the row the device was made from with it, but not the other gateway's row;
    // the connection check then shows the added device reaches gw1.
    assertTrue(learn.isExisting(row, added));
    assertFalse(learn.isExisting(rows[1 - gw1Row], added));
    assertTrue(waitFor(added::isConnected, 15000));
  }
}
