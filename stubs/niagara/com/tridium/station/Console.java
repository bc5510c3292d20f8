// Stand-in of the Niagara station and Workbench: a station driven from console lines.
package com.tridium.station;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.driver.ui.device.DeviceController;
import javax.baja.job.BJobService;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.*;
import javax.baja.ui.BDialog;
import javax.baja.util.BFolder;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

import com.tridium.platBacnet.BBacnetEthernetPlatformService;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

/**
 * Boots a station (Services with the platform services and the job
 * service, Drivers) and runs console lines, first from a file, then from
 * standard input. Paths are slot paths from the station root.
 *
 *   add PARENT NAME module:Type [prop=value ...]   set PATH VALUE   edit PATH TEXT
 *   invoke PATH ACTION [ARG]      link FROM SLOT TO SLOT
 *   show PATH   spy PATH   manager PATH (then discover, rows, addrow N NAME)
 *   sleep SECONDS   quit
 */
public class Console
{
  private final BStation station = new BStation();
  private BufferedReader file;
  private final BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
  private BAbstractManager manager;

  public Console()
  {
    BFolder services = new BFolder();
    services.add("TcpIpPlatformService", new BTcpIpPlatformService());
    services.add("BacnetEthernetPlatformService", new BBacnetEthernetPlatformService());
    services.add("JobService", new BJobService());
    station.add("Services", services);
    station.add("Drivers", new BFolder());
    // Dialogs that Workbench would show to the user are answered here from the next console line,
    // taken from the file first and then from standard input.
    BDialog.answers = this::nextLine;
  }

  public BAbstractManager getManager() { return manager; }

  public void start()
  {
    station.startStation();
    // Steady state is entered right after start here, whereas a real station enters it only after
    // its configured steady-state delay.
    station.steadyState();
    System.out.println("station started");
  }

  public void stop()
  {
    long t = System.currentTimeMillis();
    station.stopStation();
    System.out.println("station stopped in " + (System.currentTimeMillis() - t) + " ms");
  }

  public static void main(String[] args) throws Exception
  {
    Console c = new Console();
    if (args.length > 0) c.file = new BufferedReader(new FileReader(args[0]));
    c.start();
    for (String line; (line = c.nextLine()) != null; )
      if (!c.execute(line)) break;
    c.stop();
    System.exit(0);
  }

  /** The next line of the file, then of standard input; null at the end. */
  String nextLine()
  {
    try
    {
      String line = file == null ? null : file.readLine();
      if (line == null) { file = null; line = stdin.readLine(); }
      if (line != null) System.out.println("> " + line);
      return line;
    }
    catch (Exception e) { return null; }
  }

  /** Run one console line; false for quit. */
  public boolean execute(String line)
  {
    String[] w = line.trim().split("\\s+");
    if (w[0].isEmpty() || w[0].startsWith("#")) return true;
    try
    {
      switch (w[0])
      {
        case "quit": return false;
        case "sleep": Thread.sleep((long)(Double.parseDouble(w[1]) * 1000)); break;
        case "add": add(w[1], w[2], w[3], Arrays.copyOfRange(w, 4, w.length)); break;
        case "set": set(w[1], rest(line, 2)); break;
        case "edit": edit(w[1], Arrays.copyOfRange(w, 2, w.length)); break;
        case "invoke": invoke(w[1], w[2], w.length > 3 ? rest(line, 3) : null); break;
        case "link": link(w[1], w[2], w[3], w[4]); break;
        case "show": show(w[1]); break;
        case "spy": ((BComponent)resolve(w[1])).spy(new SpyWriter(System.out)); break;
        case "manager": manager(w[1]); break;
        case "discover": discover(); break;
        case "rows": rows(); break;
        case "addrow": addRow(Integer.parseInt(w[1]), w[2]); break;
        default: System.out.println("unknown command " + w[0]);
      }
    }
    catch (Throwable e)
    {
      System.out.println("error: " + e);
    }
    return true;
  }

  private static String rest(String line, int words)
  {
    String s = line.trim();
    for (int i = 0; i < words; i++) s = s.substring(s.indexOf(' ')).trim();
    return s;
  }

