/*
 * Ties the generic point device extension to the KNX driver by naming the device, proxy-extension
 * and point-folder types the driver framework should use, so points created beneath it get KNX
 * proxy extensions and folders.
 */
package com.tridium.eibnetIp;

import com.tridium.eibnetIp.point.BKnxPointFolder;
import com.tridium.eibnetIp.point.BKnxProxyExt;

import javax.baja.agent.AgentList;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Name: BEibnetIpPointDeviceExt
 * Description: Foundation for Knx point extensions
 *
 */
public class BEibnetIpPointDeviceExt 
  extends BPointDeviceExt
{ 

    @Override
    public Type getType() {
        return TYPE;
    }
    
    public Type getDeviceType() 
    {
        return BEibnetIpDevice.TYPE;
    }

    /**
     * Each proxy point created under this extension is given a KNX proxy extension of this type.
     */
    @Override
    public Type getProxyExtType() {
        return BKnxProxyExt.TYPE;
    }

    public Type getPointFolderType() 
    {
        return BKnxPointFolder.TYPE;
    }
    
    /**
     * Adds no agents of its own; the base class list is returned as is.
     */
    public AgentList getAgents(Context cx)
    {
        return super.getAgents(cx);

    }

//region Binding
    public static final Type TYPE = Sys.loadType(BEibnetIpPointDeviceExt.class);
//endregion Binding
}
