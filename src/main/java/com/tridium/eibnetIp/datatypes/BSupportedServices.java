/*
 * Groups seven service families (core, device management, tunneling, routing, remote logging,
 * remote configuration and object server) into one read-only struct. Each family is a
 * BServiceFamily child that is shown through the ServiceFamilyFE field editor. BKnxDiscoveryDevice
 * embeds this struct as its supportedServices property, so each discovered device carries one
 * support flag and one version per family.
 */
package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.EibnetConst;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSupportedServices
  extends BStruct
  implements EibnetConst
{

  /**
   * Each family property gets its own new BServiceFamily as its default, so every slot starts as
   * unsupported at version 1, and the slots share no default instance.
   */
  @SuppressWarnings("all") public static final Property core = newProperty(Flags.READONLY, new BServiceFamily(), BFacets.make("fieldEditor", "eibnetIp:ServiceFamilyFE"));

  public BServiceFamily getCore() { return (BServiceFamily)get(core); }
  public void setCore(BServiceFamily v) { set(core, v, null); }
  
  @SuppressWarnings("all") public static final Property deviceManagement = newProperty(Flags.READONLY, new BServiceFamily(), BFacets.make("fieldEditor", "eibnetIp:ServiceFamilyFE"));

  public BServiceFamily getDeviceManagement() { return (BServiceFamily)get(deviceManagement); }
  public void setDeviceManagement(BServiceFamily v) { set(deviceManagement, v, null); }
  
  @SuppressWarnings("all") public static final Property tunneling = newProperty(Flags.READONLY, new BServiceFamily(), BFacets.make("fieldEditor", "eibnetIp:ServiceFamilyFE"));

  public BServiceFamily getTunneling() { return (BServiceFamily)get(tunneling); }
  public void setTunneling(BServiceFamily v) { set(tunneling, v, null); }
  
  @SuppressWarnings("all") public static final Property routing = newProperty(Flags.READONLY, new BServiceFamily(), BFacets.make("fieldEditor", "eibnetIp:ServiceFamilyFE"));

  public BServiceFamily getRouting() { return (BServiceFamily)get(routing); }
  public void setRouting(BServiceFamily v) { set(routing, v, null); }
  
  @SuppressWarnings("all") public static final Property remoteLogging = newProperty(Flags.READONLY, new BServiceFamily(), BFacets.make("fieldEditor", "eibnetIp:ServiceFamilyFE"));

  public BServiceFamily getRemoteLogging() { return (BServiceFamily)get(remoteLogging); }
  public void setRemoteLogging(BServiceFamily v) { set(remoteLogging, v, null); }
  
  @SuppressWarnings("all") public static final Property remoteConfiguration = newProperty(Flags.READONLY, new BServiceFamily(), BFacets.make("fieldEditor", "eibnetIp:ServiceFamilyFE"));

  public BServiceFamily getRemoteConfiguration() { return (BServiceFamily)get(remoteConfiguration); }
  public void setRemoteConfiguration(BServiceFamily v) { set(remoteConfiguration, v, null); }
  
  /**
   * This is the last of the seven families; a new family slot needs its own property constant with
   * a fresh default and the same field editor facet so that it matches the others.
   */
  @SuppressWarnings("all") public static final Property objectServer = newProperty(Flags.READONLY, new BServiceFamily(), BFacets.make("fieldEditor", "eibnetIp:ServiceFamilyFE"));

  public BServiceFamily getObjectServer() { return (BServiceFamily)get(objectServer); }
  public void setObjectServer(BServiceFamily v) { set(objectServer, v, null); }
  
  ////////////////////////////////////////////////////////////////
  //  Type
  ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BSupportedServices.class);

  /**
   * Returns the type that Sys.loadType registered from this class, which lets the framework find
   * the slots declared above.
   */
  public Type getType() { return TYPE; }

}
