/*
 * Runs one station against a simulated gateway started with preset values on 1/1/1, 1/1/2 and
 * 1/1/3, and checks how KNX proxy extensions read, receive, write and encode group values. start
 * connects one EibnetIpDevice before any test runs. Each test then adds its own points under
 * Gw1/points with the point helper, which picks the point type, proxy type, data type and primary
 * group address. Checks on the bus side go through the gateway's mark followed by saw or count
 * with that mark, so a test takes a new mark before the actions it wants to observe. The tests
 * share the station and gateway, so every point gets a distinct name.
 */
package com.tridium.eibnetIp.point;

import static com.tridium.eibnetIp.KnxTestNet.NETWORK;
import static com.tridium.eibnetIp.KnxTestNet.address;
import static com.tridium.eibnetIp.KnxTestNet.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.eibnetIp.BEibnetIpDevice;
import com.tridium.eibnetIp.KnxTestNet;
import com.tridium.eibnetIp.KnxTestNet.Gateway;
import com.tridium.eibnetIp.datatypes.BGroupAddress;
import com.tridium.station.Console;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.util.Lexicon;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs J7 read, J8 bus telegrams, J9 write, J10 point actions and J13 diagnostics, with the encodings. */
public class KnxProxyExtTest
{
  static final String P = NETWORK + "/Gw1/points";
  static Gateway gw;
  static Console station;
  static BEibnetIpDevice device;

  @BeforeClass
  public static void start() throws Exception
  {
    // The presets are 01 (switch on) for 1/1/1, 0x0c1a for 1/1/2, which as a 2-byte float is 0.01
    // × 1050 × 2^1 = 21.0, and 0x41 = 65 for 1/1/3, which as scaling is 65 × 100 / 255 ≈ 25.49.
    gw = new Gateway(1, "--value", "1/1/1=01", "--value", "1/1/2=0c1a", "--value", "1/1/3=41");
    station = KnxTestNet.station();
    // A 1 s confirmation timeout keeps the "no confirmation" faults below well inside the tests'
    // waits of 5 to 8 s.
    station.execute("set " + NETWORK + "/tunnelLayer/confirmationTimeout 1s");
    station.execute("add " + NETWORK + " Gw1 eibnetIp:EibnetIpDevice ipAddress=" + address(1));
    device = (BEibnetIpDevice)station.resolve(NETWORK + "/Gw1");
    // Every test needs a live tunnel connection, so setup fails if the device is not connected
    // within 15 s.
    assertTrue(waitFor(device::isConnected, 15000));
  }

  @AfterClass
  public static void stop()
  {
    station.stop();
    gw.close();
  }

  /** A point with a KNX proxy of the data type on the group address. */
  static BControlPoint point(String name, String type, String proxy, String dpt, String ga)
  {
    // The proxy ext has to be added before its dataType and primary group address are set, because
    // those paths lie under proxyExt.
    station.execute("add " + P + " " + name + " control:" + type);
    station.execute("add " + P + "/" + name + " proxyExt eibnetIp:" + proxy);
    station.execute("set " + P + "/" + name + "/proxyExt/dataType " + dpt);
    station.execute("set " + P + "/" + name + "/proxyExt/groupAddresses/primaryGroupAddress/address " + ga);
    return (BControlPoint)station.resolve(P + "/" + name);
  }

  static BKnxProxyExt proxy(BControlPoint p) { return (BKnxProxyExt)p.getProxyExt(); }

  static void invoke(String point, String action) { station.execute("invoke " + P + "/" + point + " " + action); }

  /** The gateway saw a group write of the data to the address. */
  static boolean wrote(int mark, String ga, String hex) throws Exception { return gw.saw(mark, "->" + ga + " write data=" + hex, 5000); }

