// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A type named as "module:Name". */
public final class BTypeSpec extends BSimple
{
  public static final BTypeSpec NULL = new BTypeSpec("");

  private final String spec;

  private BTypeSpec(String spec) { this.spec = spec; }

  public static BTypeSpec make(String spec) { return new BTypeSpec(spec); }
  public static BTypeSpec make(String module, String name) { return new BTypeSpec(module + ":" + name); }

  public boolean isNull() { return spec.isEmpty(); }
  public Type getResolvedType() { return Sys.getType(spec); }
  public TypeInfo getTypeInfo() { return getResolvedType().getTypeInfo(); }

  public BSimple decodeFromString(String s) { return make(s.trim()); }
  public String toString(Context cx) { return spec; }
  public boolean equals(Object o) { return o instanceof BTypeSpec && ((BTypeSpec)o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);
}
