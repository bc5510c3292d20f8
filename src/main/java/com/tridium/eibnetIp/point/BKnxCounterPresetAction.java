/*
 * Presets the count of a numeric point with a KNX proxy extension to the action argument. invoke
 * returns FALSE for a stopped target. It throws IllegalArgumentException for non-numeric targets,
 * non-KNX proxies and arguments whose type differs from the point's value type. Otherwise it
 * passes the argument unchanged to the proxy extension, with no min/max clamping.
 */
package com.tridium.eibnetIp.point;

import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 *         A baja.Action for presetting counter
 *
 */
public class BKnxCounterPresetAction extends BKnxAction {

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxCounterPresetAction.class);

  //endregion Type

  public Type getParameterType()
  {
    try
    {
      return getParameterTypeSpec().isNull() ? null : getParameterTypeSpec().getResolvedType();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  public BValue getParameterDefault()
  {
    try
    {
      // Default is a new instance of the resolved parameter type, or null when there is no spec or
      // resolving fails.
      return getParameterTypeSpec().isNull() ? null : (BValue)getParameterTypeSpec().getResolvedType().getInstance();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return null;
  }
  public Type getReturnType()
  {
    return null;
  }
  public BFacets getFacets()
  {
    try
    {
      BControlPoint point = (BControlPoint) getParent();
      // The parent point's out slot facets are shown as they are; a parent that is not a control
      // point gives BFacets.NULL.
      return point.getSlotFacets(point.getOutProperty());
    }
    catch(Exception e)
    {
      return BFacets.NULL;
    }
  }
  public BValue invoke(BComponent target, BValue arg)
  {
    if (!target.isRunning())
      return BBoolean.FALSE;

    if (!(target instanceof BNumericPoint))
    {
      throw new IllegalArgumentException("Counter-Preset cannot be invoked on " + target.getType());
    }
    BNumericPoint point = (BNumericPoint)target;

    Type pt = point.getProxyExt().getType();
    if (!pt.is(BKnxProxyExt.TYPE))
    {
      throw new IllegalArgumentException("Counter-Preset cannot be invoked on proxy point type " + pt);
    }
    if (!arg.getType().is(point.getStatusValue().getValueValue().getType()))
    {
      throw new IllegalArgumentException("Invalid Counter-Preset parameter type " + arg.getType() + " for " + point);
    }
    ((BKnxProxyExt)point.getProxyExt()).doPresetCount(arg, null);
    return BBoolean.TRUE;
  }
}
