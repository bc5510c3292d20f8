/*
 * Shows a BGroupAddressFolder's primary group address and its dynamic group addresses in a
 * scrolling list, with add, delete and edit buttons beside it. Loading stores the folder and fills
 * the list. The add and delete commands change the folder itself straight away, after which the
 * list is rebuilt from the folder. Adding and editing open a dialog that uses the group address
 * field editor. Saving hands back the passed value unchanged, since the commands have already
 * acted on the folder.
 */
package com.tridium.eibnetIp.ui.editors;

import com.tridium.eibnetIp.BGroupAddressFolder;
import com.tridium.eibnetIp.datatypes.BGroupAddress;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BToolBar;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * GroupAddressFolderFE is a field editor that lists the group
 * addresses of a BGroupAddressFolder and lets the user add,
 * delete and edit them.
 */

public class BGroupAddressFolderFE extends BWbFieldEditor
{    
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Type for BGroupAddressFolderFE.
   */
  public static final Type TYPE = Sys.loadType(BGroupAddressFolderFE.class);
   /**
    * UI Lexicon
    */
  public static final UiLexicon lexicon = new UiLexicon(BGroupAddressFolderFE.class); 
 /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    BGroupAddressFolder aFolder;
    BList displayList; // shows the primary address followed by the folder's group addresses
    BButton addButton;
    BButton delButton;
    BButton modButton;
    BScrollPane scrollPane;
    BConstrainedPane constrainedPane;
    /**
     * The icons are loaded once and shared by all instances of this editor.
     */
    static BImage addIcon = BImage.make("module://icons/x16/add.png");
	static BImage removeIcon = BImage.make("module://icons/x16/subtract.png");
    static BImage modifyIcon = BImage.make("module://icons/x16/badges/edit.png");

    protected void doLoadValue(BObject value, Context cx)
    {
        // aFolder must be set here before any command runs, because the dialogs and
        // updateDisplayList all read it.
        aFolder = (BGroupAddressFolder)value;
        updateDisplayList();
    }
    
    protected BObject doSaveValue(BObject value, Context cx)
    {
        return value;
    }        
    
