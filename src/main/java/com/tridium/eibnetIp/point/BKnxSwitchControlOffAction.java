/*
 * Action for a running boolean point with a KNX proxy extension: it tells the extension to perform
 * its switch-control-off operation and returns the value false marked as overridden. Its facets
 * are read from the out slot of the parent control point.
 */
package com.tridium.eibnetIp.point;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKnxSwitchControlOffAction extends BKnxAction
{
    public Type getType() { return TYPE; }
    public Type getParameterType() { return null; }
    public BValue getParameterDefault() { return null; }
    /**
     * A missing parent, a parent that is not a control point, or any other error here is ignored,
     * and the method falls back to BFacets.NULL.
     */
    public BFacets getFacets() {
        try
        {
            BControlPoint cp = (BControlPoint)getParent();
            return cp.getSlotFacets(cp.getOutProperty());
        }
        catch (Exception e)
        {
        }
        return BFacets.NULL;
    }

    public BValue invoke(BComponent component, BValue arg)
    {
        // A point that is not running receives a false result and nothing is sent.
        if (!component.isRunning()) { return BBoolean.FALSE; }

        if (!(component instanceof BBooleanPoint))
            throw new IllegalArgumentException("Switch-Control-Off cannot be invoked on " + component.getType());

        BBooleanPoint point = (BBooleanPoint)component;
        Type t = point.getProxyExt().getType();
        // Non-KNX proxy extensions are rejected here so that the cast below is valid.
        if (!t.is(BKnxProxyExt.TYPE))
            throw new IllegalArgumentException("Switch-Control-Off cannot be invoked on proxy point type " + t);

        ((BKnxProxyExt)point.getProxyExt()).doSwitchControlOffAction(null);

        // Reports false with the overridden status bit, which distinguishes this result from the
        // auto action's null status.
        return new BStatusBoolean(false, BStatus.make(BStatus.OVERRIDDEN));
    }
    public Type getReturnType() { return null; }
    public static final Type TYPE = Sys.loadType(BKnxSwitchControlOffAction.class);
}
