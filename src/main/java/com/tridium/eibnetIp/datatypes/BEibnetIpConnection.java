/*
 * Tracks one EIBnet/IP connection: its channel id, status text, connection type and individual
 * address are Baja properties, and a one-byte sequence counter is kept in a plain field. Because
 * the counter is not a property, it is neither persisted nor reported as a change, and each new
 * instance starts it at 0. Callers read, set or step the counter through the accessors below.
 */
package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.enums.BEibnetIpConnectionTypeEnum;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEibnetIpConnection extends BStruct implements EibnetConst
{
  int sequenceCounter;

  /**
   * Transient and read-only. The facets limit the channel id to 0–255, which is one byte.
   */
  public static final Property channelId = newProperty( Flags.READONLY | Flags.TRANSIENT, 0, BFacets.makeInt(null, 0, 255, 10));
  public int getChannelId() { return getInt(channelId); }
  public void setChannelId(int v) { setInt(channelId, v, null); }

  /**
   * Its flags are 0, so unlike the other properties it is editable and persisted. It starts as "no
   * connection".
   */
  public static final Property channelStatus = newProperty( 0, "no connection", null);
  public String getChannelStatus() { return getString(channelStatus); }
  public void setChannelStatus(String v) { setString(channelStatus, v, null); }

  public static final Property typeCode = newProperty( Flags.READONLY | Flags.TRANSIENT, BEibnetIpConnectionTypeEnum.none, null);
  public BEibnetIpConnectionTypeEnum getTypeCode() { return (BEibnetIpConnectionTypeEnum)get(typeCode); }
  public void setTypeCode(BEibnetIpConnectionTypeEnum v) { set(typeCode, v, null); }

  public static final Property individualAddress = newProperty( Flags.READONLY | Flags.TRANSIENT, new BIndividualAddress(), BFacets.make("fieldEditor", "eibnetIp:IndividualAddressFE"));
  public BIndividualAddress getIndividualAddress () { return (BIndividualAddress)get(individualAddress); }
  public void setIndividualAddress (BIndividualAddress v) { set(individualAddress, v, null); }

//-----------------------------------------------------------------

  public static final Type TYPE = Sys.loadType(BEibnetIpConnection.class);
  public Type getType() { return TYPE; }

  /**
   * Called from the constructor to put the counter at its starting value, 0.
   */
  private final void initialize()
  {
    sequenceCounter = 0;

  }

  public int getSequenceCounter () { return sequenceCounter; }
  /**
   * Accepts any int without a range check. Keep the value in 0–255, because the increment wraps
   * only when it reaches exactly 256; a value of 300, for example, would keep climbing.
   */
  public void setSequenceCounter (int v) { sequenceCounter = v; }
  // sequence counter wraps within one byte
  public void incrementSequenceCounter ()
  {
    ++sequenceCounter;
    // 255 steps to 256 and then becomes 0, so the counter cycles through 0…255.
    if (sequenceCounter == 256)
      sequenceCounter = 0;
  }

//-----------------------------------------------------------------
  public BEibnetIpConnection() { initialize(); }
}