	public void doAddDialog()
{
     // A snapshot of the current addresses, taken before the dialog opens and used only for the
     // duplicate check.
     BGroupAddress[] addrs = (BGroupAddress[])aFolder.getChildren(BGroupAddress.class);
     BGroupAddress newAddr = new BGroupAddress();
     try
     {
         // Edits a new default address in a dialog whose facets select the group address field
         // editor. If the dialog throws, the stack trace is printed and nothing is added.
         newAddr = (BGroupAddress)BWbFieldEditor.dialog(this, "edit group", newAddr, BFacets.make("fieldEditor", "eibnetIp:GroupAddressFE"));
     }
     catch (Exception e)
     {
         e.printStackTrace();
         return;
     }
     // in the case that the user canceled out of the dialog
        if (newAddr == null)
        {
         return;
     }
     else
     {  // skip an address the folder already holds
         // Addresses are compared by their toInteger values, and any match ends the add with no
         // change.
         for (int i = 0; i < addrs.length; i++)
         {
          if (addrs [i].toInteger() == newAddr.toInteger())
          {
           return;
          }
         }
         // The new address is stored as a child of the folder, and the list is rebuilt to show it.
         aFolder.add("groupAddress?", newAddr);
         updateDisplayList();
        }
}

public void doDelDialog()
{
    // Confirmation is asked before the selection is read; answering no leaves the folder
    // untouched.
    if(BDialog.confirm(this, "confirm delete", "Delete the selected addresses?") == BDialog.NO) return;
    Object[] delArray = displayList.getSelectedItems();
    if (delArray == null) return;
    BGroupAddress address;
    for(int x = 0; x < delArray.length; x ++)
    {
     address = (BGroupAddress)delArray[x];
     // This is an identity check, so only the exact object returned by getPrimaryGroupAddress is
     // spared.
     if (address == aFolder.getPrimaryGroupAddress()) continue;   // the primary address stays
     aFolder.remove(address);
    }
    updateDisplayList();
}

public void doModifyDialog()
{	
    // Editing works on exactly one selected address; with none or several selected, nothing
    // happens.
    if (displayList.getSelectedItems().length != 1) return;
    BGroupAddress oldAddr = (BGroupAddress)displayList.getSelectedItem();
	
	try 
	{
		// Opens the same group address editor dialog on the selected object. If it throws, the
		// stack trace is printed and the list is left as it was.
		oldAddr = (BGroupAddress)BWbFieldEditor.dialog(this, "edit group", oldAddr, BFacets.make("fieldEditor", "eibnetIp:GroupAddressFE"));
	}
	catch (Exception e)
	{
		e.printStackTrace();
		return;
	}
	// The list is rebuilt from the folder after the dialog closes.
	updateDisplayList();	
}

/***
 * Refills the display list with the primary group address followed by
 * the folder's dynamic addresses, sorted by their integer value.
*/
 private final void updateDisplayList()
 {
   // Every call starts from an empty list, so repeated refreshes never duplicate rows.
   displayList.removeAllItems();
		   
   // Each dynamic property is taken to hold a BGroupAddress; the casts below fail on any other
   // kind.
   Property[] properties = aFolder.getDynamicPropertiesArray();
   BGroupAddress[] addresses = new BGroupAddress[properties.length];
   Integer[] sortInts = new Integer[properties.length];
   for(int x = 0; x < sortInts.length; x ++)
   {
    addresses[x] = (BGroupAddress)aFolder.get(properties[x]);
    // This is a parallel key array: sortInts[x] holds the integer value of addresses[x].
    sortInts[x] = new Integer(((BGroupAddress)aFolder.get(properties[x])).toInteger());
   }
   // Sorts the keys and reorders the addresses with them, so stored values 2050 and 10 display as
   // 10 then 2050.
   SortUtil.sort(sortInts, addresses, true);
        
        // The primary address is added first and stays outside the sort.
        displayList.addItem(aFolder.getPrimaryGroupAddress());

   for(int x = 0; x < addresses.length; x ++)
   {
    displayList.addItem(addresses[x]);
   }	
   // Relayout lets the list and scroll pane resize to fit the new rows.
   relayout();	
 }
 
 public BGroupAddressFolderFE()
    {
        // Each command just calls its dialog method and returns no artifact.
        Command addCommand = new Command(this, "add", addIcon, null, "")
		{
			public final CommandArtifact doInvoke()
			{
				doAddDialog();
				return null;
			}
		};
	
		Command delCommand = new Command(this, "delete", removeIcon, null, "")
		{
			public final CommandArtifact doInvoke()
			{
				doDelDialog();
				return null;
			}
		};
	
		Command modCommand = new Command(this, "edit", modifyIcon, null, "")
		{
			public final CommandArtifact doInvoke()
			{
				doModifyDialog();

				return null;
			}
		};
                
          addButton = new BButton(addCommand);
		  delButton = new BButton(delCommand);
		  modButton = new BButton(modCommand);
        displayList = new BList();
        scrollPane = new BScrollPane(displayList); 
        
        // Only a vertical scroll bar is used, and it is shown at all times.
        scrollPane.setHpolicy(BScrollBarPolicy.never);
        scrollPane.setVpolicy(BScrollBarPolicy.always);
        constrainedPane = new BConstrainedPane(new BBorderPane(scrollPane, BBorder.inset, BInsets.DEFAULT));
        // The list is at least 75 wide and at most 100 high, so a long folder scrolls instead of
        // making the editor taller.
        constrainedPane.setMinWidth(75.0);
        constrainedPane.setMaxHeight(100.0);
        
        BGridPane g;
				
		// Column 0, which holds the list, takes all the extra width; each button sits alone in its
		// own toolbar.
		g = new BGridPane(4); // the list followed by the add, delete and edit buttons
        g.setStretchColumn(0);
        g.add("field1", constrainedPane);
		BToolBar bt = new BToolBar();
		bt.add("b", addButton);
		g.add("addButton", bt);
		bt = new BToolBar();
		bt.add("c", delButton);
		g.add("delButton", bt);
		bt = new BToolBar();
		bt.add("d", modButton);
		g.add("modButton", bt);
        setContent(g);
    }
}