  @Test
  public void pollNowReadsAndDecodesTheGroupValue() throws Exception
  {
    BBooleanPoint sw = (BBooleanPoint)point("Switch", "BooleanPoint", "KnxBooleanProxyExt", "dpt1001_switch", "1/1/1");
    BNumericPoint temp = (BNumericPoint)point("Temp", "NumericPoint", "KnxNumericProxyExt", "dpt9001_temp", "1/1/2");
    invoke("Switch/proxyExt", "pollNow");
    invoke("Temp/proxyExt", "pollNow");
    // pollNow answers asynchronously, so the test waits up to 5 s for the decoded value and an ok
    // status rather than checking at once.
    assertTrue(waitFor(() -> sw.getOut().getValue() && sw.getStatus().isOk(), 5000));
    assertTrue(waitFor(() -> temp.getNumeric() == 21.0 && temp.getStatus().isOk(), 5000));

    // The group now holds one byte where the 2-byte float type needs two, so the next poll faults
    // with the length message.
    gw.command("write 1/1/2 0c");   // one byte for a 2-byte float
    invoke("Temp/proxyExt", "pollNow");
    assertTrue(waitFor(() -> temp.getStatus().isFault(), 5000));
    assertEquals("invalid data length 1 for dpt9001_temp", proxy(temp).getFaultCause());

    // With the gateway quiet, the poll is expected to end with the fault cause "no confirmation".
    // Quiet is switched off in finally so that a failed assertion cannot leave later tests without
    // answers.
    gw.command("quiet on");
    try
    {
      // Sleeps a little longer than the 1 s confirmation timeout set in start before polling.
      Thread.sleep(1200);
      invoke("Switch/proxyExt", "pollNow");
      assertTrue(waitFor(() -> "no confirmation".equals(proxy(sw).getFaultCause()), 8000));
      assertTrue(sw.getStatus().isFault());
    }
    finally
    {
      gw.command("quiet off");
    }
  }

  @Test
  public void pollModes() throws Exception
  {
    // Level uses 1/1/3, whose preset 0x41 decodes to 25.49.
    point("Level", "NumericPoint", "KnxNumericProxyExt", "dpt5001_scaling", "1/1/3");
    station.execute("set " + P + "/Level/proxyExt/pollFrequency fast");
    int mark = gw.mark();
    station.execute("set " + P + "/Level/proxyExt/pollEnable true");
    // 3.5 s of fast polling must give at least three reads of 1/1/3.
    Thread.sleep(3500);
    station.execute("set " + P + "/Level/proxyExt/pollEnable false");
    assertEquals(25.49, ((BNumericPoint)station.resolve(P + "/Level")).getNumeric(), 0.01);
    assertTrue(reads(mark, "1/1/3") >= 3);
    // The 1.2 s pause after disabling lets any read already under way finish, so the 1.5 s window
    // after the new mark must hold no reads.
    Thread.sleep(1200);
    mark = gw.mark();
    Thread.sleep(1500);
    assertEquals(0, reads(mark, "1/1/3"));

    point("Once", "NumericPoint", "KnxNumericProxyExt", "dpt5001_scaling", "1/1/3");
    station.execute("set " + P + "/Once/proxyExt/pollOnceOnSubscribed true");
    // Watch only serves as a link target; the test relies on the link making the point subscribed,
    // which is the event pollOnceOnSubscribed reacts to.
    station.execute("add /Drivers Watch eibnetIp:KnxBoilerModeDemux");
    mark = gw.mark();
    station.execute("link " + P + "/Once out /Drivers/Watch inNumeric");
    assertTrue(gw.saw(mark, "->1/1/3 read", 5000));

    // Nothing is preset on 1/1/8, so until 07 is written the test expects repeated reads (at least
    // 2 in 2.5 s). After the value 7 arrives, the same pause-then-window check must find no more
    // reads.
    BNumericPoint until = (BNumericPoint)point("Until", "NumericPoint", "KnxNumericProxyExt", "dpt5010_unsignedCount", "1/1/8");
    station.execute("set " + P + "/Until/proxyExt/pollFrequency fast");
    station.execute("set " + P + "/Until/proxyExt/pollUntilAnswerReceivedOnPollOnce true");
    station.execute("set " + P + "/Until/proxyExt/pollOnceOnSubscribed true");
    mark = gw.mark();
    station.execute("link " + P + "/Until out /Drivers/Watch inNumeric");
    Thread.sleep(2500);
    assertTrue(reads(mark, "1/1/8") >= 2);
    gw.command("write 1/1/8 07");
    assertTrue(waitFor(() -> until.getNumeric() == 7, 5000));
    Thread.sleep(1200);
    mark = gw.mark();
    Thread.sleep(2000);
    assertEquals(0, reads(mark, "1/1/8"));

    // Once now also polls when the device becomes operational, so the reconnection after
    // disconnect must bring a fresh read of 1/1/3 within 15 s.
    station.execute("set " + P + "/Once/proxyExt/pollOnceOnOperational true");
    mark = gw.mark();
    device.disconnect();
    assertTrue(gw.saw(mark, "->1/1/3 read", 15000));   // reconnected by the monitor's ping
  }

