// Stand-in of the Niagara framework (com.tridium.platBacnet): plain, written from the module's calls.
package com.tridium.platBacnet;

import java.net.NetworkInterface;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * A raw ethernet adapter of the platform. The stand-in gives the interface's
 * MAC address and, instead of sending raw frames, prints each frame it is asked to send.
 */
public class BacnetEthernetAdapter
{
  private final String id;

  BacnetEthernetAdapter(String id) { this.id = id; }

  public void commStart() {}
  public void commCleanup() {}

  /** Copy the interface's MAC address into the array. */
  public void getAddress(byte[] mac) throws Exception
  {
    byte[] a = NetworkInterface.getByName(id).getHardwareAddress();
    System.arraycopy(a, 0, mac, 0, Math.min(a.length, mac.length));
  }

  public void sendPacket(byte[] frame) { System.out.println("ethernet " + id + " frame " + ByteArrayUtil.toHexString(frame)); }
}
