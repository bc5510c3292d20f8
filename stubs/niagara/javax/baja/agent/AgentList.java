// Stand-in of the Niagara framework (javax.baja.agent): plain, written from the module's calls.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

import javax.baja.registry.TypeInfo;

/** The agents (views and editors) registered on a type, nearest first. */
public class AgentList
{
  private final List<TypeInfo> agents = new ArrayList<>();

  public void add(TypeInfo t) { agents.add(t); }
  public int size() { return agents.size(); }
  public TypeInfo get(int i) { return agents.get(i); }
}
