/*
 * Runs a counter decrement on a numeric point whose proxy extension is a KNX proxy, clamping the
 * result to the out slot's min and max facets. The parameter type and its default come from the
 * inherited parameterTypeSpec when one is set. The facets shown for the parameter copy the point's
 * units and precision. invoke validates the target, compares the would-be result with the limits,
 * and calls either a preset or a decrement on the proxy extension.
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
 Action that decrements the count of a KNX proxy point by the given value,
 presetting it to the point's min or max instead when the result would leave that range.
 */
public class BKnxCounterDecrementAction
  extends BKnxAction
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

/**
  * Get the type.
  */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxCounterDecrementAction.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  public BKnxCounterDecrementAction()
  {
  }

  public Type getParameterType()
  {
    try
    {
      // When no spec is set, or resolving it throws, the result is null and the stack trace is
      // printed.
      if (!getParameterTypeSpec().isNull())
      {
        return getParameterTypeSpec().getResolvedType();
      }
      else
      {
        return null;
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  public BValue getParameterDefault()
  {
    try
    {
      if (!getParameterTypeSpec().isNull())
      {
        // The default is a fresh instance of the resolved type; any Throwable, errors included,
        // yields null.
        return (BValue)getParameterTypeSpec().getResolvedType().getInstance();
      }
      else
      {
        return null;
      }
    }
    catch(Throwable e)
    {
      e.printStackTrace();
      return null;
    }
  }

  public BFacets getFacets()
  {
    try
    {
      BControlPoint pt = (BControlPoint)getParent();
      BFacets fs = pt.getSlotFacets(pt.getOutProperty());
      BUnit unit = null;
      int precision = 0;
      if (fs != null)
      {
        unit = (BUnit)fs.getFacet("units");
        // A units facet holding the null unit makes the whole result BFacets.NULL rather than
        // numeric facets without units.
        if (unit != null && unit.isNull()) return BFacets.NULL;
        precision = fs.geti("precision", 0);
      }
      return BFacets.makeNumeric( unit,  precision);
    }
    catch(Exception e)
    {
      // Reached when the parent is not a control point or any facet lookup throws.
      return BFacets.NULL;
    }
  }

  ///////////////////////////////////////////////////////////////
  // invoke
  ///////////////////////////////////////////////////////////////

  public BValue invoke(BComponent target, BValue arg)
  {
    // On a target that is not running, nothing changes and FALSE is returned.
    if ( !target.isRunning() ) return BBoolean.FALSE;
    if ( !(target instanceof BNumericPoint) )
      throw new IllegalArgumentException("Counter-Decrement cannot be invoked on " + target.getType());
    BNumericPoint pt = (BNumericPoint)target;
    Type ptType = pt.getProxyExt().getType();
    if ((!ptType.is(BKnxProxyExt.TYPE) ))
        throw new IllegalArgumentException("Counter-Decrement cannot be invoked on proxy point type " + ptType);

    // The argument must be of the same type as the point's current value, so a parameter of
    // another type is rejected before any count change.
    if (!arg.getType().is(pt.getStatusValue().getValueValue().getType()))
      throw new IllegalArgumentException( "Invalid Counter-Decrement parameter type " + arg.getType() + 
                                          " for " + pt );
    System.out.println("invoke:pt.getValue:" + pt.getNumeric());
    System.out.println("invoke:arg:" + arg);
    BFacets ptFacets=pt.getSlotFacets(pt.getOutProperty());
    // Missing facets default to the infinities, so a point without limits always takes the
    // decrement branch.
    double minVal = ptFacets.getd("min", Double.NEGATIVE_INFINITY );
    double maxVal = ptFacets.getd("max", Double.POSITIVE_INFINITY );
    System.out.println("min:" + minVal + " max:" + maxVal);
    double inc=((BINumeric)arg).getNumeric();
    double presetValue=pt.getNumeric();
    System.out.println("now:" + presetValue + " inc:" + inc);
    // Example: with count 5, argument 8 and min 0, the result -3 is below 0, so the count is
    // preset to 0. With count 98, argument -5 and max 100, the result 103 takes the max branch
    // instead.
    if(presetValue - inc < minVal)//would go below min, so just set to min
    {
      ((BKnxProxyExt)pt.getProxyExt()).doPresetCount(BDouble.make(minVal), null);
    }
    else if(presetValue - inc > maxVal)//would go above max, so just set to max
    {
      ((BKnxProxyExt)pt.getProxyExt()).doPresetCount(BDouble.make(maxVal), null);
    }
    else 
      ((BKnxProxyExt)pt.getProxyExt()).doDecrementCount(arg, null);

    // TRUE is also returned when a preset replaced the decrement.
    return BBoolean.TRUE;
  }

public Type getReturnType()
{
  // Null return type: invoking this action yields no declared result type.
  return null;
}

}
