/*
 * Builds a fresh station for each test, with one network, a device Gw1 and a BooleanPoint carrying
 * a KNX boolean proxy. Values are then edited through the console's edit command, as a user would
 * type them. Dialogs opened by an edit take their replies in order from the answers deque that
 * start hooks into BDialog. edit queues one line's replies, captures what the console printed, and
 * fails if any reply was left unused. Results are checked by reading values back as text, or
 * through the widget descriptions of a field editor built for a value.
 */
package com.tridium.eibnetIp.ui.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.eibnetIp.BEibnetIpDevice;
import com.tridium.eibnetIp.BGroupAddressFolder;
import com.tridium.eibnetIp.KnxTestNet;
import com.tridium.eibnetIp.datatypes.BKnxTime;
import com.tridium.eibnetIp.datatypes.BSupportedServices;
import com.tridium.eibnetIp.enums.BKnxDimensionEnum;
import com.tridium.eibnetIp.enums.BKnxWeekdayEnum;
import com.tridium.eibnetIp.util.EibUtil;
import com.tridium.station.Console;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J12: the module's field editors, driven through the console's edit as a user types. */
public class FieldEditorTest
{
  private static final String GW = "/Drivers/EibnetIpNetwork/Gw1";
  private static final String PROXY = GW + "/points/Switch/proxyExt";
  private static final String GA = PROXY + "/groupAddresses";

  private Console c;
  private final Deque<String> answers = new ArrayDeque<>();

  @Before
  public void start()
  {
    c = new Console();
    // ArrayDeque.poll gives null once the deque is empty, so a dialog asked more often than
    // expected gets null.
    BDialog.answers = answers::poll;
    c.start();
    c.execute("add /Drivers EibnetIpNetwork eibnetIp:EibnetIpNetwork");
    c.execute("add /Drivers/EibnetIpNetwork Gw1 eibnetIp:EibnetIpDevice");
    c.execute("add " + GW + "/points Switch control:BooleanPoint");
    c.execute("add " + GW + "/points/Switch proxyExt eibnetIp:KnxBooleanProxyExt");
  }

  @After
  public void stop() { c.stop(); }

  /** Runs an edit line with the dialog answers; returns what the console printed. */
  private String edit(String line, String... dialogAnswers)
  {
    // Replies are queued before the command because the dialogs ask while it runs; a leftover
    // reply means a dialog never opened.
    answers.addAll(Arrays.asList(dialogAnswers));
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try { c.execute("edit " + line); }
    finally { System.setOut(out); }
    // The captured text is echoed to the restored stream so it still shows in the test log.
    System.out.print(buf);
    assertTrue("unused answers " + answers, answers.isEmpty());
    return buf.toString();
  }

  private String text(String path) { return c.resolve(path).toString(null); }

  private List<String> widgets(String path)
  {
    BValue v = c.resolve(path);
    // A field editor made for the value and loaded with it lists what it would show through
    // describeWidgets.
    BWbFieldEditor fe = BWbFieldEditor.makeFor(v, null);
    fe.loadValue(v);
    return fe.describeWidgets();
  }

  @Test
  public void addressEditorsSaveGoodTextAndRefuseMalformed()
  {
    String ga = GA + "/primaryGroupAddress", ia = GW + "/connection/individualAddress";
    edit(ga + " 1/2/3");
    assertEquals("1/2/3", text(ga));
    // Each bad address must print "cannot save" and leave 1/2/3 in place; four parts and a
    // non-numeric part both fail.
    for (String bad : new String[] { "1/2/3/4", "x/1" })
    {
      assertTrue(bad, edit(ga + " " + bad).contains("cannot save"));
      assertEquals(bad, "1/2/3", text(ga));
    }
    edit(ia + " 1.1.5");
    assertEquals("1.1.5", text(ia));
    // An individual address needs exactly three dotted parts, so four and two parts both fail.
    for (String bad : new String[] { "1.2.3.4", "1.2" })
    {
      assertTrue(bad, edit(ia + " " + bad).contains("cannot save"));
      assertEquals(bad, "1.1.5", text(ia));
    }
  }

  @Test
  public void dimensionEditorChoosesDataTypeThenDimension()
  {
    // The editor takes the size first and then the data type; 9.001 is offered for size2byte and
    // saved as dpt9001_temp.
    edit(PROXY + "/dataType size2byte 9.001");
    assertEquals(BKnxDimensionEnum.dpt9001_temp, c.resolve(PROXY + "/dataType"));
    edit(PROXY + "/dataType size2byte 1.001"); // a 1 bit dimension is not offered for 2 bytes
    assertEquals(BKnxDimensionEnum.dpt9001_temp, c.resolve(PROXY + "/dataType"));
  }

