// Stand-in of the Niagara framework (com.tridium.platBacnet): plain, written from the module's calls.
package com.tridium.platBacnet;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Vector;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The platform's ethernet service: its adapters are the up, non-loopback interfaces that have a MAC address. */
public class BBacnetEthernetPlatformService extends BComponent implements BIService
{
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public void init() {}

  /** For each adapter: its description, its tag and its id (the interface name). */
  public void getAdapterChoices(Vector names, Vector tags, Vector ids) throws Exception
  {
    for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
    {
      if (!ni.isUp() || ni.isLoopback() || ni.getHardwareAddress() == null) continue;
      names.add(ni.getDisplayName());
      tags.add(ni.getName());
      ids.add(ni.getName());
    }
  }

  public BacnetEthernetAdapter openAdapter(String id) { return new BacnetEthernetAdapter(id); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetEthernetPlatformService.class);
}
