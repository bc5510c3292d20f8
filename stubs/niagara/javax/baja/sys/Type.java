// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.lang.reflect.Constructor;

import javax.baja.registry.TypeInfo;
import javax.baja.util.BTypeSpec;

/** The type of a Baja class: module name, type name and the class. */
public final class Type
{
  private final Class<?> cls;
  private final String module;
  private final String name;

  Type(Class<?> cls, String module, String name)
  {
    this.cls = cls;
    this.module = module;
    this.name = name;
  }

  public Class<?> getTypeClass() { return cls; }
  public String getTypeName() { return name; }
  public String getModuleName() { return module; }
  public BModule getModule() { return BModule.make(module); }
  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }
  public boolean is(TypeInfo t) { return is(t.getType()); }
  public BTypeSpec getTypeSpec() { return BTypeSpec.make(module, name); }
  public TypeInfo getTypeInfo() { return new TypeInfo(this); }

  public String getDisplayName(Context cx) { return BComplex.friendly(name); }

  /** A new instance; for a simple, its DEFAULT. */
  public BObject getInstance()
  {
    try
    {
      if (BSimple.class.isAssignableFrom(cls)) return (BObject)cls.getField("DEFAULT").get(null);
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (Exception e) { throw new IllegalStateException("cannot make " + this, e); }
  }

  public String toString() { return module + ":" + name; }
}
