// Stand-in of the Niagara framework (com.tridium.workbench.fieldeditors): plain, written from the module's calls.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** Edits a time of day as hh:mm:ss text. */
public class BTimeFE extends BWbFieldEditor
{
  private final BTextField field = new BTextField("", 8);

  public BTimeFE()
  {
    setContent(field);
    linkTo("m", field, BTextField.textModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx) { field.setText(value.toString()); }

  protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException
  {
    try { return BTime.make(0, 0, 0).decodeFromString(field.getText()); }
    catch (Exception e) { throw new CannotSaveException("not a time: " + field.getText()); }
  }

  protected void doSetReadonly(boolean b) { field.setEditable(!b); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeFE.class);
}
