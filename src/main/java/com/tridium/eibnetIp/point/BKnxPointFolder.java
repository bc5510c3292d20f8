package com.tridium.eibnetIp.point;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxPointFolder is the point folder for knx devices.
 */
public class BKnxPointFolder
  extends BPointFolder
{

  /**
   * Returning TYPE gives this folder its own type instead of the generic point folder's.
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxPointFolder.class);

}
