// Stand-in of the Niagara framework (javax.baja.registry): plain, written from the module's calls.
package javax.baja.registry;

import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Type;

/** What the registry knows of a type. */
public class TypeInfo
{
  private final Type type;

  public TypeInfo(Type type) { this.type = type; }

  public Type getType() { return type; }
  public boolean is(Type t) { return type.is(t); }
  public String getDisplayName(Context cx) { return type.getDisplayName(cx); }
  public BIcon getIcon(Context cx) { return BIcon.std(type.getTypeName() + ".png"); }
  public BObject getInstance() { return type.getInstance(); }
  public String toString() { return type.toString(); }
}
