/*
 * Stores a group address only as a string, with default "0/0/0", and converts it through EibUtil
 * when asked. The int constructor formats the value with groupIntegerToString, while toInteger and
 * isAddressValid parse the string with groupStringToInteger.
 */
package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.util.EibUtil;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BGroupAddress holds a KNX group address in its string form.
 *
 */
public class BGroupAddress extends BStruct implements EibAddress
{
    public static final Property address = newProperty( 0, "0/0/0", null);

    public String getAddress () { return getString(address); }
    public void setAddress (String v) { setString(address, v, null); }

    public static final Type TYPE = Sys.loadType(BGroupAddress.class);

    public Type getType() { return TYPE; }

    public BGroupAddress() {}
    public BGroupAddress(String s) { setAddress(s); }
    public BGroupAddress(int value) { setAddress(EibUtil.groupIntegerToString(value, 3)); }

    /**
     * Passes on whatever groupStringToInteger throws for a malformed string. Nothing is cached, so
     * every call parses the string again.
     */
    public int toInteger() throws IllegalArgumentException { return EibUtil.groupStringToInteger(getAddress().toString()); }

    public boolean isAddressValid()
    {
        try
        {
            // An exception of any type thrown while parsing counts as invalid, and the stored
            // string is left unchanged.
            EibUtil.groupStringToInteger(getAddress());
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public String toString(Context cx)
    {
        return getAddress();
    }
}
