/*
 * Parses hand-built frames the way received tunnelling data is read. An EibnetIpInputStream reads
 * the connection header, and the bytes from its position onward go to CEmiMessage.fromBytes. That
 * call must yield an LDataInd with the expected addresses, application control field and data.
 */
package com.tridium.eibnetIp.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tridium.eibnetIp.datatypes.ConnectionHeader;

import java.util.Arrays;

import org.junit.Test;

/** The tunnelling frame path: the connection header, then the cEMI L_Data.ind inside. */
public class TunnelFrameTest
{
  private static byte[] bytes(int... b)
  {
    byte[] r = new byte[b.length];
    for (int i = 0; i < b.length; i++) r[i] = (byte)b[i];
    return r;
  }

  @Test
  public void tunnellingRequestCarriesAGroupResponse() throws Exception
  {
    // Six header bytes with total length 0x17 (23), four connection header bytes (channel 7,
    // sequence 3, status 0), then the cEMI message.
    byte[] frame = bytes(0x06, 0x10, 0x04, 0x20, 0x00, 0x17,
                         0x04, 0x07, 0x03, 0x00,
                         0x29, 0x00, 0xBC, 0xE0, 0x11, 0xFA, 0x0A, 0x04, 0x03, 0x00, 0x40, 0x0C, 0x1A);
    EibnetIpInputStream in = EibnetIpInputStream.make(frame);
    // Skips the six-byte KNXnet/IP header so that the stream sits at the connection header.
    in.skip(6);
    ConnectionHeader header = in.readConnectionHeader();
    assertEquals(7, header.getId());
    assertEquals(3, header.getSequenceCounter());
    assertEquals(0, header.getStatus());

    CEmiMessage msg = CEmiMessage.fromBytes(Arrays.copyOfRange(frame, in.getPos(), frame.length));
    assertTrue(msg instanceof LDataInd);
    LDataInd ind = (LDataInd)msg;
    // 0x11FA is source 1.1.250, and 0x0A04 is group 1/2/4.
    assertEquals("1.1.250", ind.getSource().getAddress());
    assertEquals("1/2/4", ind.getDestination().getAddress());
    assertEquals(0x40, ind.getAppControlField());
    assertArrayEquals(bytes(0x0C, 0x1A), ind.getData());
  }

  @Test
  public void smallValueTravelsInTheApciByte() throws Exception
  {
    // Length 1 with APCI byte 0x81: the value 1 sits in the low bits, and the control field reads
    // as 0x80.
    LDataInd ind = (LDataInd)CEmiMessage.fromBytes(bytes(0x29, 0x00, 0xBC, 0xE0, 0x11, 0xFA, 0x08, 0x01, 0x01, 0x00, 0x81));
    assertEquals("1/0/1", ind.getDestination().getAddress());
    assertEquals(0x80, ind.getAppControlField());
    assertArrayEquals(bytes(0x01), ind.getData());
  }
}
