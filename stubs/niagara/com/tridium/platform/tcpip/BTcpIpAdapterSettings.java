// Stand-in of the Niagara framework (com.tridium.platform.tcpip): plain, written from the module's calls.
package com.tridium.platform.tcpip;

import javax.baja.sys.BStruct;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The TCP/IP settings of one network adapter of the platform. */
public class BTcpIpAdapterSettings extends BStruct
{
  public static final Property adapterId = newProperty(0, "", null);
  public static final Property isAdapterEnabled = newProperty(0, true, null);
  public static final Property canDisableAdapter = newProperty(0, false, null);
  public static final Property description = newProperty(0, "", null);
  public static final Property isDhcpEnabled = newProperty(0, false, null);
  public static final Property canUseDhcp = newProperty(0, false, null);
  public static final Property defaultGateway = newProperty(0, "", null);
  public static final Property dnsHosts = newProperty(0, new BVector(), null);
  public static final Property domain = newProperty(0, "", null);
  public static final Property ipAddress = newProperty(0, "", null);
  public static final Property subnetMask = newProperty(0, "", null);
  public static final Property dhcpHost = newProperty(0, "", null);
  public static final Property dhcpLeaseGranted = newProperty(0, "", null);
  public static final Property dhcpLeaseExpires = newProperty(0, "", null);

  public String getAdapterId() { return getString(adapterId); }
  public boolean getIsAdapterEnabled() { return getBoolean(isAdapterEnabled); }
  public boolean getCanDisableAdapter() { return getBoolean(canDisableAdapter); }
  public String getDescription() { return getString(description); }
  public boolean getIsDhcpEnabled() { return getBoolean(isDhcpEnabled); }
  public boolean getCanUseDhcp() { return getBoolean(canUseDhcp); }
  public String getDefaultGateway() { return getString(defaultGateway); }
  public BVector getDnsHosts() { return (BVector)get(dnsHosts); }
  public String getDomain() { return getString(domain); }
  public String getIpAddress() { return getString(ipAddress); }
  public String getSubnetMask() { return getString(subnetMask); }
  public String getDhcpHost() { return getString(dhcpHost); }
  public String getDhcpLeaseGranted() { return getString(dhcpLeaseGranted); }
  public String getDhcpLeaseExpires() { return getString(dhcpLeaseExpires); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpAdapterSettings.class);
}
