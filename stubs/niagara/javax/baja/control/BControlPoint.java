// Stand-in of the Niagara framework (javax.baja.control): plain, written from the module's calls.
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A point whose out (value and status) comes from its proxy extension; a
 * writable's commands go to out and to its proxy's write value.
 */
public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  public Property getOutProperty() { return (Property)getSlot("out"); }
  public BStatusValue getOutStatusValue() { return (BStatusValue)get(getOutProperty()); }
  public BStatusValue getStatusValue() { return getOutStatusValue(); }
  public BStatus getStatus() { return getOutStatusValue().getStatus(); }

  public boolean isWritablePoint() { return this instanceof BIWritablePoint; }
  public boolean isPermanentlySubscribed() { return false; }

  /** What a writable's commands give, which its proxy writes; out until then. */
  BStatusValue writeValue;
  public BStatusValue getWriteValue() { return writeValue != null ? writeValue : getOutStatusValue(); }

  /** The out slot takes the point's facets. */
  public BFacets getSlotFacets(Slot s) { return s == getOutProperty() ? getFacets() : super.getSlotFacets(s); }

  /** Read by the proxy: the value and the status go to out. */
  public void readValue(BValue value)
  {
    BStatusValue out = (BStatusValue)getOutStatusValue().newCopy();
    if (value != null) out.setValueValue(value);
    out.setStatus(getProxyExt().getStatus());
    set(getOutProperty(), out, null);
  }

  public void subscribed() { try { getProxyExt().pointSubscribed(); } catch (Exception e) { e.printStackTrace(); } }
  public void unsubscribed() { try { getProxyExt().pointUnsubscribed(); } catch (Exception e) { e.printStackTrace(); } }

  public String toString(Context cx) { return getOutStatusValue().toString(cx); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);
}
