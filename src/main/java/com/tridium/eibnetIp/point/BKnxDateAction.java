/*
 * Writes a date to a string point with a KNX proxy extension. The parameter is a BAbsTime shown
 * through date-only facets. Its default is the date held by the parent point's string proxy
 * extension, or the current time when there is none. invoke validates the target and argument and
 * hands the date and those facets to the proxy extension.
 */
package com.tridium.eibnetIp.point;

import javax.baja.control.BStringPoint;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 *         A baja.Action for invoking a KNX Date Write
 *
 */
public class BKnxDateAction extends BKnxAction {

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxDateAction.class);

  //endregion Type

  static BFacets dateFacets = BFacets.make("showDate", BBoolean.TRUE, "showTimeZone", BBoolean.FALSE, "showTime", BBoolean.FALSE);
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
    BComponent parent = getParentComponent();

    if ((parent != null) && parent.getType().is(BStringPoint.TYPE))
    {
      // Takes the date from the point's string proxy extension; a null there falls back to the
      // current time.
      BAbsTime knxDate = ((BKnxStringProxyExt)((BStringPoint)parent).getProxyExt()).getKnxDate();
      if (knxDate != null)
      {
        return knxDate;
      }
    }

    return BAbsTime.now();
  }
  public Type getReturnType()
  {
    return null;
  }
  public BFacets getFacets()
  {
    return dateFacets;
  }
  public BValue invoke(BComponent target, BValue arg)
  {
    if (!target.isRunning())
      return BBoolean.FALSE;

    if (!(target instanceof BStringPoint))
    {
      throw new IllegalArgumentException("Date cannot be invoked on " + target.getType());
    }
    BStringPoint point = (BStringPoint)target;

    Type pt = point.getProxyExt().getType();
    if (!pt.is(BKnxProxyExt.TYPE))
    {
      throw new IllegalArgumentException("Date cannot be invoked on proxy point type " + pt);
    }
    if (!arg.getType().is(BAbsTime.TYPE))
    {
      throw new IllegalArgumentException("Invalid Date parameter type " + arg.getType() + " for " + point);
    }
    ((BKnxProxyExt)point.getProxyExt()).doModifyDate(arg, dateFacets);
    return BBoolean.TRUE;
  }
}
