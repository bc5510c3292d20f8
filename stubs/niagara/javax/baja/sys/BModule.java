// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** A module, known by its name. */
public final class BModule extends BObject
{
  private final String name;

  private BModule(String name) { this.name = name; }

  public static BModule make(String name) { return new BModule(name); }

  public String getModuleName() { return name; }
  public boolean equals(Object o) { return o instanceof BModule && ((BModule)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }
  public String toString() { return name; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModule.class);
}
