// A plain stand-in for a KNXnet/IP tunnelling gateway and the KNX bus behind it (no real
// gateway is available here), written from the module's own frame encoders and parsers:
// stack/LinkLayer*Request, TunnelAck, TunnelRequest, messages/CEmiMessage,
// messages/EibnetIpInputStream and stack/BEibnetIpLinkLayer. It is not the maker's code.
//
//   java stubs/knx/KnxGateway.java --address IP [--name TEXT] [--mac aa:bb:cc:dd:ee:ff]
//        [--ia 1.1.250] [--tunnels N] [--value GA=HEX]...
//
// Console (stdin): write GA HEX | values | disconnect | quiet on|off | quit

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class KnxGateway
{
  static final int PORT = 3671;
  static final String GROUP = "224.0.23.12";

  static class Tunnel { int channel, ia, lastSeq = -1, sendSeq; InetSocketAddress control, data; }

  byte[] ip;
  String name = "KNX IP Gateway";
  byte[] mac;
  int ia = parseIa("1.1.250");
  Tunnel[] tunnels = new Tunnel[4];
  int nextChannel = 1;
  final Map<Integer, byte[]> values = new TreeMap<>();
  volatile boolean quiet;
  MulticastSocket socket;

  public static void main(String[] args) throws Exception
  {
    KnxGateway gw = new KnxGateway();
    gw.options(args);
    gw.open();
    Thread rx = new Thread(gw::receive, "rx");
    rx.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null)
    {
      if (line.trim().equals("quit")) { log("quit"); System.exit(0); }
      try { gw.command(line.trim()); }
      catch (Exception e) { log("error " + e.getMessage()); }
    }
    rx.join(); // end of input does not stop the gateway
  }

  void options(String[] args) throws Exception
  {
    for (int i = 0; i < args.length; i++)
    {
      String opt = args[i];
      if (i + 1 >= args.length) usage("missing value for " + opt);
      String v = args[++i];
      switch (opt)
      {
        case "--address": ip = InetAddress.getByName(v).getAddress(); break;
        case "--name": name = v; break;
        case "--mac": mac = hex(v.replace(":", "")); break;
        case "--ia": ia = parseIa(v); break;
        case "--tunnels": tunnels = new Tunnel[Integer.parseInt(v)]; break;
        case "--value":
          int eq = v.indexOf('=');
          if (eq < 0) usage("--value needs GA=HEX");
          values.put(parseGa(v.substring(0, eq)), hex(v.substring(eq + 1)));
          break;
        default: usage("unknown option " + opt);
      }
    }
    if (ip == null || ip.length != 4) usage("--address IPv4 is required");
    if (mac == null) mac = new byte[] { 0x02, 0x00, ip[0], ip[1], ip[2], ip[3] };
    if (mac.length != 6) usage("--mac needs 6 bytes");
  }

  static void usage(String msg)
  {
    System.err.println(msg);
    System.err.println("usage: java KnxGateway.java --address IP [--name TEXT] [--mac aa:bb:cc:dd:ee:ff]"
      + " [--ia 1.1.250] [--tunnels N] [--value GA=HEX]...");
    System.exit(2);
  }

  void open() throws Exception
  {
    InetAddress own = InetAddress.getByAddress(ip);
    NetworkInterface nif = NetworkInterface.getByInetAddress(own);
    if (nif == null) usage("no interface holds " + own.getHostAddress());
    socket = new MulticastSocket(PORT);
    socket.joinGroup(new InetSocketAddress(InetAddress.getByName(GROUP), 0), nif);
    log("ready " + own.getHostAddress());
  }

  void receive()
  {
    byte[] buf = new byte[1024];
    while (true)
    {
      try
      {
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        socket.receive(p);
        handle(Arrays.copyOf(p.getData(), p.getLength()), (InetSocketAddress)p.getSocketAddress());
      }
      catch (Exception e) { log("error " + e); }
    }
  }

  synchronized void handle(byte[] f, InetSocketAddress from) throws Exception
  {
    if (f.length < 6 || f[0] != 6 || f[1] != 0x10 || u16(f, 4) > f.length) { log("rx bad frame from " + peer(from) + ": " + hexString(f)); return; }
    int service = u16(f, 2);
    String rx = "rx " + serviceName(service) + " from " + peer(from);
    if (quiet) { log(rx + " (quiet, ignored)"); return; }
    switch (service)
    {
      case 0x0201: log(rx); send(0x0202, cat(hpai(ip, PORT), hardwareDib(), SERVICES_DIB), endpoint(f, 6, from), ""); break;
      case 0x0203: log(rx); send(0x0204, cat(hardwareDib(), SERVICES_DIB), endpoint(f, 6, from), ""); break;
      case 0x0205: connect(f, from, rx); break;
      case 0x0207:
      case 0x0209:
      {
        int ch = f[6] & 0xff;
        log(rx + " ch=" + ch);
        Tunnel t = tunnel(ch);
        int status = t == null ? 0x21 : 0;
        if (service == 0x0209 && t != null) free(t);
        send(service + 1, new byte[] { (byte)ch, (byte)status }, endpoint(f, 8, from), " ch=" + ch + " status=" + hex2(status));
        break;
      }
      case 0x020A: log(rx + " ch=" + (f[6] & 0xff) + " status=" + hex2(f[7] & 0xff)); break;
      case 0x0420: tunnelRequest(f, from, rx); break;
      case 0x0421: log(rx + " ch=" + (f[7] & 0xff) + " seq=" + (f[8] & 0xff) + " status=" + hex2(f[9] & 0xff)); break;
      default: log(rx + " (not handled) " + hexString(f));
    }
  }

  /**
   * Unlike a KNXnet/IP server, this stub never checks the request's connection type, so any
   * request gets a tunnel. Tunnels are also never dropped when connection-state requests stop
   * arriving.
   */
  void connect(byte[] f, InetSocketAddress from, String rx) throws Exception
  {
    log(rx);
    InetSocketAddress control = endpoint(f, 6, from);
    int slot = 0;
    while (slot < tunnels.length && tunnels[slot] != null) slot++;
    if (slot == tunnels.length)
    {
      send(0x0206, new byte[] { 0, 0x24 }, control, " ch=0 status=0x24 E_NO_MORE_CONNECTIONS");
      return;
    }
    Tunnel t = new Tunnel();
    while (tunnel(nextChannel) != null) nextChannel = nextChannel % 255 + 1;
    t.channel = nextChannel;
    nextChannel = nextChannel % 255 + 1;
    t.ia = ia + 1 + slot;
    t.control = control;
    t.data = endpoint(f, 14, from);
    tunnels[slot] = t;
    byte[] crd = { 4, 4, (byte)(t.ia >> 8), (byte)t.ia };
    send(0x0206, cat(new byte[] { (byte)t.channel, 0 }, hpai(ip, PORT), crd), control, " ch=" + t.channel + " status=0x00 ia=" + iaString(t.ia) + " data=" + peer(t.data));
  }

  void tunnelRequest(byte[] f, InetSocketAddress from, String rx) throws Exception
  {
    int ch = f[7] & 0xff, seq = f[8] & 0xff;
    byte[] cemi = Arrays.copyOfRange(f, 10, Math.max(10, u16(f, 4)));
    Tunnel t = tunnel(ch);
    log(rx + " ch=" + ch + " seq=" + seq + " " + describe(cemi));
    if (t == null) { log("  unknown channel, ignored"); return; }
    send(0x0421, new byte[] { 4, (byte)ch, (byte)seq, 0 }, t.data, " ch=" + ch + " seq=" + seq);
    // Only a repeat of the last number is dropped, and any other number is acknowledged and
    // processed. A KNXnet/IP server accepts only the expected number, acknowledges and discards
    // its predecessor, and discards the rest.
    if (seq == t.lastSeq) { log("  repeated seq, not processed again"); return; }
    t.lastSeq = seq;
    Telegram m = Telegram.parse(cemi);
    if (m == null || m.code() != 0x11) return;
    // L_Data.con: the same frame, message code 0x2E, confirm bit (ctrl1 bit 0) = 0 = ok
    byte[] con = cemi.clone();
    con[0] = 0x2E;
    con[2 + (con[1] & 0xff)] &= ~0x01;
    sendTunnel(t, con);
    if (m.group() && m.apci() == 0x080)
    {
      values.put(m.dest(), m.data());
      // Other tunnels get the write with the gateway's own individual address as source (see
      // indication), not the address of the writing tunnel as on a real bus.
      for (Tunnel o : tunnels)
        if (o != null && o != t) sendTunnel(o, indication(m.dest(), 0x80, m.data()));
    }
    else if (m.group() && m.apci() == 0x000 && values.containsKey(m.dest()))
    {
      // The gateway itself answers a read from the stored values, to every tunnel including the
      // reader, and a group with no stored value gets no answer; on a real bus the device holding
      // the object responds.
      for (Tunnel o : tunnels)
        if (o != null) sendTunnel(o, indication(m.dest(), 0x40, values.get(m.dest())));
    }
  }

  synchronized void command(String line) throws Exception
  {
    String[] w = line.split("\\s+");
    if (line.isEmpty()) return;
    if (w[0].equals("write") && w.length == 3)
    {
      int ga = parseGa(w[1]);
      byte[] data = hex(w[2]);
      values.put(ga, data);
      log("bus write " + gaString(ga) + " = " + hexString(data));
      for (Tunnel t : tunnels)
        if (t != null) sendTunnel(t, indication(ga, 0x80, data));
    }
    else if (w[0].equals("values"))
    {
      for (Map.Entry<Integer, byte[]> e : values.entrySet())
        log(gaString(e.getKey()) + " = " + hexString(e.getValue()));
      log(values.size() + " values");
    }
    else if (w[0].equals("disconnect"))
    {
      for (Tunnel t : tunnels)
      {
        if (t == null) continue;
        send(0x0209, cat(new byte[] { (byte)t.channel, 0 }, hpai(ip, PORT)), t.control, " ch=" + t.channel);
        free(t);
      }
    }
    else if (w[0].equals("quiet") && w.length == 2 && (w[1].equals("on") || w[1].equals("off")))
    {
      quiet = w[1].equals("on");
      log("quiet " + w[1]);
    }
    else log("commands: write GA HEX | values | disconnect | quiet on|off | quit");
  }

  /** Device hardware DIB as readHardwareDib reads it: 54 bytes. */
  byte[] hardwareDib()
  {
    byte[] head = { 54, 0x01, 0x02 /* TP1 */, 0 /* status */, (byte)(ia >> 8), (byte)ia, 0, 0 /* project/installation */ };
    byte[] serial = { 0x00, (byte)0xfa, ip[0], ip[1], ip[2], ip[3] };
    byte[] fn = Arrays.copyOf(name.getBytes(StandardCharsets.ISO_8859_1), 30);
    fn[29] = 0;
    return cat(head, serial, new byte[] { (byte)224, 0, 23, 12 }, mac, fn);
  }

  /** Supported services DIB: core 2/1, device management 3/1, tunnelling 4/1. */
  static final byte[] SERVICES_DIB = { 8, 0x02, 2, 1, 3, 1, 4, 1 };

  static byte[] cat(byte[]... parts)
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (byte[] x : parts) b.writeBytes(x);
    return b.toByteArray();
  }

  static byte[] hpai(byte[] addr, int port)
  {
    return new byte[] { 8, 1, addr[0], addr[1], addr[2], addr[3], (byte)(port >> 8), (byte)port };
  }

  /** The HPAI at offset off; a 0.0.0.0 or port 0 HPAI (NAT) means the packet's source. */
  static InetSocketAddress endpoint(byte[] f, int off, InetSocketAddress from) throws Exception
  {
    if (f.length < off + 8 || f[off] != 8) return from;
    byte[] a = Arrays.copyOfRange(f, off + 2, off + 6);
    int port = u16(f, off + 6);
    if (port == 0 || (a[0] | a[1] | a[2] | a[3]) == 0) return from;
    return new InetSocketAddress(InetAddress.getByAddress(a), port);
  }

  /** L_Data.ind group telegram from the gateway's individual address, as CEmiMessage.toBytes writes it. */
  byte[] indication(int ga, int apci, byte[] data)
  {
    byte[] head = { 0x29, 0, (byte)0xBC, (byte)0xE0, (byte)(ia >> 8), (byte)ia, (byte)(ga >> 8), (byte)ga };
    if (data.length == 1 && (data[0] & 0xff) < 0x40)
      return cat(head, new byte[] { 1, 0, (byte)(apci | data[0]) });
    return cat(head, new byte[] { (byte)(data.length + 1), 0, (byte)apci }, data);
  }

  void sendTunnel(Tunnel t, byte[] cemi) throws Exception
  {
    // The request is neither repeated nor tracked for its ack; a KNXnet/IP server repeats once
    // after one second without an ack and then closes the connection.
    send(0x0420, cat(new byte[] { 4, (byte)t.channel, (byte)t.sendSeq, 0 }, cemi), t.data, " ch=" + t.channel + " seq=" + t.sendSeq + " " + describe(cemi));
    if (!quiet) t.sendSeq = (t.sendSeq + 1) % 256;   // a frame not sent takes no sequence number
  }

  void send(int service, byte[] body, InetSocketAddress to, String info) throws Exception
  {
    String line = "tx " + serviceName(service) + " to " + peer(to) + info;
    if (quiet) { log(line + " (quiet, not sent)"); return; }
    int len = 6 + body.length;
    byte[] f = cat(new byte[] { 6, 0x10, (byte)(service >> 8), (byte)service, (byte)(len >> 8), (byte)len }, body);
    socket.send(new DatagramPacket(f, len, to));
    log(line);
  }

  Tunnel tunnel(int channel)
  {
    return Arrays.stream(tunnels).filter(t -> t != null && t.channel == channel).findFirst().orElse(null);
  }

  void free(Tunnel t)
  {
    for (int i = 0; i < tunnels.length; i++)
      if (tunnels[i] == t) tunnels[i] = null;
    log("  tunnel ch=" + t.channel + " freed");
  }

  /** A cEMI L_Data frame, read as CEmiMessage.decodeBytes reads it; null if it is too short. */
  record Telegram(int code, int ctrl1, boolean group, int src, int dest, int apci, byte[] data)
  {
    static Telegram parse(byte[] c)
    {
      int p = c.length > 1 ? 2 + (c[1] & 0xff) : c.length;
      if (c.length < p + 9 || c.length < p + 8 + (c[p + 6] & 0xff) || c[p + 6] == 0) return null;
      int len = c[p + 6] & 0xff, apci = ((c[p + 7] & 0x03) << 8) | (c[p + 8] & 0xc0);
      byte[] data = len == 1 ? new byte[] { (byte)(c[p + 8] & 0x3f) } : Arrays.copyOfRange(c, p + 9, p + 8 + len);
      return new Telegram(c[0] & 0xff, c[p] & 0xff, (c[p + 1] & 0x80) != 0, u16(c, p + 2), u16(c, p + 4), apci, data);
    }

    public String toString()
    {
      String name = switch (code) { case 0x11 -> "L_Data.req"; case 0x29 -> "L_Data.ind"; case 0x2E -> "L_Data.con"; default -> "cEMI " + hex2(code); };
      String kind = switch (apci) { case 0x000 -> "read"; case 0x040 -> "response"; case 0x080 -> "write"; default -> "apci=" + hex2(apci); };
      return name + " " + iaString(src) + "->" + (group ? gaString(dest) : iaString(dest)) + " " + kind
        + (apci == 0 ? "" : " data=" + hexString(data)) + (code == 0x2E ? ((ctrl1 & 1) == 0 ? " confirm-ok" : " confirm-error") : "");
    }
  }

  static String describe(byte[] cemi) { return Objects.toString(Telegram.parse(cemi), "cEMI " + hexString(cemi)); }

  static String serviceName(int s)
  {
    return switch (s)
    {
      case 0x0201 -> "SEARCH_REQUEST";            case 0x0202 -> "SEARCH_RESPONSE";
      case 0x0203 -> "DESCRIPTION_REQUEST";       case 0x0204 -> "DESCRIPTION_RESPONSE";
      case 0x0205 -> "CONNECT_REQUEST";           case 0x0206 -> "CONNECT_RESPONSE";
      case 0x0207 -> "CONNECTIONSTATE_REQUEST";   case 0x0208 -> "CONNECTIONSTATE_RESPONSE";
      case 0x0209 -> "DISCONNECT_REQUEST";        case 0x020A -> "DISCONNECT_RESPONSE";
      case 0x0420 -> "TUNNELLING_REQUEST";        case 0x0421 -> "TUNNELLING_ACK";
      default -> "service " + String.format("0x%04x", s);
    };
  }

  static void log(String s) { System.out.println(s); System.out.flush(); }

  static String peer(InetSocketAddress a) { return a.getAddress().getHostAddress() + ":" + a.getPort(); }
  static int u16(byte[] b, int off) { return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff); }
  static String hex2(int v) { return String.format("0x%02x", v); }

  static int parseIa(String s)
  {
    String[] p = s.split("\\.");
    if (p.length != 3) throw new IllegalArgumentException("individual address a.b.c: " + s);
    return (Integer.parseInt(p[0]) << 12) | (Integer.parseInt(p[1]) << 8) | Integer.parseInt(p[2]);
  }

  static int parseGa(String s)
  {
    String[] p = s.split("/");
    if (p.length == 3) return (Integer.parseInt(p[0]) << 11) | (Integer.parseInt(p[1]) << 8) | Integer.parseInt(p[2]);
    if (p.length == 2) return (Integer.parseInt(p[0]) << 11) | Integer.parseInt(p[1]);
    throw new IllegalArgumentException("group address a/b/c: " + s);
  }

  static String iaString(int a) { return (a >> 12 & 0xf) + "." + (a >> 8 & 0xf) + "." + (a & 0xff); }
  static String gaString(int g) { return (g >> 11 & 0x1f) + "/" + (g >> 8 & 0x7) + "/" + (g & 0xff); }

  static byte[] hex(String s)
  {
    byte[] b = HexFormat.of().parseHex(s.startsWith("0x") ? s.substring(2) : s);
    if (b.length == 0) throw new IllegalArgumentException("no data bytes");
    return b;
  }
  static String hexString(byte[] b) { return HexFormat.of().formatHex(b); }
}
