// Stand-in of the Niagara framework (com.tridium.ui.util): plain, written from the module's calls.
package com.tridium.ui.util;

import javax.baja.ui.text.TextController;

/** A text controller that accepts only text its valid method approves of. */
public abstract class ValidatingTextController extends TextController
{
  protected abstract boolean valid(String text);
}