  static long reads(int mark, String ga) { return gw.count(mark, "->" + ga + " read"); }

  @Test
  public void busTelegramsReachEveryProxyOfTheGroup() throws Exception
  {
    // BusB listens on 1/1/6 and gets 1/1/5 as an extra address. A telegram on 1/1/5 therefore
    // reaches both points, while one on 1/1/6 reaches only BusB.
    BBooleanPoint a = (BBooleanPoint)point("BusA", "BooleanWritable", "KnxBooleanProxyExt", "dpt1001_switch", "1/1/5");
    BBooleanPoint b = (BBooleanPoint)point("BusB", "BooleanPoint", "KnxBooleanProxyExt", "dpt1001_switch", "1/1/6");
    proxy(b).getGroupAddresses().add("groupAddress?", new BGroupAddress("1/1/5"));
    // record collects each firing of busDataReceived, so the list sizes count the telegrams each
    // proxy took in.
    List<BValue> firedA = KnxTestNet.record(proxy(a), "busDataReceived");
    List<BValue> firedB = KnxTestNet.record(proxy(b), "busDataReceived");
    // the writable's own writes, posted on its proxy ext's start and on its group address, are confirmed
    CountDownLatch written = new CountDownLatch(1);
    proxy(a).network().postWrite(written::countDown);
    assertTrue(written.await(5, TimeUnit.SECONDS));

    // The write to 1/1/5 fires each proxy once. The later write to 1/1/6 changes only BusB, so
    // firedA stays at 1 and a stays true.
    gw.command("write 1/1/5 01");
    assertTrue(waitFor(() -> a.getOut().getValue() && b.getOut().getValue(), 5000));
    assertEquals(1, firedA.size());
    assertEquals(1, firedB.size());
    gw.command("write 1/1/6 00");
    assertTrue(waitFor(() -> !b.getOut().getValue(), 5000));
    assertTrue(a.getOut().getValue());
    assertEquals(1, firedA.size());
  }

