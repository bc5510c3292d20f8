// Stand-in of the Niagara framework (javax.baja.ui.util): plain, written from the module's calls.
package javax.baja.ui.util;

import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/** The lexicon of the module of a class, for user interfaces. */
public class UiLexicon extends Lexicon
{
  public UiLexicon(Class<?> cls) { super(Sys.loadType(cls).getModuleName()); }
}
