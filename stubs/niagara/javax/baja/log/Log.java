// Stand-in of the Niagara framework (javax.baja.log): plain, written from the module's calls.
package javax.baja.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named log printing to standard output. Severity from the system property
 * log.NAME (trace, message, warning, error); message by default, so trace
 * only prints when it is turned on.
 */
public class Log
{
  public static final int TRACE = 0;
  public static final int MESSAGE = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;
  private static final String[] NAMES = { "trace", "message", "warning", "error" };
  private static final Map<String, Log> logs = new ConcurrentHashMap<>();

  private final String name;
  private volatile int severity = MESSAGE;

  private Log(String name)
  {
    this.name = name;
    String s = System.getProperty("log." + name);
    for (int i = 0; s != null && i < NAMES.length; i++) if (NAMES[i].equals(s)) severity = i;
  }

  public static Log getLog(String name) { return logs.computeIfAbsent(name, Log::new); }

  public int getSeverity() { return severity; }
  public void setSeverity(int s) { severity = s; }
  public boolean isTraceOn() { return severity <= TRACE; }

  public void trace(String msg) { log(TRACE, msg, null); }
  public void message(String msg) { log(MESSAGE, msg, null); }
  public void warning(String msg) { log(WARNING, msg, null); }
  public void error(String msg) { log(ERROR, msg, null); }
  public void error(String msg, Throwable t) { log(ERROR, msg, t); }

  private void log(int level, String msg, Throwable t)
  {
    if (level < severity) return;
    System.out.println(name + " [" + NAMES[level] + "] " + msg + (t == null ? "" : ": " + t));
  }
}