  @Test
  public void writablesWriteTheirValueToTheGroup() throws Exception
  {
    BControlPoint dimmer = point("Dimmer", "NumericWritable", "KnxNumericProxyExt", "dpt5001_scaling", "1/2/1");
    // Mirror shares 1/2/1 with Dimmer, so it shows what a reader of the group decodes from
    // Dimmer's writes.
    BNumericPoint mirror = (BNumericPoint)point("Mirror", "NumericPoint", "KnxNumericProxyExt", "dpt5001_scaling", "1/2/1");
    int mark = gw.mark();
    // 50 % scales to 50 × 255 / 100 = 127.5 and is written as 0x80 = 128, which reads back as 128
    // × 100 / 255 ≈ 50.2.
    invoke("Dimmer", "set 50");
    assertTrue(wrote(mark, "1/2/1", "80"));
    assertTrue(waitFor(() -> Math.abs(mirror.getNumeric() - 50.2) < 0.01, 5000));
    assertTrue(proxy(dimmer).getStatus().isOk());
    // The mark is not retaken here, so a 0x40 write anywhere after it passes: 25 % gives 63.75,
    // which becomes 64. auto then returns to the set value 50, written as 0x80 again.
    invoke("Dimmer", "override 25");
    assertTrue(wrote(mark, "1/2/1", "40"));
    mark = gw.mark();
    invoke("Dimmer", "auto");
    assertTrue(wrote(mark, "1/2/1", "80"));
    mark = gw.mark();
    // writeNow resends the current value 0x80 even though the point did not change.
    invoke("Dimmer/proxyExt", "writeNow");
    assertTrue(wrote(mark, "1/2/1", "80"));

    station.execute("set " + P + "/Dimmer/proxyExt/pollAfterWrite true");
    mark = gw.mark();
    // 75 % gives 191.25, written as 0xbf, and with pollAfterWrite a read of the same group must
    // follow.
    invoke("Dimmer", "set 75");
    assertTrue(wrote(mark, "1/2/1", "bf"));
    assertTrue(gw.saw(mark, "->1/2/1 read", 5000));

    // Disabling the device drops the connection, so the next write faults with "no confirmation".
    // finally re-enables the device and waits for it to reconnect so that later tests still have a
    // connected device.
    station.execute("set " + NETWORK + "/Gw1/enabled false");
    try
    {
      assertTrue(waitFor(() -> !device.isConnected(), 15000));
      invoke("Dimmer", "set 10");
      assertTrue(waitFor(() -> "no confirmation".equals(proxy(dimmer).getFaultCause()), 5000));
    }
    finally
    {
      station.execute("set " + NETWORK + "/Gw1/enabled true");
      assertTrue(waitFor(device::isConnected, 15000));
    }
  }

  @Test
  public void encodingsOfTheDataTypes() throws Exception
  {
    point("F16", "NumericWritable", "KnxNumericProxyExt", "dpt9001_temp", "1/3/1");
    point("S16", "NumericWritable", "KnxNumericProxyExt", "dpt8001_signedCount", "1/3/2");
    point("F32", "NumericWritable", "KnxNumericProxyExt", "dpt14068_commonTemperature", "1/3/3");
    BControlPoint text = point("Txt", "StringWritable", "KnxStringProxyExt", "dpt16000_stringAscii", "1/3/4");
    point("Tod", "StringWritable", "KnxStringProxyExt", "dpt10001_timeOfDay", "1/3/5");
    point("Day", "StringWritable", "KnxStringProxyExt", "dpt11001_date", "1/3/6");
    point("Ctl", "BooleanWritable", "KnxBooleanProxyExt", "dpt2001_switchControl", "1/3/7");
    int mark = gw.mark();
    // As hundredths, 21 is 2100, which is too big for the 11-bit mantissa (max 2047). Exponent 1
    // gives mantissa 1050 = 0x41a, which packs to 0x0c1a.
    invoke("F16", "set 21");
    // -2 in 16-bit two's complement is fffe.
    invoke("S16", "set -2");
    // 21 as an IEEE single is 1.3125 × 2^4, which is 0x41a80000.
    invoke("F32", "set 21");
    // "Hi" is 48 69, padded with zeros to the 14 bytes of the string type.
    invoke("Txt", "set Hi");
    // Monday is day 1, so the first byte is (1 << 5) | 14 = 0x2e, then minutes 0x1e and seconds
    // 0x0b.
    invoke("Tod", "set 14:30:11 monday");
    // Day 24 = 0x18, month 12 = 0x0c, and year 2026 is sent as 26 = 0x1a.
    invoke("Day", "set 2026-12-24");
    // true with the control bit set gives 03.
    invoke("Ctl", "set true");
    assertTrue(wrote(mark, "1/3/1", "0c1a"));
    assertTrue(wrote(mark, "1/3/2", "fffe"));
    assertTrue(wrote(mark, "1/3/3", "41a80000"));
    assertTrue(wrote(mark, "1/3/4", "4869000000000000000000000000"));
    assertTrue(wrote(mark, "1/3/5", "2e1e0b"));
    assertTrue(wrote(mark, "1/3/6", "180c1a"));
    assertTrue(wrote(mark, "1/3/7", "03"));
    // -30 is -3000 hundredths. Exponent 1 gives mantissa -1500, whose 11-bit two's complement is
    // 548 = 0x224, so with the sign bit and exponent the word is 0x8a24.
    invoke("F16", "set -30");
    assertTrue(wrote(mark, "1/3/1", "8a24"));
    mark = gw.mark();
    invoke("F16", "set -0.005");   // rounds to zero, not to the sign alone
    assertTrue(wrote(mark, "1/3/1", "0000"));

    // 26 characters exceed the 14-byte limit, so instead of a write the proxy records a fault
    // cause.
    invoke("Txt", "set more than fourteen chars");
    assertTrue(waitFor(() -> proxy(text).getFaultCause().contains("text longer than 14 characters"), 5000));
  }

