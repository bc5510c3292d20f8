/*
 * Splits a one-byte numeric input into a boolean taken from bit 3 and a mode number taken from the
 * three low bits. While running, a change to inNumeric triggers calculate. calculate replaces an
 * unlinked input with zero and then rewrites both outputs. Only the low-bit patterns 1, 2 and 4
 * map to modes 0, 1 and 2; any other pattern gives mode 0 with fault set.
 */
package com.tridium.eibnetIp.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 Receives an in port of 1 byte value, and splits it into an inputSource flag
 and a mode value.

 <p>If there are no links, then the inNumeric is set to a zero value.</p>
 */
public class BKnxBoilerModeDemux
  extends BComponent
{

  ///////////////////////////////////////////////////////////////
  // Properties
  ///////////////////////////////////////////////////////////////

  public static final Property inNumeric = newProperty( 258, new BStatusNumeric(), null );
  /**
   * Fed from bit 3 of the input; its facets supply display text for the true and false states.
   */
  public static final Property inputSource = newProperty( 266, new BStatusBoolean(false), BFacets.makeBoolean("calculated", "fixed"));
  public static final Property mode      = newProperty( 266, new BStatusNumeric(), null );

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// inNumeric
//////////////////////////////////////////////////////////////////
    
/**
  * InNumeric property.
  */
  public BStatusNumeric getInNumeric() { return (BStatusNumeric)get( inNumeric ); }
  public void setInNumeric( BStatusNumeric v ) { set( inNumeric, v, null ); }
//////////////////////////////////////////////////////////////////
// inputSource
//////////////////////////////////////////////////////////////////
    
/**
  * InputSource property.
  */
  public BStatusBoolean getInputSource() { return (BStatusBoolean)get( inputSource ); }
  public void setInputSource( BStatusBoolean v ) { set( inputSource, v, null ); }
//////////////////////////////////////////////////////////////////
// mode
//////////////////////////////////////////////////////////////////
    
/**
  * Mode property.
  */
  public BStatusNumeric getMode() { return (BStatusNumeric)get( mode ); }
  public void setMode( BStatusNumeric v ) { set( mode, v, null ); }
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

/**
  * Get the type.
  */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxBoilerModeDemux.class);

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
    newNumeric = new BStatusNumeric(0.0);
  }

  public BKnxBoilerModeDemux()
  {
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
    if (isRunning())
    {
      // Matches the full name because inputSource also starts with "in"; with a shorter prefix,
      // setInputSource inside calculate would re-enter calculate.
      if (property.getName().startsWith("inNumeric"))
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
    checkLinks();

    BStatus status = getInNumeric().getStatus();
    int value = (int)getInNumeric().getNumeric();

    // input source
    if ((value & 0x08) == 0x08)
    {
      // Built with the default status, so unlike mode this output does not carry the input's
      // status.
      setInputSource(new BStatusBoolean(true));
    }
    else
    {
      setInputSource(new BStatusBoolean(false));
    }

    // mode
    value = value & 0x07;
    // Only bits 0 to 2 remain here. For input 0x0C (12), inputSource is true and 12 & 7 = 4, which
    // gives mode 2.
    if (value == 1)
    {
      setMode(new BStatusNumeric(0.0, status));
    }
    else if (value == 2)
    {
      setMode(new BStatusNumeric(1.0, status));
    }
    else if (value == 4)
    {
      setMode(new BStatusNumeric(2, status));
    }
    // otherwise flag the status
    else
    {
      // Patterns 0, 3, 5, 6 and 7 land here. For 0x0B (11) the low bits are 3, so mode becomes 0
      // with fault added to whatever flags the input status already had.
      setMode(new BStatusNumeric(0.0, BStatus.make(status, BStatus.FAULT, true)));
    }
  }

  void checkLinks()
  {
    if (getLinks(getSlot("inNumeric")).length == 0)
    {
      // The zero that replaces an unlinked input decodes as pattern 0, so it yields inputSource
      // false and mode 0 with fault.
      setInNumeric(newNumeric);
    }
  }

  private BStatusNumeric newNumeric;

  ///////////////////////////////////////////////////////////////
  // Animation
  ///////////////////////////////////////////////////////////////

  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon = BIcon.std("control/control.png");
}
