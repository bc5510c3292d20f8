/*
 * Holds a host address and port as transient, read-only Baja properties. The address defaults to
 * an empty string and the port to EIBNETIP_PORT_NUMBER (3671).
 */
package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.EibnetConst;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Host Protocol Address Information
 *
 */
public class BEibnetIpHpai extends BStruct implements EibnetConst
{
//-----------------------------------------------------------------------
// Host Protocol Address Information
  public static final Property address = newProperty( Flags.READONLY | Flags.TRANSIENT, "", null);
  public String getAddress() { return getString(address); }
  public void setAddress(String v) { setString(address, v, null); }

  /**
   * The facets accept any non-negative int, from 0 to Integer.MAX_VALUE.
   */
  public static final Property port = newProperty( Flags.READONLY | Flags.TRANSIENT, EIBNETIP_PORT_NUMBER, BFacets.makeInt(null, 0, Integer.MAX_VALUE, 10));
  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }

//-----------------------------------------------------------------------
  public static final Type TYPE = Sys.loadType(BEibnetIpHpai.class);
  public Type getType() { return TYPE; }

} // HPAI