  @Test
  public void pointActionsSendTheirTelegrams() throws Exception
  {
    Lexicon lex = Lexicon.make("eibnetIp");
    BBooleanPoint lamp = (BBooleanPoint)point("Lamp", "BooleanPoint", "KnxBooleanProxyExt", "dpt1001_switch", "1/4/1");
    // The action's display name comes from the eibnetIp lexicon key for the data type's action.
    assertEquals(lex.get("dpt1.001.triggerOnAction"), lamp.getDisplayName(lamp.getSlot("triggerOnAction"), null));
    int mark = gw.mark();
    invoke("Lamp", "triggerOnAction");
    assertTrue(wrote(mark, "1/4/1", "01") && waitFor(() -> lamp.getOut().getValue(), 5000));
    invoke("Lamp", "triggerOffAction");
    assertTrue(waitFor(() -> !lamp.getOut().getValue(), 5000));
    invoke("Lamp", "toggleAction");
    assertTrue(waitFor(() -> lamp.getOut().getValue(), 5000));
    mark = gw.mark();
    invoke("Lamp", "set false");
    assertTrue(wrote(mark, "1/4/1", "00"));

    // After the switch to switch control, the trigger actions are gone and the switchControl
    // actions write on 03, off 02 and auto 00 (control bit clear).
    station.execute("set " + P + "/Lamp/proxyExt/dataType dpt2001_switchControl");
    assertEquals(null, lamp.getSlot("triggerOnAction"));
    mark = gw.mark();
    invoke("Lamp", "switchControlOnAction");
    assertTrue(wrote(mark, "1/4/1", "03"));
    invoke("Lamp", "switchControlOffAction");
    assertTrue(wrote(mark, "1/4/1", "02"));
    invoke("Lamp", "switchControlAutoAction");
    assertTrue(wrote(mark, "1/4/1", "00"));
    // hideDynamicActions sets and clears the HIDDEN flag on these action slots.
    station.execute("set " + P + "/Lamp/proxyExt/hideDynamicActions true");
    assertTrue((lamp.getFlags(lamp.getSlot("switchControlOnAction")) & Flags.HIDDEN) != 0);
    station.execute("set " + P + "/Lamp/proxyExt/hideDynamicActions false");
    assertFalse((lamp.getFlags(lamp.getSlot("switchControlOnAction")) & Flags.HIDDEN) != 0);

    BNumericPoint dim = (BNumericPoint)point("Dim", "NumericPoint", "KnxNumericProxyExt", "dpt3007_controlDimming", "1/4/2");
    // With step size 3, up sets direction bit 0x08 plus 3, giving 0x0b. Down sends 0x03 and break
    // sends 0x00.
    station.execute("set " + P + "/Dim/proxyExt/stepSize 3");
    mark = gw.mark();
    invoke("Dim", "stepUpAction");
    assertTrue(wrote(mark, "1/4/2", "0b"));
    invoke("Dim", "stepDownAction");
    assertTrue(wrote(mark, "1/4/2", "03"));
    invoke("Dim", "stepBreakAction");
    assertTrue(wrote(mark, "1/4/2", "00"));

    BNumericPoint count = (BNumericPoint)point("Count", "NumericPoint", "KnxNumericProxyExt", "dpt5010_unsignedCount", "1/4/3");
    // Each counting action starts from the current value, so the steps must run in order: 250,
    // then 255, then 250, then 0.
    invoke("Count", "presetCountAction 250");
    assertTrue(waitFor(() -> count.getNumeric() == 250, 5000));
    invoke("Count", "incrementAction 10");   // clamped to the facets' max 255
    assertTrue(waitFor(() -> count.getNumeric() == 255, 5000));
    invoke("Count", "decrementAction 5");
    assertTrue(waitFor(() -> count.getNumeric() == 250, 5000));
    invoke("Count", "resetCountAction");
    assertTrue(waitFor(() -> count.getNumeric() == 0, 5000));

    BStringPoint date = (BStringPoint)point("Date", "StringPoint", "KnxStringProxyExt", "dpt11001_date", "1/4/4");
    BStringPoint time = (BStringPoint)point("Time", "StringPoint", "KnxStringProxyExt", "dpt10001_timeOfDay", "1/4/5");
    mark = gw.mark();
    // The date gives 18 0c 1a. Friday is day 5, so the time's first byte is (5 << 5) | 14 = 174 =
    // 0xae, followed by 0x1e and 0x0f. The date also appears on out and in knxDate, and the time
    // in knxTime.
    invoke("Date", "modifyDateAction 2026-12-24");
    invoke("Time", "modifyTimeAction 2026-12-11T14:30:15");   // a Friday
    assertTrue(wrote(mark, "1/4/4", "180c1a"));
    assertTrue(wrote(mark, "1/4/5", "ae1e0f"));
    assertTrue(waitFor(() -> date.getOut().getValue().equals("2026-12-24"), 5000));
    assertEquals(24, ((BKnxStringProxyExt)proxy(date)).getKnxDate().getDay());
    assertEquals(14, ((BKnxStringProxyExt)proxy(time)).getKnxTime().getTime().getHour());
  }

