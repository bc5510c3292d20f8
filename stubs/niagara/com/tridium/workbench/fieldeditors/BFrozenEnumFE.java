// Stand-in of the Niagara framework (com.tridium.workbench.fieldeditors): plain, written from the module's calls.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** Edits a frozen enum: a drop down of its range's tags. */
public class BFrozenEnumFE extends BWbFieldEditor
{
  private final BListDropDown list = new BListDropDown();
  private BEnumRange range;

  public BFrozenEnumFE()
  {
    setContent(list);
    linkTo("m", list, BListDropDown.valueModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BFrozenEnum e = (BFrozenEnum)value;
    range = e.getRange();
    list.getList().removeAllItems();
    for (int o : range.getOrdinals()) list.getList().addItem(range.getTag(o));
    list.setSelectedIndex(list.getList().find(e.getTag()));
  }

  protected BObject doSaveValue(BObject value, Context cx) { return range.get((String)list.getSelectedItem()); }

  protected void doSetReadonly(boolean b) { list.setEnabled(!b); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFrozenEnumFE.class);
}
