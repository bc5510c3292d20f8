/*
 * Action that sends a time value to a running string point whose proxy extension is a KNX proxy
 * extension. The parameter type comes from the action's parameter type spec, and the default is
 * the time already held by the point's string proxy extension or a new BKnxTime. The argument is
 * handed to the extension together with fixed facets that show only the time.
 */
package com.tridium.eibnetIp.point;

import com.tridium.eibnetIp.datatypes.BKnxTime;

import javax.baja.control.BStringPoint;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKnxTimeAction extends BKnxAction
{
    public Type getType() { return TYPE; }
    public Type getParameterType()
    {
        // A null spec yields no parameter type, and any error while resolving the spec is printed
        // and also yields null.
        try
        {
            return getParameterTypeSpec().isNull() ? null : getParameterTypeSpec().getResolvedType();
        }
        catch (Exception e) { e.printStackTrace(); return null; }
    }
    public BValue getParameterDefault() 
    { 
        BKnxTime t = null;
        // The existing time is used only when the owner is a string point and its extension
        // returns a non-null BKnxTime; every other case falls through to a new BKnxTime.
        BComponent p = getParentComponent();
        if (p != null)
        {
            Type type = p.getType();
            if (type.is(BStringPoint.TYPE))
            {
                BStringPoint sp = (BStringPoint)p;
                t = ((BKnxStringProxyExt)sp.getProxyExt()).getKnxTime();
                if (t != null)
                    return t;
            }
        }
        return new BKnxTime();
    }
    public BFacets getFacets() { return timeFacets; }
    /**
     * These facets are shared by getFacets and invoke, so the facets the action reports match
     * those passed to doModifyTime.
     */
    static BFacets timeFacets = BFacets.make("showDate", BBoolean.FALSE, "showTimeZone", BBoolean.FALSE, "showTime", BBoolean.TRUE);

    public BValue invoke(BComponent component, BValue arg)
    {
        // A point that is not running gets a false result and nothing is sent.
        if (!component.isRunning()) { return BBoolean.FALSE; }

        if (!(component instanceof BStringPoint))
            throw new IllegalArgumentException("Time action cannot be invoked on " + component.getType());

        BStringPoint point = (BStringPoint)component;
        Type t = point.getProxyExt().getType();
        if (!t.is(BKnxProxyExt.TYPE))
            throw new IllegalArgumentException("Time action cannot be invoked on proxy point type " + t);

        // Only BKnxTime or BAbsTime arguments, or their subtypes, are accepted; anything else is
        // rejected before the extension is called.
        if (!(arg.getType().is(BKnxTime.TYPE)) && !(arg.getType().is(BAbsTime.TYPE)))
            throw new IllegalArgumentException("Invalid Time parameter type " + arg.getType() + " for " + point);

        ((BKnxProxyExt)point.getProxyExt()).doModifyTime(arg, timeFacets);

        return BBoolean.TRUE;
    }
    public Type getReturnType() { return null; }
    public static final Type TYPE = Sys.loadType(BKnxTimeAction.class);


}
