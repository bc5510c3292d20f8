/*
 * Writes the action argument to any control point with a KNX proxy extension and returns TRUE.
 * Parameter type and default come from the inherited parameter type spec, and facets mirror the
 * parent point's out slot. Unlike the counter and date actions, invoke does not check that the
 * target is running, and it declares a boolean return type.
 */
package com.tridium.eibnetIp.point;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 *         A baja.Action for invoking a KNX Writes
 *
 */
public class BKnxSetAction extends BKnxAction {

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxSetAction.class);

  //endregion Type

  public Type getParameterType()
  {
    try
    {
      return getParameterTypeSpec().isNull() ? null : getParameterTypeSpec().getResolvedType();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public BValue getParameterDefault()
  {
    try
    {
      return getParameterTypeSpec().isNull() ? null : (BValue) getParameterTypeSpec().getResolvedType().getInstance();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public Type getReturnType()
  {
    return BBoolean.TYPE;
  }

  public BFacets getFacets()
  {
    try
    {
      BControlPoint point = (BControlPoint) getParent();
      // Any failure, such as a parent that is not a control point, gives BFacets.NULL.
      return point.getSlotFacets(point.getOutProperty());
    }
    catch (Exception e)
    {
      return BFacets.NULL;
    }
  }

  public BValue invoke(BComponent target, BValue arg)
  {
    if (!(target instanceof BControlPoint))
    {
      throw new IllegalArgumentException("Set cannot be invoked on " + target.getType());
    }
    BControlPoint point = (BControlPoint) target;

    Type pt = point.getProxyExt().getType();
    if (!pt.is(BKnxProxyExt.TYPE))
    {
      throw new IllegalArgumentException("Set cannot be invoked on proxy point type " + pt);
    }
    // Rejects an argument whose type differs from the point's current value type before anything
    // is written.
    if (!arg.getType().is(point.getStatusValue().getValueValue().getType()))
    {
      throw new IllegalArgumentException("Invalid Setpoint parameter type " + arg.getType() + " for " + point);
    }
    ((BKnxProxyExt) point.getProxyExt()).doSet(arg, null);
    return BBoolean.TRUE;
  }
}
