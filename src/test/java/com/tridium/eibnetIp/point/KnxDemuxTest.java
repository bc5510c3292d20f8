/*
 * Builds a small station in which one NumericWritable's out is linked to the inNumeric slot of
 * three demux components. The test then sets the writable to several values and checks each
 * demux's outputs after every set. All three demuxes share the one link source, so each set
 * exercises them together. The later sets also check that outputs were recalculated rather than
 * left at earlier values.
 */
package com.tridium.eibnetIp.point;

import static org.junit.Assert.assertEquals;

import com.tridium.station.Console;

import org.junit.Test;

/** Job J11: the demux components compute their outputs from a point's out linked to inNumeric. */
public class KnxDemuxTest
{
  @Test
  public void demuxesFollowTheLinkedValue() throws Exception
  {
    Console c = new Console();
    c.start();
    c.execute("add /Drivers Value control:NumericWritable");
    c.execute("add /Drivers Bytes eibnetIp:Knx3ByteDemux");
    c.execute("add /Drivers Boiler eibnetIp:KnxBoilerModeDemux");
    c.execute("add /Drivers Status eibnetIp:KnxStatusWithModeDemux");
    for (String demux : new String[] { "Bytes", "Boiler", "Status" })
      c.execute("link /Drivers/Value out /Drivers/" + demux + " inNumeric");
    BKnx3ByteDemux bytes = (BKnx3ByteDemux)c.resolve("/Drivers/Bytes");
    BKnxBoilerModeDemux boiler = (BKnxBoilerModeDemux)c.resolve("/Drivers/Boiler");
    BKnxStatusWithModeDemux status = (BKnxStatusWithModeDemux)c.resolve("/Drivers/Status");

    // 70000 is 0x011170, so byte0 is 0x70, byte1 is 0x11 and byte2 is 0x01. Counting bits from 0
    // at byte0's low end, 0x70 = 0111 0000 has bit 4 set and bit 7 clear, and bit 16 is the low
    // bit of byte2.
    c.execute("invoke /Drivers/Value set 70000");   // 0x011170
    assertEquals(0x70, bytes.getByte0().getValue(), 0);
    assertEquals(0x11, bytes.getByte1().getValue(), 0);
    assertEquals(0x01, bytes.getByte2().getValue(), 0);
    assertEquals(true, bytes.getBit4().getValue());
    assertEquals(false, bytes.getBit7().getValue());
    assertEquals(true, bytes.getBit16().getValue());

    c.execute("invoke /Drivers/Value set 12");      // input source bit 3, mode bit 2
    assertEquals(true, boiler.getInputSource().getValue());
    assertEquals(2, boiler.getMode().getValue(), 0);
    // 12 is 0b1100, so byte1 drops from 0x11 to 0, which shows the bytes demux follows each new
    // value.
    assertEquals(0, bytes.getByte1().getValue(), 0);
    assertEquals(true, status.getBitE().getValue());
    assertEquals(false, status.getBitA().getValue());
    assertEquals(2, status.getMode().getValue(), 0);

    c.execute("invoke /Drivers/Value set 145");     // 0x91: bits A and D, mode 0
    assertEquals(true, status.getBitA().getValue());
    assertEquals(true, status.getBitD().getValue());
    assertEquals(0, status.getMode().getValue(), 0);
    assertEquals(false, status.getMode().getStatus().isFault());

    // 3 sets bits 0 and 1 together, and the assertions expect both mode outputs to go to fault.
    c.execute("invoke /Drivers/Value set 3");       // no single mode bit: mode in fault
    assertEquals(false, boiler.getInputSource().getValue());
    assertEquals(true, boiler.getMode().getStatus().isFault());
    assertEquals(true, status.getMode().getStatus().isFault());
    c.stop();
  }
}
