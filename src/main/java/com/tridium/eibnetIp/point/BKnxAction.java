package com.tridium.eibnetIp.point;

import javax.baja.sys.BAction;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 BKnxAction is the base Action from which the KNX actions for points
 are derived. It provides the ability to define a parameterTypeSpec
 which can be used to override what input parameter appears for the action.
 */
public abstract class BKnxAction
    extends BAction
{
  ///////////////////////////////////////////////////////////////
  // Properties
  ///////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // parameterTypeSpec
  //////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>parameterTypeSpec</code> property.
   * The parameterTypeSpec can be used to override what input
   * parameter appears for the action. If it is null, then normal
   * action typing is used.
   * @see BKnxAction#getParameterTypeSpec
   * @see BKnxAction#setParameterTypeSpec
   */
  public static final Property parameterTypeSpec = newProperty(Flags.READONLY | Flags.HIDDEN, BTypeSpec.NULL, null);

  /**
   * Get the <code>parameterTypeSpec</code> property.
   * The parameterTypeSpec can be used to override what input
   * parameter appears for the action. If it is null, then normal
   * action typing is used.
   * @see BKnxAction#parameterTypeSpec
   */
  public BTypeSpec getParameterTypeSpec() { return (BTypeSpec)get(parameterTypeSpec); }

  /**
   * Set the <code>parameterTypeSpec</code> property.
   * The parameterTypeSpec can be used to override what input
   * parameter appears for the action. If it is null, then normal
   * action typing is used.
   * @see BKnxAction#parameterTypeSpec
   */
  public void setParameterTypeSpec(BTypeSpec v) { set(parameterTypeSpec, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  /** Get the <code>Type</code> for this class, or one of its derivatives. */
  public Type getType() { return TYPE; }
  
  /** The <code>Type</code> for this class, or one of its derivatives. */
  public static final Type TYPE = Sys.loadType(BKnxAction.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
