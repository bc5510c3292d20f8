/*
 * Contract for EIB addresses that convert between a string form and an integer form, and that
 * check whether they are valid.
 */
package com.tridium.eibnetIp.datatypes;

import javax.baja.sys.Context;

/**
 * Interface common to all EIB addresses
 */
public interface EibAddress {
    public void setAddress (String address);
    
    public String getAddress();
    
    public int toInteger();
    
    public boolean isAddressValid();

    public String toString(Context cx);
}
