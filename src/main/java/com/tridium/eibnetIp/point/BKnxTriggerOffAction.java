/*
 * Action that asks the KNX proxy extension of a running boolean point to perform its trigger-off
 * operation, and returns true once the request has been passed on. Its facets come from the out
 * slot of the parent control point, with BFacets.NULL used when they cannot be obtained.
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

public class BKnxTriggerOffAction extends BKnxAction
{
    public Type getType() { return TYPE; }
    public Type getParameterType() { return null; }
    public BValue getParameterDefault() { return null; }
    /**
     * Any error from the cast or the slot lookup is swallowed, and the method falls back to
     * BFacets.NULL.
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
        // A stopped point gets a false result and nothing is sent.
        if (!component.isRunning()) { return BBoolean.FALSE; }

        if (!(component instanceof BBooleanPoint))
            throw new IllegalArgumentException("Trigger-Off cannot be invoked on " + component.getType());

        BBooleanPoint point = (BBooleanPoint)component;
        Type t = point.getProxyExt().getType();
        // Only a KNX proxy extension or a subtype passes this check, which keeps the cast below
        // valid.
        if (!t.is(BKnxProxyExt.TYPE))
            throw new IllegalArgumentException("Trigger-Off cannot be invoked on proxy point type " + t);

        ((BKnxProxyExt)point.getProxyExt()).doTriggerOffAction(null);

        return BBoolean.TRUE;
    }
    public Type getReturnType() { return null; }
    public static final Type TYPE = Sys.loadType(BKnxTriggerOffAction.class);


}
