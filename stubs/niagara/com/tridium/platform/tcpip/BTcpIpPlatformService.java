// Stand-in of the Niagara framework (com.tridium.platform.tcpip): plain, written from the module's calls.
package com.tridium.platform.tcpip;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The platform's TCP/IP service. Leasing it reads this machine's adapters:
 * each up, non-loopback interface with an IPv4 address (id = interface name,
 * description, address, mask, enabled).
 */
public class BTcpIpPlatformService extends BComponent implements BIService
{
  public static final Property settings = newProperty(0, new BTcpIpHostSettings(), null);

  public BTcpIpHostSettings getSettings() { return (BTcpIpHostSettings)get(settings); }
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public synchronized void lease()
  {
    // Adapters here come from Java's view of this machine's interfaces: one per up, non-loopback
    // interface, using its first IPv4 address. DHCP, gateway, DNS and domain are never filled,
    // whereas the platform's own service reports them.
    BVector adapters = new BVector();
    try
    {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
      {
        if (!ni.isUp() || ni.isLoopback()) continue;
        for (InterfaceAddress a : ni.getInterfaceAddresses())
        {
          if (!(a.getAddress() instanceof Inet4Address)) continue;
          BTcpIpAdapterSettings s = new BTcpIpAdapterSettings();
          s.set(BTcpIpAdapterSettings.adapterId, BString.make(ni.getName()));
          s.set(BTcpIpAdapterSettings.description, BString.make(ni.getDisplayName()));
          s.set(BTcpIpAdapterSettings.ipAddress, BString.make(a.getAddress().getHostAddress()));
          s.set(BTcpIpAdapterSettings.subnetMask, BString.make(mask(a.getNetworkPrefixLength())));
          s.set(BTcpIpAdapterSettings.isAdapterEnabled, BBoolean.TRUE);
          adapters.add(ni.getName(), s);
          break;
        }
      }
    }
    catch (Exception e) { throw new IllegalStateException(e); }
    getSettings().set(BTcpIpHostSettings.adapters, adapters);
  }

  private static String mask(int prefix)
  {
    long m = prefix == 0 ? 0 : 0xffffffffL << (32 - prefix);
    return ((m >> 24) & 255) + "." + ((m >> 16) & 255) + "." + ((m >> 8) & 255) + "." + (m & 255);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);
}
