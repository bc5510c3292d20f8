/*
 * Declares a frozen Baja enum of weekdays, with noDay at 0 and Monday through Sunday at 1 to 7,
 * each a shared static instance. Besides the make factories and a lexicon-backed display tag, it
 * can map a BAbsTime's weekday to a constant. It can also step forward and back through the week
 * with wrap-around. It reads the first day of the week from the module lexicon and gives a short
 * tag from the Baja module lexicon. noDay sits outside the cycle, so stepping from it returns
 * noDay again.
 */
package com.tridium.eibnetIp.enums;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public final class BKnxWeekdayEnum
  extends BFrozenEnum
{
  public static final int NO_DAY = 0;
  public static final int MONDAY = 1;
  public static final int TUESDAY = 2;
  public static final int WEDNESDAY = 3;
  public static final int THURSDAY = 4;
  public static final int FRIDAY = 5;
  public static final int SATURDAY = 6;
  public static final int SUNDAY = 7;

  public static final BKnxWeekdayEnum noDay = new BKnxWeekdayEnum(NO_DAY);
  public static final BKnxWeekdayEnum monday = new BKnxWeekdayEnum(MONDAY);
  public static final BKnxWeekdayEnum tuesday = new BKnxWeekdayEnum(TUESDAY);
  public static final BKnxWeekdayEnum wednesday = new BKnxWeekdayEnum(WEDNESDAY);
  public static final BKnxWeekdayEnum thursday = new BKnxWeekdayEnum(THURSDAY);
  public static final BKnxWeekdayEnum friday = new BKnxWeekdayEnum(FRIDAY);
  public static final BKnxWeekdayEnum saturday = new BKnxWeekdayEnum(SATURDAY);
  public static final BKnxWeekdayEnum sunday = new BKnxWeekdayEnum(SUNDAY);

  public final Type getType()
  {
    return TYPE;
  }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  private BKnxWeekdayEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  /** Factory method, makes enum from an int. */
  public static final BKnxWeekdayEnum make(int ordinal)
  {
    return (BKnxWeekdayEnum)noDay.getRange().get(ordinal, false);
  }

  /** Factory method, makes enum from a string. */
  public static final BKnxWeekdayEnum make(String name)
  {
    return (BKnxWeekdayEnum)noDay.getRange().get(name);
  }

  /**
   * Returns the first day of the week as a BKnxWeekdayEnum, read from the module lexicon
   * for the given context; sunday if the lexicon has no entry.
   */
  public static final BKnxWeekdayEnum getFirstDayOfWeek(Context cx)
  {
    // The lexicon value is passed to make(String), so it has to be the tag of one of these
    // constants, such as monday.
    String firstDay = Lexicon.make(TYPE.getModule(), cx).get("knxWeekdayEnum.firstDayOfWeek", null);
    if (firstDay == null) { return sunday; }
    return make(firstDay);
  }

  /**
   * Get the short variant of the KnxWeekday's tag.
   *
   * @param cx Context cx
   * @return tag
   */
  public final String getShortDisplayTag(Context cx)
  {
    // This reads from the Baja core module lexicon rather than this module's own, using the tag
    // plus ".short" as the key, for example monday.short.
    Lexicon lex = Lexicon.make(Sys.getBajaModule(), cx);
    return lex.getText(getTag() + ".short");

  }

  /**
   * Converts a BAbsTime into a KnxWeekday based on the day of week.
   *
   * @param date - BAbsTime containing a BWeekday
   * @return KnxWeekday
   * @see BAbsTime#getWeekday()
   */
  public static final BKnxWeekdayEnum convertAbsToKnx(BAbsTime date)
  {
    // getWeekday is called again for each comparison, and a weekday equal to none of the seven
    // BWeekday constants ends up as noDay.
    if      (date.getWeekday().equals(BWeekday.monday))    return monday;
    else if (date.getWeekday().equals(BWeekday.tuesday))   return tuesday;
    else if (date.getWeekday().equals(BWeekday.wednesday)) return wednesday;
    else if (date.getWeekday().equals(BWeekday.thursday))  return thursday;
    else if (date.getWeekday().equals(BWeekday.friday))    return friday;
    else if (date.getWeekday().equals(BWeekday.saturday))  return saturday;
    else if (date.getWeekday().equals(BWeekday.sunday))    return sunday;
    else return noDay;
  }

  public final BKnxWeekdayEnum next()
  {
    int dayOrdinal = getOrdinal();
    // noDay has no neighbours, so it maps back to itself through make(0).
    if (dayOrdinal == NO_DAY) return make(dayOrdinal);

    // This wraps Sunday around to Monday: friday (5) gives 5 % 7 + 1 = 6, which is saturday, and
    // sunday (7) gives 0 + 1 = 1, which is monday.
    return make((dayOrdinal % 7) + 1);
  }

  public final BKnxWeekdayEnum previous()
  {
    int dayOrdinal = getOrdinal();
    if (dayOrdinal == NO_DAY) return make(dayOrdinal);

    dayOrdinal--;
    // Stepping back from monday gives 0, which would be noDay, so it is replaced with SUNDAY to
    // keep the cycle unbroken; tuesday (2) simply gives 1, which is monday.
    if (dayOrdinal == 0) dayOrdinal = SUNDAY;

    return make(dayOrdinal);
  }

////////////////////////////////////////////////////////////////
// BFrozenEnum Overrides
////////////////////////////////////////////////////////////////

  public final String getDisplayTag(Context cx)
  {
    try
    {
      String tag = getTag();
      Lexicon lex = Lexicon.make(TYPE.getModule(), cx);

      // The key is the type name, a dot and the tag; a missing entry or any exception falls back
      // to the superclass display tag.
      String s = lex.get(TYPE.getTypeName() + '.' + tag);
      if (s != null) return s;
    }
    catch (Exception e) {}
    return super.getDisplayTag(cx);
  }

////////////////////////////////////////////////////////////////
// Define
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BKnxWeekdayEnum.class);
}
