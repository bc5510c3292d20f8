package com.tridium.eibnetIp;

import com.tridium.station.Console;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;

import com.tridium.eibnetIp.stack.BEibnetIpLinkLayer;

/**
 * The stand-in station driven by its console, on the network of
 * stubs/knx-net.sh, and its gateways started in their namespaces. Addresses
 * come from the setting KNX_NET (default 10.211.73.1/24): the station has
 * that address, gateway n (namespace knxgwN) the n-th next one.
 */
public final class KnxTestNet
{
  /**
   * This is a CIDR string, and only the part before "/" is used.
   */
  public static final String NET = System.getenv().getOrDefault("KNX_NET", "10.211.73.1/24");
  public static final String NETWORK = "/Drivers/EibnetIpNetwork";
  /** The MAC a test starts a gateway with (--mac), to find it again in what the driver learns. */
  public static final String MAC = "02:4b:4e:58:00:01";

  /** The n-th address after the station's. */
  public static String address(int n)
  {
    String ip = NET.split("/")[0];
    int last = ip.lastIndexOf('.');
    return ip.substring(0, last + 1) + (Integer.parseInt(ip.substring(last + 1)) + n);
  }

  /** A started station with the network on the gateways' adapter knxbr. */
  public static Console station() throws Exception
  {
    Console c = new Console();
    c.start();
    c.execute("add /Drivers EibnetIpNetwork eibnetIp:EibnetIpNetwork");
    BEibnetIpLinkLayer link = (BEibnetIpLinkLayer)c.resolve(NETWORK + "/linkLayer");
    // The adapter list fills in after start, so the selection waits for knxbr to appear.
    check(waitFor(() -> hasTag(link.getLocalAdapter(), "knxbr"), 5000), "adapter knxbr listed");
    c.execute("set " + NETWORK + "/linkLayer/localAdapter knxbr");
    check(waitFor(link::isAlive, 5000), "link layer alive");
    return c;
  }

  static boolean hasTag(BEnum e, String tag)
  {
    // Searches the enum's range, not its current value.
    for (int o : e.getRange().getOrdinals()) if (e.getRange().getTag(o).equals(tag)) return true;
    return false;
  }

  /**
   * Polls every 20 ms and returns false once more than ms has passed without the condition
   * holding.
   */
  public static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException
  {
    long end = System.currentTimeMillis() + ms;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end) return false;
      Thread.sleep(20);
    }
    return true;
  }

  static void check(boolean ok, String what) { if (!ok) throw new IllegalStateException("not reached: " + what); }

  /** Records the values a property of a component takes, or the events fired on a topic. */
  public static List<BValue> record(BComponent c, String slot)
  {
    // Events arrive on another thread while the test reads the list, hence the copy-on-write list.
    List<BValue> values = new java.util.concurrent.CopyOnWriteArrayList<>();
    new Subscriber()
    {
      public void event(BComponentEvent e)
      {
        // Takes both property changes and topic firings, but only those of the named slot.
        if ((e.getId() == BComponentEvent.PROPERTY_CHANGED || e.getId() == BComponentEvent.TOPIC_FIRED) && e.getSlotName().equals(slot))
          values.add(e.getValue());
      }
    }.subscribe(c, 1);
    return values;
  }

  /** A gateway of stubs/knx/KnxGateway.java in namespace knxgwN, with its console and output. */
  public static final class Gateway implements AutoCloseable
  {
    private final Process process;
    private final PrintWriter in;
    private final List<String> lines = new java.util.concurrent.CopyOnWriteArrayList<>();

    public Gateway(int n, String... options) throws Exception
    {
      // Each gateway runs in its own network namespace knxgwN with its own address.
      List<String> cmd = new ArrayList<>(Arrays.asList("ip", "netns", "exec", "knxgw" + n, "java", "stubs/knx/KnxGateway.java",
        "--address", address(n), "--name", "gw" + n));
      cmd.addAll(Arrays.asList(options));
      // stderr is merged so errors also reach lines, and saw() can match them.
      process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      in = new PrintWriter(process.getOutputStream(), true);
      Thread t = new Thread(() ->
      {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream())))
        {
          // Every line is kept, so a mark is just an index into lines.
          for (String l; (l = r.readLine()) != null; ) lines.add(l);
        }
        catch (Exception e) {}
      });
      // A daemon thread, so a hung gateway does not keep the JVM alive.
      t.setDaemon(true);
      t.start();
      // Throws IllegalStateException unless the gateway prints "ready" within 20 s.
      check(waitFor(() -> lines.stream().anyMatch(l -> l.startsWith("ready")), 20000), "gateway " + n + " ready");
    }

    /**
     * The writer was made with autoflush, so each command goes out at once.
     */
    public void command(String line) { in.println(line); }

    /** The number of output lines so far, to look only at later ones. */
    public int mark() { return lines.size(); }

    /** Wait for an output line after the mark containing the text. */
    public boolean saw(int mark, String text, long ms) throws InterruptedException
    {
      return waitFor(() -> lines.stream().skip(mark).anyMatch(l -> l.contains(text)), ms);
    }

    /** The output lines after the mark containing the text. */
    public long count(int mark, String text) { return lines.stream().skip(mark).filter(l -> l.contains(text)).count(); }

    public void close()
    {
      // Asks the gateway to quit first, then ends the process in any case.
      command("quit");
      process.destroy();
    }
  }
}
