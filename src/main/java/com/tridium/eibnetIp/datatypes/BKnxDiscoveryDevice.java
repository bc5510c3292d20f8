package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.EibnetConst;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxDiscoveryDevice is a struct used to store devices which are discovered on the network
 *
 */
public class BKnxDiscoveryDevice
  extends BStruct
  implements EibnetConst
{

  /*
  IP address of the discovered device.
  */
  @SuppressWarnings("all") public static final Property ipAddress = newProperty(Flags.READONLY, "", null);
  /**
   * Empty string until discovery fills it in; no format is checked here.
   */
  public String getIpAddress() { return getString(ipAddress); }
  /**
   * READONLY only stops edits from the property sheet, so code can still set this.
   */
  public void setIpAddress(String v) { setString(ipAddress, v, null); }

  /*
  MAC address of the discovered device.
  */
  @SuppressWarnings("all") public static final Property macAddress = newProperty(Flags.READONLY, "", null);
  public String getMacAddress() { return getString(macAddress); }
  public void setMacAddress(String v) { setString(macAddress, v, null); }


  /*
  friendlyName is the name assigned to the device.
  */
  @SuppressWarnings("all") public static final Property friendlyName = newProperty(Flags.READONLY, "", null);

  /**
   * Like the other strings here, this defaults to an empty string, never null, on a fresh
   * instance.
   */
  public String getFriendlyName() { return getString(friendlyName); }
  public void setFriendlyName(String v) { setString(friendlyName, v, null); }

  /**
   * the control endpoint for tunneling, obtained from SearchResponse Packets
   */
  @SuppressWarnings("all") public static final Property controlEndpoint = newProperty(Flags.READONLY, new BEibnetIpHpai(), null);

  /**
   * Defaults to a new BEibnetIpHpai created once when the property is declared.
   */
  public BEibnetIpHpai getControlEndpoint() { return (BEibnetIpHpai)get(controlEndpoint); }
  public void setControlEndpoint(BEibnetIpHpai v) { set(controlEndpoint, v, null); }
  
  /**
   * the device hardware dib, found in SearchResponse Packets
   */
  @SuppressWarnings("all") public static final Property deviceHardware = newProperty(Flags.READONLY, new BDeviceHardwareDib(), null);

  public BDeviceHardwareDib getDeviceHardware() { return (BDeviceHardwareDib)get(deviceHardware); }
  public void setDeviceHardware(BDeviceHardwareDib v) { set(deviceHardware, v, null); }
  
  /**
   * the version and revision of supported services, found in SearchResponse Packets
   */
  @SuppressWarnings("all") public static final Property supportedServices = newProperty(Flags.READONLY, new BSupportedServices(), BFacets.make("fieldEditor", "eibnetIp:SupportedServicesFE"));

  /**
   * Shown through the SupportedServicesFE field editor named in the property facets.
   */
  public BSupportedServices getSupportedServices() { return (BSupportedServices)get(supportedServices); }
  public void setSupportedServices(BSupportedServices v) { set(supportedServices, v, null); }
  
  ////////////////////////////////////////////////////////////////
  //  Type
  ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BKnxDiscoveryDevice.class);

  /**
   * Returns the type loaded once for this class; a subclass must return its own.
   */
  public Type getType() { return TYPE; }

}
