/*
 * Holds the fields of a device hardware description block as read-only Baja properties, so users
 * cannot edit them and only code can change them through the setters. Getters and setters read and
 * write through the Property objects, which makes each change visible to the framework. The status
 * labels come from the eibnetIp lexicon, and the address is edited through the individual-address
 * field editor.
 */
package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.enums.BKnxMediumCodeEnum;

import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Device Hardware DIB
 * DIB = Device Information Block
 *
 */
public class BDeviceHardwareDib extends BStruct implements EibnetConst
{
///------------------------------------------------------------------
// knx medium code
  private static Lexicon lex = Lexicon.make("eibnetIp");
  /**
   * Starts as BKnxMediumCodeEnum.unknown. The getter and setter use the general BEnum type, so the
   * property accepts any enum value, not only medium codes.
   */
  public static final Property knxMedium = newProperty( Flags.READONLY, BKnxMediumCodeEnum.unknown, null );
  public BEnum getKnxMedium() { return (BEnum)get(knxMedium); }
  public void setKnxMedium(BEnum v) { set(knxMedium, v, null); }

  /**
   * The facets set the labels: true shows the lexicon's program-mode text and false shows the ok
   * text. lex must stay declared above this line, because static fields initialize in order and a
   * null lex here would make class loading fail.
   */
  public static final Property status = newProperty( Flags.READONLY, false, BFacets.makeBoolean(lex.getText("deviceInfoDib.status.programMode"),lex.getText("deviceInfoDib.status.ok")));
  public boolean getStatus() { return getBoolean(status); }
  public void setStatus(boolean v) { setBoolean(status, v, null); }

  /**
   * The default is a BIndividualAddress holding "0.0.0". The fieldEditor facet makes it edit
   * through eibnetIp:IndividualAddressFE.
   */
  public static final Property individualAddress = newProperty( Flags.READONLY, new BIndividualAddress(), BFacets.make("fieldEditor", "eibnetIp:IndividualAddressFE"));
  public BIndividualAddress getIndividualAddress() { return (BIndividualAddress)get(individualAddress); }
  public void setIndividualAddress(BIndividualAddress v) { set(individualAddress, v, null); }

  public static final Property projectNumber = newProperty( Flags.READONLY, 0, null );
  public int getProjectNumber () { return getInt(projectNumber); }
  public void setProjectNumber (int v) { setInt(projectNumber, v, null); }

  public static final Property installationNumber = newProperty( Flags.READONLY, 0, null );
  public int getInstallationNumber () { return getInt(installationNumber); }
  public void setInstallationNumber (int v) { setInt(installationNumber, v, null); }

  /**
   * The serial number and the MAC address are kept as plain strings that default to empty, and
   * this class does not check their format.
   */
  public static final Property serialNumber = newProperty( Flags.READONLY, "", null);
  public String getSerialNumber() { return getString(serialNumber); }
  public void setSerialNumber(String v) { setString(serialNumber, v, null); }

  public static final Property macAddress = newProperty( Flags.READONLY, "", null);
  public String getMacAddress() { return getString(macAddress); }
  public void setMacAddress(String v) { setString(macAddress, v, null); }

  public static final Property friendlyName = newProperty( Flags.READONLY, "", null );
  public String getFriendlyName() { return getString(friendlyName); }
  public void setFriendlyName(String v) { setString(friendlyName, v, null); }
//------------------------------------------------------------------

  public static final Type TYPE = Sys.loadType(BDeviceHardwareDib.class);
  public Type getType() { return TYPE; }

} // BDeviceHardwareDib struct
