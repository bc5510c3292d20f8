// Stand-in of the Niagara framework (javax.baja.status): plain, written from the module's calls.
package javax.baja.status;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An enum value with its status. */
public class BStatusEnum extends BStatusValue
{
  /**
   * Unlike Niagara's BStatusEnum, this stub has no getValue or setValue.
   */
  public static final Property value = newProperty(0, BDynamicEnum.make(0, BEnumRange.make(new int[] { 0 }, new String[] { "zero" })), null);

  public Property getValueProperty() { return value; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
}
