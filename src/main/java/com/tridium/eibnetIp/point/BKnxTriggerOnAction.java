/*
 * Provides a parameterless trigger-on action for boolean points whose proxy ext is a KNX proxy
 * ext. invoke checks that the point is running, that it is a boolean point and that its ext is a
 * KNX ext, then hands the work to the ext's doTriggerOnAction. The action takes its facets from
 * the parent point's out slot.
 */
package com.tridium.eibnetIp.point;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxTriggerOnAction is the trigger-on action for boolean points with a KNX proxy ext.
 */
public class BKnxTriggerOnAction extends BKnxAction
{
  public Type getType() { return TYPE; }

  public Type getParameterType()          { return null; }
  public BValue getParameterDefault()     { return null; }
  /**
   * If the parent is missing or is not a control point, the cast or the call throws, and the
   * facets fall back to BFacets.NULL.
   */
  public BFacets getFacets()
  {
    try
    {
      BControlPoint point = (BControlPoint)getParent();
      return point.getSlotFacets( point.getOutProperty());
    }
    catch(Exception e) { return BFacets.NULL; }
  }
  public BValue invoke(BComponent point, BValue arg)
  {
    // A stopped point gives FALSE without reaching the ext, while a wrong point or ext type
    // throws.
    if (!point.isRunning()) return BBoolean.FALSE;
    if (!(point instanceof BBooleanPoint))
      throw new IllegalArgumentException("Trigger-On cannot be invoked on "+point.getType());

    BBooleanPoint bpt = (BBooleanPoint)point;
    Type type = bpt.getProxyExt().getType();

    if (!type.is(BKnxProxyExt.TYPE))
      throw new IllegalArgumentException("Trigger-On cannot be invoked on proxy point type "+type);

    ((BKnxProxyExt)bpt.getProxyExt()).doTriggerOnAction(null);

    // TRUE only means the ext was asked to act; the result of doTriggerOnAction is not checked.
    return BBoolean.TRUE;
  }

  public Type getReturnType() { return null; }

//////////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BKnxTriggerOnAction.class);

}