  @Test
  public void timeEditorSavesTimeAndWeekday() throws Exception
  {
    c.execute("add /Drivers KnxTime eibnetIp:KnxTime");
    edit("/Drivers/KnxTime 14:30:00 monday");
    BKnxTime t = (BKnxTime)c.resolve("/Drivers/KnxTime");
    assertEquals(BTime.make(14, 30, 0), t.getTime());
    assertEquals(BKnxWeekdayEnum.monday, t.getDayOfWeek());
    // 99:99 is not a valid time, so the whole edit fails and the weekday stays monday.
    assertTrue(edit("/Drivers/KnxTime 99:99 friday").contains("cannot save"));
    assertEquals(BKnxWeekdayEnum.monday, t.getDayOfWeek());

    // choosing only another day marks the editor modified, so the sheet saves it
    BKnxTimeFE fe = new BKnxTimeFE();
    // A copy is loaded so that the editor's input leaves the station's KnxTime untouched.
    fe.loadValue(t.newCopy());
    List<BValue> modified = KnxTestNet.record(fe, "pluginModified");
    fe.dowFE.input(new String[] { "friday" });
    assertFalse(modified.isEmpty());
  }

  @Test
  public void supportedServicesEditorListsSupportedFamiliesOnly()
  {
    BEibnetIpDevice dev = (BEibnetIpDevice)c.resolve(GW);
    BSupportedServices s = new BSupportedServices();
    s.getCore().setSupport(true);
    s.getTunneling().setSupport(true);
    s.getTunneling().setVersion(2);
    dev.setServicesInfo(s);
    // Only core and tunnelling are marked supported, so only they appear, with tunnelling at the
    // set version 2 and core, whose version is not set, at 1.
    List<String> expected = Arrays.asList("items: [V1 Core, V2 Tunnelling]");
    assertEquals(expected, widgets(GW + "/servicesInfo"));
  }

  @Test
  public void groupAddressFolderEditorAddsEditsAndDeletes()
  {
    edit(GA + "/primaryGroupAddress 1/2/3");
    // add opens a dialog whose reply is the new address, so 1/2/9 and then 1/2/5 are added.
    edit(GA + " add", "1/2/9");
    edit(GA + " add", "1/2/5");
    assertFolder("1/2/3", "1/2/5", "1/2/9");
    // Editing 1/2/9 with the reply 1/2/7 replaces it.
    edit(GA + " 1/2/9 edit", "1/2/7");
    assertFolder("1/2/3", "1/2/5", "1/2/7");
    // Answering no to the delete confirmation keeps 1/2/5.
    edit(GA + " 1/2/5 delete", "no");
    assertFolder("1/2/3", "1/2/5", "1/2/7");
    edit(GA + " 1/2/3,1/2/5 delete", "yes");   // the primary address stays
    assertFolder("1/2/3", "1/2/7");
    BGroupAddressFolder f = (BGroupAddressFolder)c.resolve(GA);
    // exists takes the packed number from groupStringToInteger, not the text.
    assertTrue(f.exists(EibUtil.groupStringToInteger("1/2/7")));
    assertFalse(f.exists(EibUtil.groupStringToInteger("1/2/9")));
    assertFalse(f.exists(EibUtil.groupStringToInteger("1/2/5")));
  }

  /** The folder holds the primary then the extra addresses; its editor lists them so, extras sorted. */
  private void assertFolder(String primary, String... extras)
  {
    BGroupAddressFolder f = (BGroupAddressFolder)c.resolve(GA);
    List<String> held = new ArrayList<>();
    // Only dynamic properties are collected, which are the extra addresses, and they sort as
    // strings, so 1/2/10 would come before 1/2/5.
    for (Property p : f.getDynamicPropertiesArray()) held.add(f.get(p).toString(null));
    held.sort(null);
    assertEquals(primary, f.getPrimaryGroupAddress().toString(null));
    assertEquals(Arrays.asList(extras), held);
    List<String> all = new ArrayList<>(Arrays.asList(primary));
    all.addAll(held);
    // The editor's item list must show the primary first, then the sorted extras.
    assertEquals(Arrays.asList("items: " + all), widgets(GA));
  }
}
