package com.tridium.eibnetIp.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Splits one numeric status value into five flag bits and a mode. Bits 0x80 down to 0x08 drive
 * bitA to bitE, and the low three bits select the mode; every output carries the input's status.
 */
public class BKnxStatusWithModeDemux
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Property "inNumeric"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>inNumeric</code> property.
   * @see #getInNumeric
   * @see #setInNumeric
   */
  public static final Property inNumeric = newProperty(258, new BStatusNumeric(), null);

  /**
   * Get the <code>inNumeric</code> property.
   * @see #inNumeric
   */
  public BStatusNumeric getInNumeric() { return (BStatusNumeric)get(inNumeric); }

  /**
   * Set the <code>inNumeric</code> property.
   * @see #inNumeric
   */
  public void setInNumeric(BStatusNumeric v) { set(inNumeric, v, null); }

////////////////////////////////////////////////////////////////
// Property "bitA"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>bitA</code> property.
   * @see #getBitA
   * @see #setBitA
   */
  public static final Property bitA = newProperty(266, new BStatusBoolean(), null);

  /**
   * Get the <code>bitA</code> property.
   * @see #bitA
   */
  public BStatusBoolean getBitA() { return (BStatusBoolean)get(bitA); }

  /**
   * Set the <code>bitA</code> property.
   * @see #bitA
   */
  public void setBitA(BStatusBoolean v) { set(bitA, v, null); }

////////////////////////////////////////////////////////////////
// Property "bitB"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>bitB</code> property.
   * @see #getBitB
   * @see #setBitB
   */
  public static final Property bitB = newProperty(266, new BStatusBoolean(), null);

  /**
   * Get the <code>bitB</code> property.
   * @see #bitB
   */
  public BStatusBoolean getBitB() { return (BStatusBoolean)get(bitB); }

  /**
   * Set the <code>bitB</code> property.
   * @see #bitB
   */
  public void setBitB(BStatusBoolean v) { set(bitB, v, null); }

////////////////////////////////////////////////////////////////
// Property "bitC"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>bitC</code> property.
   * @see #getBitC
   * @see #setBitC
   */
  public static final Property bitC = newProperty(266, new BStatusBoolean(), null);

  /**
   * Get the <code>bitC</code> property.
   * @see #bitC
   */
  public BStatusBoolean getBitC() { return (BStatusBoolean)get(bitC); }

  /**
   * Set the <code>bitC</code> property.
   * @see #bitC
   */
  public void setBitC(BStatusBoolean v) { set(bitC, v, null); }

////////////////////////////////////////////////////////////////
// Property "bitD"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>bitD</code> property.
   * @see #getBitD
   * @see #setBitD
   */
  public static final Property bitD = newProperty(266, new BStatusBoolean(), null);

  /**
   * Get the <code>bitD</code> property.
   * @see #bitD
   */
  public BStatusBoolean getBitD() { return (BStatusBoolean)get(bitD); }

  /**
   * Set the <code>bitD</code> property.
   * @see #bitD
   */
  public void setBitD(BStatusBoolean v) { set(bitD, v, null); }

////////////////////////////////////////////////////////////////
// Property "bitE"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>bitE</code> property.
   * @see #getBitE
   * @see #setBitE
   */
  public static final Property bitE = newProperty(266, new BStatusBoolean(), null);

  /**
   * Get the <code>bitE</code> property.
   * @see #bitE
   */
  public BStatusBoolean getBitE() { return (BStatusBoolean)get(bitE); }

  /**
   * Set the <code>bitE</code> property.
   * @see #bitE
   */
  public void setBitE(BStatusBoolean v) { set(bitE, v, null); }

////////////////////////////////////////////////////////////////
// Property "mode"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>mode</code> property.
   * @see #getMode
   * @see #setMode
   */
  public static final Property mode = newProperty(266, new BStatusNumeric(), null);

  /**
   * Get the <code>mode</code> property.
   * @see #mode
   */
  public BStatusNumeric getMode() { return (BStatusNumeric)get(mode); }

  /**
   * Set the <code>mode</code> property.
   * @see #mode
   */
  public void setMode(BStatusNumeric v) { set(mode, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxStatusWithModeDemux.class);

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  @Override
  public void started()
  { }

  /**
   * Recalculates the outputs when an input property changes while running.
   */
  @Override
  public void changed(Property property, Context cx)
  {
    // Only properties whose names start with "in" trigger a recalculation, so writing the bit and
    // mode outputs does not come back here. Since started() computes nothing, outputs keep their
    // defaults until an input changes.
    if (isRunning() && property.getName().startsWith("in"))
      calculate();
  }

  public void calculate()
  {
    // An unlinked input is first forced back to zero, so losing its link decodes as zero instead
    // of the last value.
    checkLinks();

    BStatus status = getInNumeric().getStatus();

    // The numeric is truncated to an int; e.g. 146.7 becomes 146 (0x92), which sets bitA and bitD
    // and gives mode 1.
    int iVal = (int)getInNumeric().getNumeric();

    boolean A = false;
    if ((iVal & 0x80) == 0x80)
      A = true;
    setBitA(new BStatusBoolean(A, status));

    boolean B = false;
    if ((iVal & 0x40) == 0x40)
      B = true;
    setBitB(new BStatusBoolean(B, status));

    boolean C = false;
    if ((iVal & 0x20) == 0x20)
      C = true;
    setBitC(new BStatusBoolean(C, status));

    boolean D = false;
    if ((iVal & 0x10) == 0x10)
      D = true;
    setBitD(new BStatusBoolean(D, status));

    boolean E = false;
    if ((iVal & 0x08) == 0x08)
      E = true;
    setBitE(new BStatusBoolean(E, status));

    // Exactly one of the three low bits must be set: 0x01, 0x02 and 0x04 map to modes 0, 1 and 2.
    // Any other pattern, including 0 or 0x03, gives mode 0 with fault status added to the input
    // status.
    int iMode = (iVal & 0x07);
    if (iMode == 0x01)
    {
      setMode(new BStatusNumeric(0, status));
    }
    else if (iMode == 0x02)
    {
      setMode(new BStatusNumeric(1, status));
    }
    else if (iMode == 0x04)
    {
      setMode(new BStatusNumeric(2, status));
    }
    else
    {
      // no valid mode bit set: flag the mode output as fault
      BStatus modeStatus = BStatus.make(status, BStatus.FAULT, true);
      setMode(new BStatusNumeric(0, modeStatus));
    }
  }

  /**
   * Resets the input to zero when it is not linked.
   */
  void checkLinks()
  {
    // Links are looked up by slot name, so this check depends on the property staying named
    // inNumeric.
    BLink[] links = this.getLinks(this.getSlot("inNumeric"));
    if (links.length == 0)
      this.setInNumeric(this.newInval);
  }

  private final void init()
  {
    // The same zero-valued instance is reused each time the input is reset.
    newInval = new BStatusNumeric(0.0);
  }

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  /**
   * No-arg constructor.
   */
  public BKnxStatusWithModeDemux()
  {
    init();
  }

////////////////////////////////////////////////////////////////
// attributes
////////////////////////////////////////////////////////////////

  private BStatusNumeric newInval;

  private static final BIcon icon = BIcon.std("control/control.png");

  public BIcon getIcon() { return icon; }
}
