// Stand-in of the Niagara framework (javax.baja.util): plain, written from the module's calls.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BModule;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

/**
 * The texts of a module. The module's own lexicon is module.lexicon (properties
 * format) beside module-include.xml; other modules have none here.
 */
public class Lexicon
{
  private static final Map<String, Lexicon> lexicons = new ConcurrentHashMap<>();

  private final Properties texts = new Properties();

  protected Lexicon(String module)
  {
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream("module.lexicon"))
    {
      if (in != null && module.equals(Sys.getModuleName())) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  public static Lexicon make(String module) { return lexicons.computeIfAbsent(module, Lexicon::new); }
  public static Lexicon make(BModule module, Context cx) { return make(module.getModuleName()); }
  public static Lexicon make(Class<?> cls) { return make(Sys.loadType(cls).getModuleName()); }

  /** The text, or null when the key is missing. */
  public String get(String key) { return texts.getProperty(key); }
  public String get(String key, String def) { return texts.getProperty(key, def); }

  /** The text, or the key itself when it is missing. */
  public String getText(String key) { return texts.getProperty(key, key); }
}
