/*
 * Provides a device folder component for this driver, adding nothing but its own registered Type.
 */
package com.tridium.eibnetIp;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEibnetIpDeviceFolder extends BDeviceFolder {

//  Type
    ////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    static {
        TYPE = Sys.loadType(BEibnetIpDeviceFolder.class);
    }
}
