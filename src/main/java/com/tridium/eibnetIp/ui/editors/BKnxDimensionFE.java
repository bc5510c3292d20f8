package com.tridium.eibnetIp.ui.editors;

import com.tridium.eibnetIp.enums.BKnxDataTypeEnum;
import com.tridium.eibnetIp.enums.BKnxDimensionEnum;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.nre.util.IntHashMap;
import javax.baja.sys.Action;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BKnxDimensionFE displays an EnumRange and DataType.
 */
public class BKnxDimensionFE extends BWbFieldEditor
{
  /** Fired when the Data Type is Changed */
  public void dataTypeModified() { invoke(dataTypeModified, null, null); }

  public Type getType() { return TYPE; }

  /****************************************************************************
  * Default Constructor
  ****************************************************************************/
  public BKnxDimensionFE()
  {
    // The panes and sub-editors are null until initComponents runs, so it has to come before the
    // pane.add calls and the links below.
    initComponents();

    // The grid has two columns, so the data type editor and the dimension drop-down share one row.
    pane.add( "type", dataTypeFE );
    pane.add( "dim", dimension );

    //linkTo(Event, Subscriber, Action)

    //Listen for when the data type changes
    linkTo("d0",dataTypeFE,BFrozenEnumFE.pluginModified,dataTypeModified);
    //Listen for when the FE is modified
    linkTo("d1",dataTypeFE,BFrozenEnumFE.pluginModified,setModified );
    //Listen for Action
    linkTo("d2",dataTypeFE,BFrozenEnumFE.actionPerformed,actionPerformed);

    //Listen for value change
    linkTo("lk0",dimension,BListDropDown.valueModified,setModified);
    //Listen for Action
    linkTo("lk1",dimension,BListDropDown.actionPerformed,actionPerformed);

    setContent(pane);
  }

  /****************************************************************************
  * Invoke this method when the dialog is to be set readonly or not.
  ****************************************************************************/
  protected void doSetReadonly(boolean readonly)
  {
    System.out.println("doSetReadonly():"+readonly);
    // The drop-down is disabled, while the data type sub-editor gets its own readonly flag.
    dimension.setEnabled(!readonly);
    dataTypeFE.setReadonly(readonly);
  }

  /****************************************************************************
  * Load the back up value into the pluggin from the other pluggins
  ****************************************************************************/
  protected void doLoadValue(BObject value, Context c)
  {
    // The range and ordinals are kept so doDataTypeModified can rebuild the list later without the
    // loaded value.
    val = (BKnxDimensionEnum)value;
    range=val.getRange();
    ordinals = range.getOrdinals();

    dataType = val.getDataType();

    dataTypeFE.loadValue(dataType);

    // index and listIndex both advance once per added item, so a list position is also its
    // dimensionMap key. Example: ordinals {0,3,5} with only 3 and 5 allowed and a loaded ordinal
    // of 5 give map {0→3, 1→5} and defaultIndex 1.
    int index = 0;
    int listIndex = 0;
    int defaultIndex = 0;

    // The list and the map are cleared together so that list position i always maps to key i.
    dimension.getList().removeAllItems();
    dimensionMap.clear();

    for(int i = 0; i < ordinals.length; i++)
    {
      if(dataType.isDimensionOrdinalValid(ordinals[i]))
      {
        dimensionMap.put(index++, BInteger.make(ordinals[i]));
        String tag = range.getDisplayTag(ordinals[i], null);
        dimension.getList().addItem(tag);

        // If the loaded ordinal is not allowed for the data type, defaultIndex stays 0 and the
        // first allowed entry is selected.
        if(ordinals[i] == val.getOrdinal())
          defaultIndex = listIndex;

        listIndex++;
      }
    }
    dimension.setSelectedIndex(defaultIndex);
  }

  /****************************************************************************
  * Save the value from the windown back to the Pluggin.
  ****************************************************************************/
  protected BObject doSaveValue(BObject value, Context c)
    throws CannotSaveException, Exception
  {
    int selected = dimension.getSelectedIndex();
    // The selected list position is used as the map key. Only the ordinal goes into make; the data
    // type chosen in dataTypeFE is not part of the returned value.
    return BKnxDimensionEnum.make(((BInteger) dimensionMap.get(selected)).getInt());
  }

  /*************************************************************************
  * DataType have changed, we need to recalculate what is allowed for the Dimension.
  *************************************************************************/
  public void doDataTypeModified()
  {
    System.out.println("doDataTypeModified");
    //Get the data type that was modified, so we can see what dimensionality is allowed for it.
    try
    {
      // The data type is read from the sub-editor because the dataType field still holds the
      // loaded one. If the read fails, the list keeps its previous entries.
      dataType = (BKnxDataTypeEnum)dataTypeFE.saveValue();
    }
    catch(Exception e)
    {
      return;
    }

    dimension.getList().removeAllItems();
    dimensionMap.clear();
    int index = 0;
    // This relies on ordinals and range having been set by an earlier doLoadValue.
    for(int i = 0; i < ordinals.length; i++)
    {
      if(dataType.isDimensionOrdinalValid(ordinals[i]))
      {
        dimensionMap.put(index++, BInteger.make(ordinals[i]));
        String tag = range.getDisplayTag(ordinals[i], null);
        dimension.getList().addItem(tag);
      }
    }

    // After a data type change, the selection goes back to the first allowed entry and does not
    // keep the previous ordinal.
    dimension.setSelectedIndex(0);
  }

  /////////////////////////////////////////////////////////////////
  //  Variables
  /////////////////////////////////////////////////////////////////

  private BKnxDimensionEnum val;
  private BEnumRange range;
  private int[] ordinals;
  private BKnxDataTypeEnum dataType;
  /**
   * The keys are drop-down positions and the values are the enum ordinals they stand for.
   */
  private IntHashMap dimensionMap = new IntHashMap();

  BGridPane pane;
  BFrozenEnumFE dataTypeFE;
  private javax.baja.ui.BListDropDown dimension;

  //Listen to when the Data Type has been modified
  public static final Action dataTypeModified = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BKnxDimensionFE.class);

  /////////////////////////////////////////////////////////////////
  //  Localization
  /////////////////////////////////////////////////////////////////

  static UiLexicon lexicon = new UiLexicon(BKnxDimensionFE.class);

  /////////////////////////////////////////////////////////////////
  // Initialize initComponents
  /////////////////////////////////////////////////////////////////

  private void initComponents()
  {
    pane = new BGridPane(2);

    dataTypeFE = new BFrozenEnumFE();
    dimension = new BListDropDown();
  }

}
