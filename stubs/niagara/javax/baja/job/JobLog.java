// Stand-in of the Niagara framework (javax.baja.job): plain, written from the module's calls.
package javax.baja.job;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The lines a job logged. */
public class JobLog
{
  private final List<String> lines = new CopyOnWriteArrayList<>();

  public void message(String msg) { lines.add(msg); }
  public void failed(String msg) { lines.add("failed: " + msg); }
  public String[] getLines() { return lines.toArray(new String[0]); }
}
