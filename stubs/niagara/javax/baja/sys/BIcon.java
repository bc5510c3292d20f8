// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

/** An icon, known by its name; nothing is drawn. */
public final class BIcon extends BSimple
{
  private final String name;

  private BIcon(String name) { this.name = name; }

  public static BIcon std(String name) { return new BIcon(name); }

  public String toString(Context cx) { return name; }
  public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIcon.class);
}
