/*
 * Increments the count of a numeric point with a KNX proxy extension by the action argument,
 * handing the write to the proxy extension. invoke checks target, proxy and argument type first,
 * and when the sum would pass the out slot's min or max facet it presets the count to that bound
 * instead.
 */
package com.tridium.eibnetIp.point;

import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 *
 *         A baja.Action for incrementing counter pulses
 *
 */
public class BKnxCounterIncrementAction extends BKnxAction {

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxCounterIncrementAction.class);

  //endregion Type

  public Type getParameterType()
  {
    try
    {
      // A null spec means the action takes no parameter; a failure while resolving is printed and
      // also yields null.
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
      // Returns a new instance of the resolved type; any throwable is printed and gives null.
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
    BUnit units = null;
    int precision = 0;
    BFacets facets = null;
    try
    {
      // A parent that is not a control point throws here, and the catch turns that into
      // BFacets.NULL.
      BControlPoint point = (BControlPoint) getParent();
      facets = point.getSlotFacets(point.getOutProperty());
      if (facets != null)
      {
        units = (BUnit)facets.getFacet("units");
        // A null unit yields empty facets, while a missing units facet gives numeric facets with
        // no unit.
        if ((units != null) && units.isNull())
          return BFacets.NULL;
        precision = facets.geti("precision", 0);
      }
      return BFacets.makeNumeric(units, precision);
    }
    catch(Exception e)
    {
      return BFacets.NULL;
    }
  }
  public BValue invoke(BComponent target, BValue arg)
  {
    // A target that is not running is left untouched and FALSE is returned.
    if (!target.isRunning())
      return BBoolean.FALSE;

    if (!(target instanceof BNumericPoint))
    {
      throw new IllegalArgumentException("Counter-Increment cannot be invoked on " + target.getType());
    }
    BNumericPoint point = (BNumericPoint)target;

    Type pt = point.getProxyExt().getType();
    if (!pt.is(BKnxProxyExt.TYPE))
    {
      throw new IllegalArgumentException("Counter-Increment cannot be invoked on proxy point type " + pt);
    }
    if (!arg.getType().is(point.getStatusValue().getValueValue().getType()))
    {
      throw new IllegalArgumentException("Invalid Counter-Increment parameter type " + arg.getType() + " for " + point);
    }

    // clamp the result to the min/max facets of the out slot
    BFacets facets = point.getSlotFacets(point.getOutProperty());
    // Missing min or max facets leave that side unbounded.
    double min = facets.getd("min", Double.NEGATIVE_INFINITY);
    double max = facets.getd("max", Double.POSITIVE_INFINITY);
    double value2add = ((BINumeric)arg).getNumeric();
    double curvalue = point.getNumeric();

    // Example: count 95, argument 10 and max 100 give 105 > 100, so the count is preset to 100
    // rather than incremented; with min 0, count 5 and argument -10 it is preset to 0.
    if ((curvalue + value2add) > max)
    {
      ((BKnxProxyExt)point.getProxyExt()).doPresetCount(BDouble.make(max), null);
    }
    else if ((curvalue + value2add) < min)
    {
      ((BKnxProxyExt)point.getProxyExt()).doPresetCount(BDouble.make(min), null);
    }
    else
    {
      ((BKnxProxyExt)point.getProxyExt()).doIncrementCount(arg, null);
    }
    return BBoolean.TRUE;
  }
}
