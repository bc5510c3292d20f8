// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A text pattern; the stand-in resolves %lexicon(module:key)% in it. */
public final class BFormat extends BSimple
{
  private static final Pattern LEXICON = Pattern.compile("%lexicon\\(([^:)]+):([^)]+)\\)%");

  private final String pattern;

  private BFormat(String pattern) { this.pattern = pattern; }

  public static BFormat make(String pattern) { return new BFormat(pattern); }

  /**
   * Only %lexicon(module:key)% is replaced in this stub and target is ignored, unlike Niagara,
   * whose BFormat also resolves other %…% paths against the target.
   */
  public String format(Object target, Context cx)
  {
    Matcher m = LEXICON.matcher(pattern);
    StringBuffer b = new StringBuffer();
    while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(Lexicon.make(m.group(1)).getText(m.group(2))));
    m.appendTail(b);
    return b.toString();
  }

  public String toString(Context cx) { return pattern; }
  public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  public int hashCode() { return pattern.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormat.class);
}