  /** The value at a slot path from the station root. */
  public BValue resolve(String path)
  {
    BValue v = station;
    for (String name : path.split("/"))
    {
      if (name.isEmpty()) continue;
      BValue next = ((BComplex)v).get(name);
      if (next == null) throw new IllegalArgumentException("no slot " + name + " in " + path);
      v = next;
    }
    return v;
  }

  private BComplex parentOf(String path) { return (BComplex)resolve(path.substring(0, path.lastIndexOf('/'))); }
  private static String nameOf(String path) { return path.substring(path.lastIndexOf('/') + 1); }

  /** Add a new component, its simple properties first set as in the Workbench's New dialog. */
  void add(String parentPath, String name, String type, String[] props) throws Exception
  {
    BComplex parent = (BComplex)resolve(parentPath);
    BComplex value = (BComplex)Sys.getType(type).getInstance();
    for (String p : props)
    {
      Property prop = value.getProperty(p.substring(0, p.indexOf('=')));
      value.set(prop, ((BSimple)value.get(prop)).decodeFromString(p.substring(p.indexOf('=') + 1)), null);
    }
    Slot s = parent.getSlot(name);
    if (s instanceof Property && s.isFrozen()) parent.set((Property)s, value, null);
    else parent.add(name, value);
    System.out.println("added " + ((BComplex)parent.get(name)).getSlotPath().toDisplayString());
  }

  void set(String path, String text) throws Exception
  {
    BComplex parent = parentOf(path);
    Property p = parent.getProperty(nameOf(path));
    parent.set(p, ((BSimple)parent.get(p)).decodeFromString(text), null);
    System.out.println(path + " = " + parent.get(p).toString(null));
  }

  /** Edit a property with its field editor as the property sheet does. */
  void edit(String path, String[] words) throws Exception
  {
    BComplex parent = parentOf(path);
    Property p = parent.getProperty(nameOf(path));
    BValue value = parent.get(p);
    BWbFieldEditor fe = BWbFieldEditor.makeFor(value, parent.getSlotFacets(p));
    fe.loadValue(value instanceof BComponent ? value : value.newCopy());
    System.out.println(fe.getType() + " " + fe.describeWidgets());
    try
    {
      fe.input(words);
      BObject saved = fe.saveValue();
      if (!(saved instanceof BComponent)) parent.set(p, (BValue)saved, null);
      System.out.println(path + " = " + parent.get(p).toString(null) + " " + fe.describeWidgets());
    }
    catch (javax.baja.workbench.CannotSaveException e)
    {
      System.out.println("cannot save: " + e.getMessage() + "; " + path + " stays " + parent.get(p).toString(null));
    }
  }

  void invoke(String path, String action, String arg) throws Exception
  {
    BComponent c = (BComponent)resolve(path);
    Slot s = c.getSlot(action);
    if (!(s instanceof Action)) throw new IllegalArgumentException("no action " + action);
    // without ARG, the action's parameter default, as the Workbench's action dialog is filled
    BValue param = s.isDynamic() ? ((BAction)c.get(s)).getParameterDefault() : ((Action)s).getParameterDefault();
    if (arg != null)
    {
      BObject def = s.isDynamic() ? ((BAction)c.get(s)).getParameterType().getInstance() : param;
      param = ((BSimple)def).decodeFromString(arg);
    }
    BValue result = c.invoke((Action)s, param, null);
    System.out.println("invoked " + action + (result == null ? "" : " -> " + result.toString(null)));
  }

  void link(String from, String fromSlot, String to, String toSlot)
  {
    BComponent source = (BComponent)resolve(from), target = (BComponent)resolve(to);
    target.linkTo(null, source, source.getSlot(fromSlot), target.getSlot(toSlot));
    System.out.println("linked " + from + "." + fromSlot + " -> " + to + "." + toSlot);
  }

