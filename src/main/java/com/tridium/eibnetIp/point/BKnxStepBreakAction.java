/*
 * Action that, for a running numeric point whose proxy extension is a KNX proxy extension, asks
 * that extension to perform its step-break operation with empty facets. It takes no parameter and
 * reports true once the request is handed over.
 */
package com.tridium.eibnetIp.point;

import javax.baja.control.BNumericPoint;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKnxStepBreakAction extends BKnxAction
{
    public Type getType() { return TYPE; }
    public Type getParameterType() { return null; }
    public BValue getParameterDefault() { return null; }
    public BFacets getFacets() { return BFacets.NULL; }
    public BValue invoke(BComponent component, BValue arg)
    {
        // A point that is not running is left alone and the call reports false rather than
        // throwing.
        if (!component.isRunning()) { return BBoolean.FALSE; }

        if (!(component instanceof BNumericPoint))
            throw new IllegalArgumentException("Step-Break cannot be invoked on " + component.getType());

        BNumericPoint point = (BNumericPoint)component;
        Type t = point.getProxyExt().getType();
        // Type.is also accepts subtypes of the KNX proxy type, so once this check passes the cast
        // below cannot fail.
        if (!t.is(BKnxProxyExt.TYPE))
            throw new IllegalArgumentException("Step-Break cannot be invoked on proxy point type " + t);

        ((BKnxProxyExt)point.getProxyExt()).doStepBreakAction(getFacets());

        return BBoolean.TRUE;
    }
    public Type getReturnType() { return null; }
    public static final Type TYPE = Sys.loadType(BKnxStepBreakAction.class);
}
