// Stand-in of the Niagara framework (javax.baja.sys): plain, written from the module's calls.
package javax.baja.sys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.agent.AgentList;
import javax.baja.license.LicenseManager;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Types, services and the station. The module's types come from its type
 * list module-include.xml (module name, type names and agents); the
 * stand-in's own types belong to the module "baja".
 */
public final class Sys
{
  private Sys() {}

////////////////////////////////////////////////////////////////
// Types
////////////////////////////////////////////////////////////////

  private static final Map<Class<?>, Type> types = new ConcurrentHashMap<>();
  private static final Map<String, String> moduleClasses = new HashMap<>();   // class name -> "module:Name"
  private static final Map<String, String> specClasses = new HashMap<>();     // "module:Name" -> class name
  private static final Map<String, List<String>> agentsOn = new HashMap<>();  // "module:Name" -> agent specs
  private static String moduleName;                                            // of the type list

  /**
   * In this stub, types come from a single module-include.xml found on the class path, plus the
   * framework classes that loadType names itself; Niagara's registry, unlike this, holds the types
   * of every installed module.
   */
  static
  {
    try (InputStream in = Sys.class.getClassLoader().getResourceAsStream("module-include.xml"))
    {
      if (in != null)
      {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        String module = moduleName = root.getAttribute("name");
        NodeList list = root.getElementsByTagName("type");
        for (int i = 0; i < list.getLength(); i++)
        {
          Element t = (Element)list.item(i);
          String spec = module + ":" + t.getAttribute("name");
          moduleClasses.put(t.getAttribute("class"), spec);
          specClasses.put(spec, t.getAttribute("class"));
          NodeList on = t.getElementsByTagName("on");
          for (int j = 0; j < on.getLength(); j++)
            agentsOn.computeIfAbsent(((Element)on.item(j)).getAttribute("type"), k -> new ArrayList<>()).add(spec);
        }
      }
    }
    catch (Exception e) { throw new ExceptionInInitializerError(e); }
  }

  /**
   * A framework class missing from that list gets its spec guessed here from its package and its
   * class name without the leading B, while Niagara reads each type from its own module's
   * registry.
   */
  public static Type loadType(Class<?> cls)
  {
    return types.computeIfAbsent(cls, c ->
    {
      String spec = moduleClasses.get(c.getName());
      if (spec == null)
      {
        if (!c.getName().startsWith("javax.baja.") && !c.getName().startsWith("com.tridium.") || c.getName().startsWith("com.tridium.eibnetIp."))
          throw new IllegalStateException("type not in the module's type list: " + c.getName());
        String simple = c.getSimpleName();
        String module = c.getName().startsWith("javax.baja.control.") ? "control" : c.getName().startsWith("javax.baja.driver.") ? "driver" : "baja";
        spec = module + ":" + (simple.startsWith("B") ? simple.substring(1) : simple);
      }
      int colon = spec.indexOf(':');
      return new Type(c, spec.substring(0, colon), spec.substring(colon + 1));
    });
  }

  /** Find a type by "module:Name". */
  public static Type getType(String spec)
  {
    for (Type t : types.values()) if (t.toString().equals(spec)) return t;
    String cls = specClasses.get(spec);
    for (int i = 0; cls == null && i < STAND_IN_PACKAGES.length; i++)
    {
      String name = STAND_IN_PACKAGES[i] + ".B" + spec.substring(spec.indexOf(':') + 1);
      if (Sys.class.getClassLoader().getResource(name.replace('.', '/') + ".class") != null) cls = name;
    }
    if (cls == null) throw new IllegalArgumentException("unknown type " + spec);
    try
    {
      Type t = loadType(Class.forName(cls));
      if (!t.toString().equals(spec)) throw new IllegalArgumentException("unknown type " + spec);
      return t;
    }
    catch (ClassNotFoundException e) { throw new IllegalArgumentException("unknown type " + spec, e); }
  }

  private static final String[] STAND_IN_PACKAGES = { "javax.baja.sys", "javax.baja.util", "javax.baja.status",
    "javax.baja.control", "javax.baja.driver", "javax.baja.driver.point", "javax.baja.job" };

  /** The agents registered on the type or one of its super types, nearest first. */
  public static AgentList getAgents(Type type)
  {
    AgentList list = new AgentList();
    for (Class<?> c = type.getTypeClass(); c != null && BObject.class.isAssignableFrom(c); c = c.getSuperclass())
    {
      List<String> specs = agentsOn.get(loadType(c).toString());
      if (specs != null) for (String s : specs) list.add(getType(s).getTypeInfo());
    }
    return list;
  }

  public static BModule getBajaModule() { return BModule.make("baja"); }

  /** The name of the module whose type list is loaded. */
  public static String getModuleName() { return moduleName; }

////////////////////////////////////////////////////////////////
// Station and services
////////////////////////////////////////////////////////////////

  private static volatile BStation station;
  private static volatile boolean stationStarted;
  private static volatile boolean steadyState;
  private static final List<BIService> services = new CopyOnWriteArrayList<>();

  public static BStation getStation() { return station; }
  public static boolean isStationStarted() { return stationStarted; }
  public static boolean atSteadyState() { return steadyState; }

  static void setStation(BStation s) { station = s; }
  static void setStarted(boolean started) { stationStarted = started; if (!started) steadyState = false; }
  static void setSteadyState() { steadyState = true; }

  static void registerService(BIService s)
  {
    services.add(s);
    try { s.serviceStarted(); } catch (Exception e) { e.printStackTrace(); }
  }

  static void unregisterService(BIService s)
  {
    if (!services.remove(s)) return;
    try { s.serviceStopped(); } catch (Exception e) { e.printStackTrace(); }
  }

  /** The first started service that has the type among its service types. */
  public static BComponent getService(Type type)
  {
    for (BIService s : services)
      for (Type t : s.getServiceTypes())
        if (t.is(type)) return (BComponent)s;
    throw new ServiceNotFoundException(type.toString());
  }

  public static LicenseManager getLicenseManager() { return LicenseManager.INSTANCE; }
}
