// Stand-in of the Niagara framework (javax.baja.naming): plain, written from the module's calls.
package javax.baja.naming;

import java.util.List;

/** The names from the root down to a slot; names escape other chars than letters, digits and _ as $xx. */
public final class SlotPath
{
  private final List<String> names;

  public SlotPath(List<String> names) { this.names = names; }

  public static String escape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (char c : s.toCharArray())
    {
      if (Character.isLetterOrDigit(c) && c < 128 || c == '_') b.append(c);
      else b.append('$').append(String.format("%02x", (int)c & 0xff));
    }
    return b.toString();
  }

  public static String unescape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 2 < s.length())
      {
        try
        {
          b.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
          i += 2;
          continue;
        }
        catch (RuntimeException e) {}
      }
      b.append(c);
    }
    return b.toString();
  }

  public String toDisplayString()
  {
    StringBuilder b = new StringBuilder();
    for (String n : names) b.append('/').append(unescape(n));
    return b.length() == 0 ? "/" : b.toString();
  }

  public String toString()
  {
    StringBuilder b = new StringBuilder("slot:");
    for (String n : names) b.append('/').append(n);
    return names.isEmpty() ? "slot:/" : b.toString();
  }
}
