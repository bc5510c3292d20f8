// Stand-in of the Niagara framework (com.tridium.platform.tcpip): plain, written from the module's calls.
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The TCP/IP settings of the platform: its adapters. */
public class BTcpIpHostSettings extends BComponent
{
  public static final Property adapters = newProperty(0, new BVector(), null);

  public BVector getAdapters() { return (BVector)get(adapters); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpHostSettings.class);
}
