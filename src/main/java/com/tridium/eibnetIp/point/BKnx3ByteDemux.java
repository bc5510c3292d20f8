/*
 * Splits a numeric input into the 24 low-order bits and the three 8-bit bytes of its integer
 * value, each published as its own status output. While the component is running, a change to
 * inNumeric calls calculate. calculate first replaces an unlinked input with zero, then reads the
 * input's value and status once and writes all 27 outputs from them. Every output carries the
 * input's status unchanged, so a fault or stale flag on the input shows on each bit and byte. The
 * outputs are only rewritten by calculate; started does nothing.
 */
package com.tridium.eibnetIp.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 Receives an in port of 3 byte value, and forms it into 24 bits + 3 bytes.

 <p>The inbound 3 bytes are logically aligned to form the lowest order of a 32-bit int.  Then each bit is
 set into a BStatusBoolean.  Each byte value is set into the bytes.</p>

 <p>If there are no links, then the inNumeric is set to a zero value.</p>
 */
public class BKnx3ByteDemux
  extends BComponent
{

  ///////////////////////////////////////////////////////////////
  // Properties
  ///////////////////////////////////////////////////////////////

  public static final Property inNumeric = newProperty( 258, new BStatusNumeric(), null );
  /**
   * Output for bit 0, the least significant bit; bit1 through bit23 follow in order, with bitN
   * holding the bit of weight 2 to the power N in the truncated input value.
   */
  public static final Property bit0      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit1      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit2      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit3      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit4      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit5      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit6      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit7      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit8      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit9      = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit10     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit11     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit12     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit13     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit14     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit15     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit16     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit17     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit18     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit19     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit20     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit21     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit22     = newProperty( 266, new BStatusBoolean(), null );
  public static final Property bit23     = newProperty( 266, new BStatusBoolean(), null );
  /**
   * Output for the lowest byte, 0 to 255; byte1 and byte2 hold the next two bytes, so the three
   * bytes cover the same 24 bits as bit0 to bit23.
   */
  public static final Property byte0     = newProperty( 266, new BStatusNumeric(), null );
  public static final Property byte1     = newProperty( 266, new BStatusNumeric(), null );
  public static final Property byte2     = newProperty( 266, new BStatusNumeric(), null );

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// inNumeric
//////////////////////////////////////////////////////////////////
    
/**
  * InNumeric property.
  */
  public BStatusNumeric getInNumeric() { return (BStatusNumeric)get( inNumeric ); }
  /**
   * Setting inNumeric while running fires changed and so runs calculate, the same path a linked
   * value takes.
   */
  public void setInNumeric( BStatusNumeric v ) { set( inNumeric, v, null ); }
//////////////////////////////////////////////////////////////////
// bit0
//////////////////////////////////////////////////////////////////
    
/**
  * Bit0 property.
  */
  public BStatusBoolean getBit0() { return (BStatusBoolean)get( bit0 ); }
  /**
   * Written by calculate; a value set here by other means stays only until the next change of
   * inNumeric recomputes every output.
   */
  public void setBit0( BStatusBoolean v ) { set( bit0, v, null ); }
//////////////////////////////////////////////////////////////////
// bit1
//////////////////////////////////////////////////////////////////
    
/**
  * Bit1 property.
  */
  public BStatusBoolean getBit1() { return (BStatusBoolean)get( bit1 ); }
  public void setBit1( BStatusBoolean v ) { set( bit1, v, null ); }
//////////////////////////////////////////////////////////////////
// bit2
//////////////////////////////////////////////////////////////////
    
/**
  * Bit2 property.
  */
  public BStatusBoolean getBit2() { return (BStatusBoolean)get( bit2 ); }
  public void setBit2( BStatusBoolean v ) { set( bit2, v, null ); }
//////////////////////////////////////////////////////////////////
// bit3
//////////////////////////////////////////////////////////////////
    
/**
  * Bit3 property.
  */
  public BStatusBoolean getBit3() { return (BStatusBoolean)get( bit3 ); }
  public void setBit3( BStatusBoolean v ) { set( bit3, v, null ); }
//////////////////////////////////////////////////////////////////
// bit4
//////////////////////////////////////////////////////////////////
    
/**
  * Bit4 property.
  */
  public BStatusBoolean getBit4() { return (BStatusBoolean)get( bit4 ); }
  public void setBit4( BStatusBoolean v ) { set( bit4, v, null ); }
//////////////////////////////////////////////////////////////////
// bit5
//////////////////////////////////////////////////////////////////
    
/**
  * Bit5 property.
  */
  public BStatusBoolean getBit5() { return (BStatusBoolean)get( bit5 ); }
  public void setBit5( BStatusBoolean v ) { set( bit5, v, null ); }
//////////////////////////////////////////////////////////////////
// bit6
//////////////////////////////////////////////////////////////////
    
/**
  * Bit6 property.
  */
  public BStatusBoolean getBit6() { return (BStatusBoolean)get( bit6 ); }
  public void setBit6( BStatusBoolean v ) { set( bit6, v, null ); }
//////////////////////////////////////////////////////////////////
// bit7
//////////////////////////////////////////////////////////////////
    
/**
  * Bit7 property.
  */
  public BStatusBoolean getBit7() { return (BStatusBoolean)get( bit7 ); }
  public void setBit7( BStatusBoolean v ) { set( bit7, v, null ); }
//////////////////////////////////////////////////////////////////
// bit8
//////////////////////////////////////////////////////////////////
    
/**
  * Bit8 property.
  */
  public BStatusBoolean getBit8() { return (BStatusBoolean)get( bit8 ); }
  public void setBit8( BStatusBoolean v ) { set( bit8, v, null ); }
//////////////////////////////////////////////////////////////////
// bit9
//////////////////////////////////////////////////////////////////
    
/**
  * Bit9 property.
  */
  public BStatusBoolean getBit9() { return (BStatusBoolean)get( bit9 ); }
  public void setBit9( BStatusBoolean v ) { set( bit9, v, null ); }
//////////////////////////////////////////////////////////////////
// bit10
//////////////////////////////////////////////////////////////////
    
/**
  * Bit10 property.
  */
  public BStatusBoolean getBit10() { return (BStatusBoolean)get( bit10 ); }
  public void setBit10( BStatusBoolean v ) { set( bit10, v, null ); }
//////////////////////////////////////////////////////////////////
// bit11
//////////////////////////////////////////////////////////////////
    
/**
  * Bit11 property.
  */
  public BStatusBoolean getBit11() { return (BStatusBoolean)get( bit11 ); }
  public void setBit11( BStatusBoolean v ) { set( bit11, v, null ); }
//////////////////////////////////////////////////////////////////
// bit12
//////////////////////////////////////////////////////////////////
    
/**
  * Bit12 property.
  */
  public BStatusBoolean getBit12() { return (BStatusBoolean)get( bit12 ); }
  public void setBit12( BStatusBoolean v ) { set( bit12, v, null ); }
//////////////////////////////////////////////////////////////////
// bit13
//////////////////////////////////////////////////////////////////
    
/**
  * Bit13 property.
  */
  public BStatusBoolean getBit13() { return (BStatusBoolean)get( bit13 ); }
  public void setBit13( BStatusBoolean v ) { set( bit13, v, null ); }
//////////////////////////////////////////////////////////////////
// bit14
//////////////////////////////////////////////////////////////////
    
/**
  * Bit14 property.
  */
  public BStatusBoolean getBit14() { return (BStatusBoolean)get( bit14 ); }
  public void setBit14( BStatusBoolean v ) { set( bit14, v, null ); }
//////////////////////////////////////////////////////////////////
// bit15
//////////////////////////////////////////////////////////////////
    
/**
  * Bit15 property.
  */
  public BStatusBoolean getBit15() { return (BStatusBoolean)get( bit15 ); }
  public void setBit15( BStatusBoolean v ) { set( bit15, v, null ); }
//////////////////////////////////////////////////////////////////
// bit16
//////////////////////////////////////////////////////////////////
    
/**
  * Bit16 property.
  */
  public BStatusBoolean getBit16() { return (BStatusBoolean)get( bit16 ); }
  public void setBit16( BStatusBoolean v ) { set( bit16, v, null ); }
//////////////////////////////////////////////////////////////////
// bit17
//////////////////////////////////////////////////////////////////
    
/**
  * Bit17 property.
  */
  public BStatusBoolean getBit17() { return (BStatusBoolean)get( bit17 ); }
  public void setBit17( BStatusBoolean v ) { set( bit17, v, null ); }
//////////////////////////////////////////////////////////////////
// bit18
//////////////////////////////////////////////////////////////////
    
/**
  * Bit18 property.
  */
  public BStatusBoolean getBit18() { return (BStatusBoolean)get( bit18 ); }
  public void setBit18( BStatusBoolean v ) { set( bit18, v, null ); }
//////////////////////////////////////////////////////////////////
// bit19
//////////////////////////////////////////////////////////////////
    
/**
  * Bit19 property.
  */
  public BStatusBoolean getBit19() { return (BStatusBoolean)get( bit19 ); }
  public void setBit19( BStatusBoolean v ) { set( bit19, v, null ); }
//////////////////////////////////////////////////////////////////
// bit20
//////////////////////////////////////////////////////////////////
    
/**
  * Bit20 property.
  */
  public BStatusBoolean getBit20() { return (BStatusBoolean)get( bit20 ); }
  public void setBit20( BStatusBoolean v ) { set( bit20, v, null ); }
//////////////////////////////////////////////////////////////////
// bit21
//////////////////////////////////////////////////////////////////
    
/**
  * Bit21 property.
  */
  public BStatusBoolean getBit21() { return (BStatusBoolean)get( bit21 ); }
  public void setBit21( BStatusBoolean v ) { set( bit21, v, null ); }
//////////////////////////////////////////////////////////////////
// bit22
//////////////////////////////////////////////////////////////////
    
/**
  * Bit22 property.
  */
  public BStatusBoolean getBit22() { return (BStatusBoolean)get( bit22 ); }
  public void setBit22( BStatusBoolean v ) { set( bit22, v, null ); }
//////////////////////////////////////////////////////////////////
// bit23
//////////////////////////////////////////////////////////////////
    
/**
  * Bit23 property.
  */
  public BStatusBoolean getBit23() { return (BStatusBoolean)get( bit23 ); }
  public void setBit23( BStatusBoolean v ) { set( bit23, v, null ); }
//////////////////////////////////////////////////////////////////
// byte0
//////////////////////////////////////////////////////////////////
    
/**
  * Byte0 property.
  */
  public BStatusNumeric getByte0() { return (BStatusNumeric)get( byte0 ); }
  public void setByte0( BStatusNumeric v ) { set( byte0, v, null ); }
//////////////////////////////////////////////////////////////////
// byte1
//////////////////////////////////////////////////////////////////
    
/**
  * Byte1 property.
  */
  public BStatusNumeric getByte1() { return (BStatusNumeric)get( byte1 ); }
  public void setByte1( BStatusNumeric v ) { set( byte1, v, null ); }
//////////////////////////////////////////////////////////////////
// byte2
//////////////////////////////////////////////////////////////////
    
/**
  * Byte2 property.
  */
  public BStatusNumeric getByte2() { return (BStatusNumeric)get( byte2 ); }
  public void setByte2( BStatusNumeric v ) { set( byte2, v, null ); }
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

/**
  * Get the type.
  */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnx3ByteDemux.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ///////////////////////////////////////////////////////////////
  // Component
  ///////////////////////////////////////////////////////////////

  /**
   @exclude
   Initializes the component.
   */
  private final void init()
  {
    // Zero value used in place of the input when inNumeric is unlinked; it is built once per
    // instance and reused by every checkLinks call, and it carries the default status that
    // BStatusNumeric(double) gives.
    newNumeric = new BStatusNumeric(0.0);
  }

  public BKnx3ByteDemux()
  {
    // init must run here so newNumeric exists before any changed or calculate call reaches
    // checkLinks; otherwise checkLinks would pass a null field to setInNumeric.
    init();
  }

  ///////////////////////////////////////////////////////////////
  // begin
  ///////////////////////////////////////////////////////////////

  public void started()
  {
  }

  ///////////////////////////////////////////////////////////////
  // Events
  ///////////////////////////////////////////////////////////////

  public void changed(Property property, Context context)
  {
    // Changes that arrive while the component is not running are ignored, so the outputs keep
    // their earlier values until the first input change after start.
    if (isRunning())
    {
      // Of this class's properties only inNumeric starts with "in", so the bit and byte writes
      // made by calculate fail this test and do not re-enter calculate.
      if (property.getName().startsWith("in"))
      {
        calculate();
      }
    }
  }

  ///////////////////////////////////////////////////////////////
  // calculate
  ///////////////////////////////////////////////////////////////

  public void calculate()
  {
    // Runs before the input is read, so an unlinked inNumeric is first reset to zero and every
    // output then becomes false or 0 with that zero value's status.
    checkLinks();

    // Status read once and shared by all 27 outputs, so they always report the same status for one
    // calculation.
    BStatus status = getInNumeric().getStatus();
    // The cast truncates toward zero and keeps the two's-complement pattern: 5.9 becomes 5, NaN
    // becomes 0, and -1 becomes all ones, so every bit output is true and every byte 255. Values
    // at or above 2^31 become Integer.MAX_VALUE, whose low 24 bits are all set. Bits above bit 23
    // are never examined.
    int value = (int)getInNumeric().getNumeric();

    // Each test masks a single bit and compares the result with the mask, which is true only when
    // that bit is set. For input 0x123456 (1193046) the low byte 0x56 is 01010110, so bit0 is
    // false and bit1, bit2, bit4 and bit6 are true.
    boolean b = (value & 1) == 1;
    setBit0(new BStatusBoolean(b, status));
    b = (value & 2) == 2;
    setBit1(new BStatusBoolean(b, status));
    b = (value & 4) == 4;
    setBit2(new BStatusBoolean(b, status));
    b = (value & 8) == 8;
    setBit3(new BStatusBoolean(b, status));
    b = (value & 0x10) == 0x10;
    setBit4(new BStatusBoolean(b, status));
    b = (value & 0x20) == 0x20;
    setBit5(new BStatusBoolean(b, status));
    b = (value & 0x40) == 0x40;
    setBit6(new BStatusBoolean(b, status));
    b = (value & 0x80) == 0x80;
    setBit7(new BStatusBoolean(b, status));
    // Masks 0x100 to 0x8000 cover the second byte; in the example that byte is 0x34 (00110100),
    // which makes bit10, bit12 and bit13 true.
    b = (value & 0x100) == 0x100;
    setBit8(new BStatusBoolean(b, status));
    b = (value & 0x200) == 0x200;
    setBit9(new BStatusBoolean(b, status));
    b = (value & 0x400) == 0x400;
    setBit10(new BStatusBoolean(b, status));
    b = (value & 0x800) == 0x800;
    setBit11(new BStatusBoolean(b, status));
    b = (value & 0x1000) == 0x1000;
    setBit12(new BStatusBoolean(b, status));
    b = (value & 0x2000) == 0x2000;
    setBit13(new BStatusBoolean(b, status));
    b = (value & 0x4000) == 0x4000;
    setBit14(new BStatusBoolean(b, status));
    b = (value & 0x8000) == 0x8000;
    setBit15(new BStatusBoolean(b, status));
    // Masks 0x10000 to 0x800000 cover the third byte; in the example 0x12 (00010010) makes only
    // bit17 and bit20 true.
    b = (value & 0x10000) == 0x10000;
    setBit16(new BStatusBoolean(b, status));
    b = (value & 0x20000) == 0x20000;
    setBit17(new BStatusBoolean(b, status));
    b = (value & 0x40000) == 0x40000;
    setBit18(new BStatusBoolean(b, status));
    b = (value & 0x80000) == 0x80000;
    setBit19(new BStatusBoolean(b, status));
    b = (value & 0x100000) == 0x100000;
    setBit20(new BStatusBoolean(b, status));
    b = (value & 0x200000) == 0x200000;
    setBit21(new BStatusBoolean(b, status));
    b = (value & 0x400000) == 0x400000;
    setBit22(new BStatusBoolean(b, status));
    b = (value & 0x800000) == 0x800000;
    setBit23(new BStatusBoolean(b, status));

    // Derived from the same int as the bits, so byte0 always equals bit0 to bit7 weighted 1 to
    // 128; for 0x123456 it is 0x56 = 86.
    setByte0(new BStatusNumeric(value & 0xff, status));
    // Masking before the unsigned shift keeps only bits 8 to 15, giving 0 to 255; for the example
    // 0x34 = 52.
    setByte1(new BStatusNumeric((value & 0xff00) >>> 8, status));
    // Same for bits 16 to 23, giving 0x12 = 18 in the example; the mask drops everything above bit
    // 23, even for negative inputs.
    setByte2(new BStatusNumeric((value & 0xff0000) >>> 16, status));
  }

  void checkLinks()
  {
    // Looks up links on the slot found by name. When nothing is linked into inNumeric, its current
    // value is replaced by zero before the outputs are computed, so a value left on an unlinked
    // input is never split into bits.
    if (getLinks(getSlot("inNumeric")).length == 0)
    {
      // Uses the shared newNumeric instance rather than building a new zero on each call.
      setInNumeric(newNumeric);
    }
  }

  /**
   * Per-instance zero fallback for an unlinked input; init sets it and nothing reassigns it.
   */
  private BStatusNumeric newNumeric;

  ///////////////////////////////////////////////////////////////
  // Animation
  ///////////////////////////////////////////////////////////////

  public BIcon getIcon()
  {
    // Every instance shows the same standard control icon, whatever its state.
    return icon;
  }

  private static final BIcon icon = BIcon.std("control/control.png");
}
