package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.BGroupAddressFolder;
import com.tridium.eibnetIp.enums.BKnxDimensionEnum;
import com.tridium.eibnetIp.enums.BKnxPriorityEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the settings for a point picked during discovery: group address selection, data type,
 * priority and polling.
 */
public class BKnxDiscoveryPoint
  extends BComponent
{

  /*
  depth of the group addresses selected in relation to the  group address folder
  */
  @SuppressWarnings("all") public static final Property depth = newProperty(0, 2, null);

  /**
   * Defaults to 2 and is stored as given, with no range check.
   */
  public int getDepth() { return getInt(depth); }
  public void setDepth(int v) { setInt(depth, v, null); }

  /*the name of the group from the groupAddressFolder selected */
  @SuppressWarnings("all") public static final Property groupName = newProperty(0, "", null);
  public String getGroupName() { return getString(groupName); }
  public void setGroupName(String v) { setString(groupName, v, null); } 
  
  /*the main group name*/
  @SuppressWarnings("all") public static final Property mainGroup = newProperty(0, "main", null);
  /**
   * Defaults to the literal text "main", not an empty string, so an unset value still reads as a
   * name.
   */
  public String getMainGroup() { return getString(mainGroup); }
  public void setMainGroup(String v) { setString(mainGroup, v, null); }

  /*the middle group name*/
  @SuppressWarnings("all") public static final Property middleGroup = newProperty(0, "middle", null);
  /**
   * Defaults to the literal text "middle"; like mainGroup, it is never empty unless set so.
   */
  public String getMiddleGroup() { return getString(middleGroup); }
  public void setMiddleGroup(String v) { setString(middleGroup, v, null); }


  /**
  * The groupAddresses Folder in which all children addresses will reside
  */
  @SuppressWarnings("all") public static final Property groupAddresses = newProperty(0, new BGroupAddressFolder(), BFacets.make("fieldEditor", "eibnetIp:GroupAddressFolderFE"));
  /** Get the groupAddresses property.
   * The groupAddresses Folder in which all children addresses will reside
   * @see #groupAddresses
   */
  public BGroupAddressFolder getGroupAddresses() { return (BGroupAddressFolder)get(groupAddresses); }
  /** Set the groupAddresses property.
   * The groupAddresses Folder in which all children addresses will reside
   * @see #groupAddresses
   */
  public void setGroupAddresses(BGroupAddressFolder v) { set(groupAddresses, v, null); }


  /** dataType associated with this point */
  @SuppressWarnings("all") public static final Property dataType = newProperty(0, BKnxDimensionEnum.unknown_1bit, null);
  /**
   * Starts as unknown_1bit until a real data type is chosen.
   */
  public BKnxDimensionEnum getDataType() { return (BKnxDimensionEnum)get(dataType); }
  public void setDataType(BKnxDimensionEnum v) { set(dataType, v, null); }

  /** Priority of this point */
  @SuppressWarnings("all") public static final Property priority = newProperty(0, BKnxPriorityEnum.low, null);
  /**
   * Defaults to low priority.
   */
  public BKnxPriorityEnum getPriority() { return (BKnxPriorityEnum)get(priority); }
  public void setPriority(BKnxPriorityEnum v) { set(priority, v, null); }

  /** Set if the Points values should be polled */
  @SuppressWarnings("all") public static final Property pollEnable = newProperty(0, false, null);
  /**
   * Off by default, so a new point is not polled until this is enabled.
   */
  public boolean getPollEnable() { return getBoolean(pollEnable); }
  public void setPollEnable(boolean v) { setBoolean(pollEnable, v, null); }

  /** Set if the Points values should be polled after write */
  @SuppressWarnings("all") public static final Property pollAfterWrite = newProperty(0, false, null);
  /**
   * Also off by default and separate from pollEnable.
   */
  public boolean getPollAfterWrite() { return getBoolean(pollAfterWrite); }
  public void setPollAfterWrite(boolean v) { setBoolean(pollAfterWrite, v, null); }

  /** Used to show/hide the request/reply action */
  @SuppressWarnings("all") public static final Property hideActions = newProperty(0, true, null);
  /**
   * Defaults to true, so the request and reply actions stay hidden unless this is cleared.
   */
  public boolean getHideActions() { return getBoolean(hideActions); }
  public void setHideActions(boolean v) { setBoolean(hideActions, v, null); }

  ////////////////////////////////////////////////////////////////
  //  Type
  ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BKnxDiscoveryPoint.class);

  public Type getType() { return TYPE; }

}
