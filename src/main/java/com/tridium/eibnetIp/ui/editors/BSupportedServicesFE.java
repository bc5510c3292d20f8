/*
 * Shows a read-only list of the service families that a BSupportedServices value reports as
 * supported, one line each with its version. Loading a value stores it and rebuilds the list
 * inside a scroll pane of bounded size. Saving returns the value passed in, since nothing here can
 * edit it. The constructor, the load path and the list rebuild share the list, the scroll pane and
 * the loaded value, so the rebuild needs a value to have been loaded first.
 */
package com.tridium.eibnetIp.ui.editors;

import com.tridium.eibnetIp.datatypes.BSupportedServices;

import javax.baja.gx.BInsets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BSupportedServicesFE displays the supported service families in read mode only.
 */
public class BSupportedServicesFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }

  /****************************************************************************
  * Default Constructor
  ****************************************************************************/
  public BSupportedServicesFE()
  {
    // initGrid
    scrollPane.setHpolicy(BScrollBarPolicy.never);
    // Horizontal scrolling is off and a vertical bar always shows, so a long list scrolls down
    // while its width stays set by the pane constraints.
    scrollPane.setVpolicy(BScrollBarPolicy.always);
    // The constrained pane keeps the list at least 75 wide and at most 100 high; past that height
    // the scroll pane takes over.
    constrainedPane = new BConstrainedPane(new BBorderPane(scrollPane, BBorder.inset, BInsets.DEFAULT));
    constrainedPane.setMinWidth(75);
    constrainedPane.setMaxHeight(100);

    // This four-column grid gets only one child, and stretching column 0 lets that child take any
    // extra width.
    BGridPane pane = new BGridPane(4);
    pane.setStretchColumn(0);

    pane.add("field1", constrainedPane);

    setContent(pane);
  }

  /****************************************************************************
  * Load the back up value into the pluggin from the other pluggins
  ****************************************************************************/
  protected void doLoadValue(BObject value, Context c)
  {
    System.out.println("doLoadValue()");
    // The cast throws ClassCastException for any other value type; the stored value is what the
    // list rebuild reads.
    services = (BSupportedServices)value;
    updateDisplayList();

  }

  /****************************************************************************
  * Save the value from the windown back to the Pluggin.
  ****************************************************************************/
  protected BObject doSaveValue(BObject value, Context c)
    {
    // Nothing here changes the value, so the value passed in is returned as is.
    return value;
    }

  /**************************************************************************
  * Rebuild the list with one entry per supported service family.
  **************************************************************************/
  private final void updateDisplayList()
  {
    // Clearing first keeps a reload from adding duplicate entries after the old ones.
    displayList.removeAllItems();

    String s;
    // Each family is checked in the same fixed order and added only when its support flag is set;
    // with none supported the list stays empty. An entry is 'V', the version, a space and the
    // localized name, so core at version 1 gives V1 followed by the core label.
    if(services.getCore().getSupport())
    {
      s = new StringBuffer(8).append('V').append(services.getCore().getVersion()).append(' ').append(lexicon.get("serviceFamiliesDib.core")).toString();
      displayList.addItem(s);
    }
    if(services.getDeviceManagement().getSupport())
    {
      s = new StringBuffer(8).append('V').append(services.getDeviceManagement().getVersion()).append(' ').append(lexicon.get("serviceFamiliesDib.deviceManagement")).toString();
      displayList.addItem(s);
    }
    if(services.getTunneling().getSupport())
    {
      s = new StringBuffer(8).append('V').append(services.getTunneling().getVersion()).append(' ').append(lexicon.get("serviceFamiliesDib.tunneling")).toString();
      displayList.addItem(s);
    }
    if(services.getRouting().getSupport())
    {
      s = new StringBuffer(8).append('V').append(services.getRouting().getVersion()).append(' ').append(lexicon.get("serviceFamiliesDib.routing")).toString();
      displayList.addItem(s);
    }
    if(services.getRemoteLogging().getSupport())
    {
      s = new StringBuffer(8).append('V').append(services.getRemoteLogging().getVersion()).append(' ').append(lexicon.get("serviceFamiliesDib.remoteLogging")).toString();
      displayList.addItem(s);
    }
    if(services.getRemoteConfiguration().getSupport())
    {
      s = new StringBuffer(8).append('V').append(services.getRemoteConfiguration().getVersion()).append(' ').append(lexicon.get("serviceFamiliesDib.remoteConfig")).toString();
      displayList.addItem(s);
    }
    if(services.getObjectServer().getSupport())
    {
      s = new StringBuffer(8).append('V').append(services.getObjectServer().getVersion()).append(' ').append(lexicon.get("serviceFamiliesDib.objectServer")).toString();
      displayList.addItem(s);
    }

    // Relayout lets the panes recompute their sizes after the list content changed.
    relayout();
  }

  /////////////////////////////////////////////////////////////////
  //  Variables
  /////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BSupportedServicesFE.class);

  /**
   * Null until the first load; updateDisplayList dereferences it, so it must run only after
   * doLoadValue.
   */
  BSupportedServices services;

  BList displayList = new BList();
  /**
   * Field initializers run before the constructor body, so the scroll pane already wraps the list
   * when the constructor sets its policies.
   */
  BScrollPane scrollPane = new BScrollPane(displayList);
  BConstrainedPane constrainedPane;

  /////////////////////////////////////////////////////////////////
  //  Localization
  /////////////////////////////////////////////////////////////////

  public static final UiLexicon lexicon = new UiLexicon(BSupportedServicesFE.class);

}
