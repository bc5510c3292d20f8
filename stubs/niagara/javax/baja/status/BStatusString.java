// Stand-in of the Niagara framework (javax.baja.status): plain, written from the module's calls.
package javax.baja.status;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A String value with its status. */
public class BStatusString extends BStatusValue
{
  public static final Property value = newProperty(0, "", null);

  public String getValue() { return getString(value); }
  public void setValue(String v) { setString(value, v, null); }
  public String getString() { return getValue(); }

  public Property getValueProperty() { return value; }

  public BStatusString() {}
  public BStatusString(String v) { setValue(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusString.class);
}
