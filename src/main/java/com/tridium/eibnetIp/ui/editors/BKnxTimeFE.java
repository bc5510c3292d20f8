package com.tridium.eibnetIp.ui.editors;

import com.tridium.eibnetIp.datatypes.BKnxTime;
import com.tridium.eibnetIp.enums.BKnxWeekdayEnum;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BTimeFE;

import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BKnxTimeFE edits a KNX time made of a time of day and a day of week.
 */
public class BKnxTimeFE extends BWbFieldEditor
{
  /** Fired when the Day of Week is Changed */
  public void weekdayChanged() { invoke(weekdayChanged, null, null); }

  public Type getType() { return TYPE; }

  /****************************************************************************
  * Default Constructor
  ****************************************************************************/
  public BKnxTimeFE()
  {
    // The sub-editors are null until initComponents runs, so it has to come before they are added
    // and linked.
    initComponents();
    pane.add("time", timeFE);
    pane.add("day", dowFE);

    //Listen for time value change
    linkTo("h0", timeFE, BFrozenEnumFE.pluginModified, setModified);
    //Listen for Action
    linkTo("h1", timeFE, BFrozenEnumFE.actionPerformed, actionPerformed);

    //linkTo(Event, Subscriber, Action)
    //Listen for when the day of week changes
    linkTo("d0", dowFE, BFrozenEnumFE.pluginModified, weekdayChanged);
    // A day change fires two links: one updates the cached dow, and this one marks the editor
    // modified.
    linkTo("d2", dowFE, BFrozenEnumFE.pluginModified, setModified);
    //Listen for Action
    linkTo("d1", dowFE, BFrozenEnumFE.actionPerformed, actionPerformed);

    setContent(pane);
  }

  /****************************************************************************
  * Invoke this method when the dialog is to be set readonly or not.
  ****************************************************************************/
  protected void doSetReadonly(boolean readonly)
  {
    timeFE.setReadonly(readonly);
    dowFE.setReadonly(readonly);
  }

  /****************************************************************************
  * Load the back up value into the pluggin from the other pluggins
  ****************************************************************************/
  protected void doLoadValue(BObject value, Context c)
  {
    // A failed cast or a null value is printed and swallowed, and the sub-editors keep whatever
    // they showed before.
    try
    {
      BKnxTime time = (BKnxTime) value;
      System.out.println("doLoadValue - " + time);
      timeFE.loadValue(time.getTime());
      dowFE.loadValue(time.getDayOfWeek());
      // The day is cached here so that doSaveValue uses it without reading dowFE again.
      dow = time.getDayOfWeek();
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
    }
  }

  public void doWeekdayChanged()
  {
    try
    {
      // dow changes only when dowFE saves successfully; on failure it keeps its previous value.
      dow = (BKnxWeekdayEnum) dowFE.saveValue();
    }
    catch (CannotSaveException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /****************************************************************************
  * Save the value from the windown back to the Pluggin.
  ****************************************************************************/
  protected BObject doSaveValue(BObject value, Context c)
    throws CannotSaveException, Exception
  {
    try
    {
      // The object returned by the superclass is changed in place. The day comes from the cached
      // dow, while the time is read fresh from timeFE.
      BKnxTime knxTime = (BKnxTime) super.doSaveValue(value, c);
      BTime time = (BTime) timeFE.saveValue();

      knxTime.setDayOfWeek(dow);
      knxTime.setTime(time);

      return knxTime;
    }
    catch (CannotSaveException e)
    {
      e.printStackTrace();
      // Exceptions are rethrown after printing, so the caller still sees the save fail.
      throw e;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw e;
    }
  }

  /////////////////////////////////////////////////////////////////
  //  Variables
  /////////////////////////////////////////////////////////////////

  static BFacets timeFacets = BFacets.make( "showDate", BBoolean.FALSE,
                                            "showTimeZone", BBoolean.FALSE,
                                            "showTime", BBoolean.TRUE);

  BKnxWeekdayEnum dow;

  BGridPane pane;
  BFrozenEnumFE dowFE;
  BTimeFE timeFE;

  //Listen to when the Day of Week has been modified
  public static final Action weekdayChanged = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BKnxTimeFE.class);

  /////////////////////////////////////////////////////////////////
  //  Localization
  /////////////////////////////////////////////////////////////////

  static UiLexicon lexicon = new UiLexicon(BKnxTimeFE.class);

  /////////////////////////////////////////////////////////////////
  // Initialize initComponents
  /////////////////////////////////////////////////////////////////

  private void initComponents()
  {
    pane = new BGridPane(2);
    dowFE = new BFrozenEnumFE();
    timeFE = new BTimeFE();

    // dow starts as noDay so that a save before any load or day change still has a day to write.
    dow = BKnxWeekdayEnum.noDay;
  }

}