  void show(String path)
  {
    BValue v = resolve(path);
    if (!(v instanceof BComplex)) { System.out.println(path + " = " + text(v)); return; }
    BComplex c = (BComplex)v;
    System.out.println(c.getSlotPath().toDisplayString() + " (" + c.getType() + ") " + c.getDisplayName(null));
    for (Slot s : c.getSlotsArray())
    {
      String kind = s.isAction() ? "action" : s.isTopic() ? "topic" : "";
      String value = s.isProperty() ? " = " + text(c.get(s)) : "";
      System.out.println("  " + s.getName() + " [" + c.getDisplayName(s, null) + "] " + kind
        + Flags.encodeToString(c.getFlags(s)) + value);
    }
  }

  private static String text(BValue v)
  {
    if (v == null) return "null";
    if (v instanceof BComponent) return "<" + v.getType() + ">";
    if (v instanceof BEnum && !((BEnum)v).getDisplayTag(null).equals(v.toString(null))) return v.toString(null) + " (" + ((BEnum)v).getDisplayTag(null) + ")";
    if (v instanceof BSimple) return v.toString(null);
    if (v instanceof javax.baja.status.BStatusValue) return v.toString(null);
    List<String> l = new ArrayList<>();
    for (Property p : ((BComplex)v).getPropertiesArray()) l.add(p.getName() + "=" + text(((BComplex)v).get(p)));
    return "{" + String.join(", ", l) + "}";
  }

  /** Open the manager view registered on the component. */
  void manager(String path)
  {
    BComponent c = (BComponent)resolve(path);
    if (manager != null) manager.close();
    manager = null;
    javax.baja.agent.AgentList agents = c.getAgents(null);
    for (int i = 0; i < agents.size() && manager == null; i++)
      if (agents.get(i).is(BAbstractManager.TYPE)) manager = (BAbstractManager)agents.get(i).getInstance();
    if (manager == null) throw new IllegalArgumentException("no manager on " + c.getType());
    manager.loadValue(c);
    List<String> types = new ArrayList<>();
    for (MgrTypeInfo t : manager.getModel().getNewTypes()) types.add(t.getDisplayName());
    System.out.println("manager " + manager.getType() + " on " + path + "; new types: " + types);
    rows();
  }

  /** Run discover and wait for its job to end. */
  void discover() throws Exception
  {
    ((DeviceController)manager.getController()).doDiscover(null);
    while (manager.getLearn().getJob().isAlive()) Thread.sleep(200);
    Thread.sleep(200);
    System.out.println("job " + manager.getLearn().getJob().getJobState());
    rows();
  }

  void rows()
  {
    MgrLearn learn = manager.getLearn();
    BComponent[] existing = manager.getModel().getRows();
    Object[] roots = learn == null ? new Object[0] : learn.getRoots();
    for (int i = 0; i < roots.length; i++)
    {
      String exists = "";
      for (BComponent c : existing) if (learn.isExisting(roots[i], c)) exists = " (existing: " + c.getName() + ")";
      System.out.println("  discovered " + i + ": " + cells(learn.getColumns(), (BComplex)roots[i]) + exists);
    }
    for (BComponent c : existing) System.out.println("  database: " + cells(manager.getModel().getColumns(), c));
  }

  private static String cells(MgrColumn[] columns, BComplex row)
  {
    List<String> l = new ArrayList<>();
    for (MgrColumn col : columns) l.add(col.getDisplayName() + "=" + col.toDisplayString(row));
    return String.join(" ", l);
  }

  /** Add the discovered row as a new component, as the Add button does. */
  void addRow(int index, String name) throws Exception
  {
    Object root = manager.getLearn().getRoots()[index];
    MgrTypeInfo type = manager.getLearn().toTypes(root)[0];
    // In Workbench the Add button first opens a dialog in which the new rows can be edited. Here
    // the row is added straight away, with the learned values and the name given on the command
    // line.
    MgrEditRow row = new MgrEditRow(type.newInstance(), name, root, new MgrEdit(manager.getModel().getContainer()));
    manager.getLearn().toRow(root, row);
    manager.getModel().addInstances(new MgrEditRow[] { row }, null);
    System.out.println("added " + row.getTarget().getSlotPath().toDisplayString());
    rows();
  }
}