  @Test
  public void diagnosticsShowTheGroupMapAndRuntimeFields() throws Exception
  {
    point("Diag", "BooleanPoint", "KnxBooleanProxyExt", "dpt1001_switch", "1/5/1");
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // The console prints to System.out, so its output is caught in buf, and the real stream is
    // restored in finally.
    System.setOut(new PrintStream(buf, true));
    try
    {
      station.execute("invoke " + NETWORK + "/Gw1 dumpObjectMap");
      invoke("Diag/proxyExt", "dump");
      station.execute("spy " + NETWORK + "/Gw1");
      station.execute("spy " + NETWORK + "/linkLayer");
    }
    finally
    {
      System.setOut(out);
    }
    String text = buf.toString();
    assertTrue(text.contains("group key:1/5/1 Diag"));
    // The key packs the 3-level address as main << 11 | middle << 8 | sub, so 1/5/1 becomes 2048 +
    // 1280 + 1 = 3329.
    assertTrue(text.contains("key:" + (1 << 11 | 5 << 8 | 1) + " 1/5/1"));
    assertTrue(text.contains("connected = true"));
    assertTrue(text.contains("connection-channelId = " + device.getConnection().getChannelId()));
    assertTrue(text.contains("tunnelPort = " + device.eibNetwork().getLinkLayer().getLocalPort()));
  }
}
