/*
 * Binds a control point to a KNX group address over an EIBnet/IP tunnel, reading and writing the
 * value through the network and device components. A read sends an LDataReq for the primary group
 * address through the network's tunnel layer. Reply frames are decoded by the subclass's readOk;
 * readOkAll passes one frame to every extension the device groups under the same primary address.
 * The pollSubscribed flag and the poll settings decide whether readSubscribed and readUnsubscribed
 * keep this extension on the network poll scheduler or queue a single async poll. changed() uses
 * oldStatus to detect transitions into and out of operational status and starts or stops polling
 * at those points. Writes are queued as KnxWriteAsyncRequest and end in the subclass's
 * updateOutput. Dynamic actions are added to the parent point according to the data type, and
 * display names are set through the parent's displayNames map.
 */
package com.tridium.eibnetIp.point;

import com.tridium.basicdriver.util.BIBasicPollable;
import com.tridium.eibnetIp.BEibnetIpDevice;
import com.tridium.eibnetIp.BEibnetIpNetwork;
import com.tridium.eibnetIp.BEibnetIpPointDeviceExt;
import com.tridium.eibnetIp.BGroupAddressFolder;
import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.datatypes.BGroupAddress;
import com.tridium.eibnetIp.enums.BKnxDimensionEnum;
import com.tridium.eibnetIp.messages.LDataInd;
import com.tridium.eibnetIp.messages.LDataReq;
import com.tridium.eibnetIp.util.KnxWriteAsyncRequest;

import java.util.Vector;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;
import javax.baja.util.Lexicon;

/**
 * Base proxy extension for KNX points bound to group addresses.
 */
public abstract class BKnxProxyExt extends BProxyExt
  implements BIBasicPollable, EibnetConst
{

////////////////////////////////////////////////////////////////
// Poll
////////////////////////////////////////////////////////////////
	
  /**
   * Slot for the {@code pollEnable} property.
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#getPollEnable
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#setPollEnable
   */
  public static final Property pollEnable = newProperty(0, false, null);
  
  /**
   * Get the {@code pollEnable} property.
   * Enable Background Polling
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollEnable
   */
  public boolean getPollEnable() { return getBoolean(pollEnable); }
  
  /**
   * Set the {@code pollEnable} property.
   * Enable Background Polling
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollEnable
   */
  public void setPollEnable(boolean v) { setBoolean(pollEnable, v, null); }
  
////////////////////////////////////////////////////////////////
// Poll Once On Subscribe
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pollOnceOnSubscribed} property.
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#getPollOnceOnSubscribed
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#setPollOnceOnSubscribed
   */
  public static final Property pollOnceOnSubscribed = newProperty(0, false, null);
  
  /**
   * Get the {@code pollOnceOnSubscribed} property.
   * Performs a single read request whenever this point is subscribed
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollOnceOnSubscribed
   */
  public boolean getPollOnceOnSubscribed() { return getBoolean(pollOnceOnSubscribed); }
  
  /**
   * Set the {@code pollOnceOnSubscribed} property.
   * Performs a single read request whenever this point is subscribed
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollOnceOnSubscribed
   */
  public void setPollOnceOnSubscribed(boolean v) { setBoolean(pollOnceOnSubscribed, v, null); }
  
////////////////////////////////////////////////////////////////
// Poll Once On Operational
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pollOnceOnOperational} property.
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#getPollOnceOnOperational
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#setPollOnceOnOperational
   */
  public static final Property pollOnceOnOperational = newProperty(0, false, null);
  
  /**
   * Get the {@code pollOnceOnOperational} property.
   * Performs a single read request whenever the point becomes operational
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollOnceOnOperational
   */
  public boolean getPollOnceOnOperational() { return getBoolean(pollOnceOnOperational); }
  
  /**
   * Set the {@code pollOnceOnOperational} property.
   * Performs a single read request whenever the point becomes operational
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollOnceOnOperational
   */
  public void setPollOnceOnOperational(boolean v) { setBoolean(pollOnceOnOperational, v, null); }

////////////////////////////////////////////////////////////////
// Poll Until Answer Received
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pollUntilAnswerReceivedOnPollOnce} property.
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#getPollUntilAnswerReceivedOnPollOnce
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#setPollUntilAnswerReceivedOnPollOnce
   */
  public static final Property pollUntilAnswerReceivedOnPollOnce = newProperty(0, false, null);
  
  /**
   * Get the {@code pollUntilAnswerReceivedOnPollOnce} property.
   * Performs a single read request but will retry until an answer is received
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollUntilAnswerReceivedOnPollOnce
   */
  public boolean getPollUntilAnswerReceivedOnPollOnce() { return getBoolean(pollUntilAnswerReceivedOnPollOnce); }
  
  /**
   * Set the {@code pollUntilAnswerReceivedOnPollOnce} property.
   * Performs a single read request but will retry until an answer is received
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollUntilAnswerReceivedOnPollOnce
   */
  public void setPollUntilAnswerReceivedOnPollOnce(boolean v) { setBoolean(pollUntilAnswerReceivedOnPollOnce, v, null); }
  
////////////////////////////////////////////////////////////////
// Poll After Write
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pollAfterWrite} property.
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#getPollAfterWrite
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#setPollAfterWrite
   */
  public static final Property pollAfterWrite = newProperty(0, false, null);
  
  /**
   * Get the {@code pollAfterWrite} property.
   * Performs a single read request after a write
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollAfterWrite
   */
  public boolean getPollAfterWrite() { return getBoolean(pollAfterWrite); }
  
  /**
   * Set the {@code pollAfterWrite} property.
   * Performs a single read request after a write
   * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollAfterWrite
   */
  public void setPollAfterWrite(boolean v) { setBoolean(pollAfterWrite, v, null); }
  
//////////////////////////////////////////////////////////////// 
// Poll Frequency 
//////////////////////////////////////////////////////////////// 
	/**
	 * Slot for the {@code pollFrequency} property.
	 * @see com.tridium.eibnetIp.point.BKnxProxyExt#getPollFrequency
	 * @see com.tridium.eibnetIp.point.BKnxProxyExt#setPollFrequency
	 */
	public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null); 
	
	/**
	 * Get the {@code pollFrequency} property.
	 * Frequency used in the background poll
	 * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollFrequency
	 */
	public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); } 
	
	/**
	 * Set the {@code pollFrequency} property.
	 * Frequency used in the background poll
	 * @see com.tridium.eibnetIp.point.BKnxProxyExt#pollFrequency
	 */
	public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }
  
	////////////////////////////////////////////////////////////////
	// Group Address
	//////////////////////////////////////////////////////////////// 
	public static final Property groupAddresses = newProperty(0, new BGroupAddressFolder(), null);
	/**
	Get the group address group.
	 */
	public BGroupAddressFolder getGroupAddresses(){ return (BGroupAddressFolder)get(groupAddresses); }

	/**
	Set the group address group.
	 */
	public void setGroupAddresses(BGroupAddressFolder v) { set(groupAddresses, v, null); }

	 ////////////////////////////////////////////////////////////////
	// Data Type
	////////////////////////////////////////////////////////////////
  
	/**
	 * Slot for the {@code dataType} property.
	 * @see com.tridium.eibnetIp.point.BKnxProxyExt#getDataType
	 * @see com.tridium.eibnetIp.point.BKnxProxyExt#setDataType
	 */
	public static final Property dataType = newProperty(0, BKnxDimensionEnum.dpt1001_switch, 
			BFacets.make("fieldEditor", "eibnetIp:KnxDimensionFE"));
	
	/**
	 * Get the {@code dataType} property.
	 * KNX Data Type
	 * @see com.tridium.eibnetIp.point.BKnxProxyExt#dataType
	 */
	public BKnxDimensionEnum getDataType() { return (BKnxDimensionEnum)get(dataType); }
  
	/**
	 * Set the {@code dataType} property.
	 * KNX Data Type
	 * @see com.tridium.eibnetIp.point.BKnxProxyExt#dataType
	 */
	public void setDataType(BKnxDimensionEnum v) { set(dataType, v, null); }
	///////////////////////////////////////////////////////////////
	// Dynamic actions
	///////////////////////////////////////////////////////////////
	public static final Property hideDynamicActions = newProperty(0, false, null);
	/**
	 * When this property changes to true, changed() sets the hidden flag on every dynamic action
	 * of the parent point; when it changes to false, it clears that flag. The value is applied
	 * only on a change, not in started().
	 */
	public boolean getHideDynamicActions() { return getBoolean(hideDynamicActions); }
	public void setHideDynamicActions(boolean val) { setBoolean(hideDynamicActions, val, null); }

	////////////////////////////////////////////////////////////////
	// Actions
	//////////////////////////////////////////////////////////////// 
	public static final Action pollNow = newAction(0, null); 
	/**
	 * Invoking pollNow dispatches to doPollNow, which queues one read request on the network's
	 * async queue instead of sending it on the caller's thread.
	 */
	public void pollNow(){ invoke(pollNow, null, null); } 
	
	public static final Action writeNow = newAction(0, null);
	/**
	 * Dispatches to doWriteNow, which posts the current write value; started() hides this action
	 * when the parent point is not a BIWritablePoint.
	 */
	public void writeNow(){ invoke(writeNow, null, null); }
	
	public static final Action dump = newAction(Flags.HIDDEN, null); 
  /**
   * Hidden diagnostic action that dispatches to doDump, which prints the group address folder to
   * standard output.
   */
  public void dump(){  invoke(dump, null, null); } 
	
	///////////////////////////////////////////////////////////////
	// Topics
	///////////////////////////////////////////////////////////////
		public static final Topic busDataReceived = newTopic(0, null);
			/**
			 * Fires the busDataReceived topic with the given value, so anything linked to that
			 * topic receives it.
			 */
			public void fireBusDataReceived(BValue data) { fire(busDataReceived, data, null);  } 

	////////////////////////////////////////////////////////////////
	// Component
	//////////////////////////////////////////////////////////////// 
  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BKnxProxyExt.class); 

	/**
	 * Shared "eibnetIp" log for all instances. Trace messages about polls, status transitions and
	 * writes go through it, and writeFail reports its detail only when this log's trace level is
	 * on.
	 */
	static final Log log = Log.getLog("eibnetIp"); 
	/**
	 * Lexicon of this module; write() takes the postWriteFail text from it when a write cannot be
	 * queued on the network.
	 */
	static Lexicon lex = Lexicon.make(BKnxProxyExt.class);
	
	/**
	 * Interprets a received frame and updates this proxy's value.
	 * If the frame contents are invalid an IllegalArgumentException
	 * should be thrown including a short reason string.
	 *
	 * @param linkServicesFrame the received frame
	 * @return the proxy value for the successful read, or null
	 */
	public abstract BValue readOk(byte[] linkServicesFrame)
    throws IllegalArgumentException;

	/**
	 * True only between a readSubscribed call that subscribed this extension to the network poll
	 * scheduler and the readUnsubscribed call that removes it. A single poll through doPollNow
	 * leaves it false.
	 */
	boolean pollSubscribed;
	/**
	 * Status seen at the previous status change. changed() compares each new status with it to
	 * detect transitions into or out of operational.
	 */
	BStatus oldStatus;
	
////////////////////////////////////////////////////////////////
// Control Point
////////////////////////////////////////////////////////////////

	/**
	Method invoked when the component is started.
	 */
	public void started() throws Exception{
		super.started(); 
			
		// checkActions adds type-specific actions only for parents that are not writable points,
		// while lexiconizeWritableActions renames the built-in actions of the four standard
		// writable point types.
		checkActions();
		lexiconizeWritableActions();
  
		// The value is marked stale until a bus frame updates it. oldStatus is read after this, so
		// the first transition check in changed() starts from the stale-marked status, which
		// isOperational still counts as operational.
		setStale(true, null);
		oldStatus = getStatus();
		
		//Requirement -- if parent is not a writable point, then hide the write now action
		if (!(getParentPoint() instanceof BIWritablePoint))
		  setFlags(writeNow, Flags.HIDDEN);
	}
	
	/**
	 * Stops listening for link data on the device.
	 */
	public void stopped()
	{
	  // Counterpart of the registration in descendantsStarted; after this the device no longer
	  // routes received link data to this extension.
	  device().unregisterLDataListener(this);
	}
	/**
	 * Handles property changes of this proxy extension.
	 */
	public void changed(Property property, Context context){
		// The inherited handling runs for every property. Everything after the isRunning check is
		// skipped before start and after stop, so changes made then trigger no polls and no action
		// rebuilding.
		super.changed(property, context);

		if (!isRunning()) return;
		// A group address change has no effect here. The chain below handles status, dataType,
		// pollEnable, pollUntilAnswerReceivedOnPollOnce and hideDynamicActions, in that order, and
		// ignores any other property.
		if (property.equals(this.groupAddresses))
		{
			// group address changes are not handled here
		}
		else
		{
 		if (property.equals(status))
		{
			// A transition is found by comparing this status with oldStatus, which is overwritten
			// at the end of this branch.
			BStatus curStatus = getStatus();
			if (isOperational(curStatus))
			{ 
				// Entering operational, e.g. from down to ok. If pollOnceOnOperational is set,
				// pollUntilAnswerReceivedOnPollOnce chooses between staying on the poll scheduler
				// until a reply ends it and a single async poll through doPollNow.
				if (!isOperational(oldStatus))
				{
					log.trace(getGroupAddresses().getPrimaryGroupAddress() + " transition "+"to operational");
					if (getPollOnceOnOperational())
						{		
						if (getPollUntilAnswerReceivedOnPollOnce())
						{	
							try
							{
								// With pollEnable false, readSubscribed subscribes here because
								// pollOnceOnOperational is set. It does nothing if pollSubscribed
								// is already true.
								readSubscribed(null);
							}
							catch(Exception e)
							{
								// A failure is printed to standard error, and oldStatus is still
								// updated below, so the transition is not seen again.
								e.printStackTrace();
							}
						}
						else
					    doPollNow();
						}
					}
				}
			else
				if (isOperational(oldStatus))
				{
					log.trace(getGroupAddresses().getPrimaryGroupAddress() + " transition "+ "to non operational");
					// Leaving operational for a fault status keeps any scheduler subscription;
					// leaving for disabled or down drops it. In both cases the value is marked
					// stale afterwards.
					if (!curStatus.isFault())
					{
						try
						{
					  readUnsubscribed(null);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					setStale(true, null);
				}
			  // Runs on every status change, including changes between two operational or two
			  // non-operational states, so the next comparison uses the latest status.
			  oldStatus = curStatus;
			
		}
		else
	 if (property.equals(dataType))
	 {
		 // The device facets come from the selected KNX data type and are then copied onto the
		 // parent point's facets.
		 setDeviceFacets(getDataType().getDeviceFacets());
		 if (getParentPoint() != null)
		 {
			 getParentPoint().setFacets(getDeviceFacets());
		   // All BKnxAction children go first, so the add methods, which skip any action kind that
		   // is already present, rebuild the set for the new data type.
		   removeActions();
		   checkActions();
		 }
	  
	 }
	 else
	if (property.equals(this.pollEnable))
		  
		  {
		  	try
		  	{
		  		// The extension is subscribed only while both pollEnable and enabled are set.
		  		// Otherwise readUnsubscribed runs, which still keeps the subscription for a
		  		// permanently subscribed parent point.
		  		if (getPollEnable()&& getEnabled())
		  		readSubscribed(null);
		  		else
		  			readUnsubscribed(null);
		  	}
		  	catch(Exception e)
				{
					e.printStackTrace();
				}
		  }
		  else
		  	if (property.equals(this.pollUntilAnswerReceivedOnPollOnce) && !getPollUntilAnswerReceivedOnPollOnce())
		  	{
		  		    // Clearing pollUntilAnswerReceivedOnPollOnce ends a pending until-answer
		  		    // subscription, but only when continuous polling is off. Setting it to true
		  		    // has no effect here.
		  		    if (!getPollEnable())
		  	      try
		  	      {
		  	    	readUnsubscribed(null);
		  	      }
		  	      catch(Exception e)
		  				{
		  					e.printStackTrace();
		  				}
		  	}
		  	else
	 if (property.equals(this.hideDynamicActions))
	   hideDynamicActions(getHideDynamicActions());
		}
	
	}
	

	/**
	 * Operational means none of the disabled, down or fault bits is set; any other status bits are
	 * ignored. E.g. a status with only stale set gives true, and one with both stale and down
	 * gives false.
	 */
	static boolean isOperational(BStatus status)
	{
		return !(status.isDisabled() || status.isDown() || status.isFault());
	}
	
	   
	////////////////////////////////////////////////////////////////
	// Poll
	//////////////////////////////////////////////////////////////// 
	   // Messaging
		/**
		 * This method sends a read request to the point.
		 */
	 public void poll()
		{
	  
		 log.trace(getGroupAddresses().getPrimaryGroupAddress() + " poll");
		 
			// The request is built only for the folder's primary group address.
			LDataReq linkData = new LDataReq(getGroupAddresses().getPrimaryGroupAddress());
			
		  // A false return from the tunnel layer becomes a read failure with the reason "no
		  // confirmation". On success the method returns without waiting, and the value changes
		  // only when a reply frame is decoded later.
		  if (!network().getTunnelLayer().sendTunnelRequest(device(), linkData))
			{
					readFail("no confirmation");
				return;
			}
		}

	   /**
	    * This method handles when the points descendants are started.
	    */
	   @Override
	   public void descendantsStarted() throws Exception {
	      super.descendantsStarted();
	      // Registration waits until the child components, including the group address folder,
	      // have started; stopped() undoes it.
	      device().registerLDataListener(this);
	   }

	   
	   /**
	    * Re-registration hook that does nothing when the component is not running. Otherwise it
	    * registers with the device again, marks the value stale and, for a writable parent, calls
	    * the tuning policy's writeDesired.
	    */
	   public void registerLDataListener()
	   { 
		    if (!isRunning())
		    	return;
		    device().registerLDataListener(this);
		    setStale(true, null);
		    if (getParentPoint().isWritablePoint())
		    getTuning().writeDesired();

	   }
	   
	   /**
	    * Removes this extension from the device's link-data listeners; does nothing when the
	    * component is not running.
	    */
	   public void unregisterLDataListener()
	   {
		   if (!isRunning())
		    	return;
		    device().unregisterLDataListener(this);
	   }
	   public void doWrite(BStatusValue writeValue)
	   {
		   log.trace(getName() + " :write for " + getGroupAddresses().getPrimaryGroupAddress());
		   // A null argument means the current write value of this extension is used. Either value
		   // goes to the subclass's updateOutput.
		   if (writeValue == null)
		   { 
	       updateOutput(getWriteValue());
		   }
		   else updateOutput(writeValue);
		}
	   /**
	    * Implemented by each data-type subclass; doWrite is its only caller shown here.
	    */
	   public abstract void updateOutput(BStatusValue writeValue);
	   //setValue should update the status value.
	  public abstract void setValue(LDataInd linkData) ;

	  // stops the poll once a frame for the primary group address arrives
	  void checkPollOnceSatisfied(LDataInd linkData)
	  {
			// The frame's destination and the primary group address are compared as integers. On a
			// match readUnsubscribed ends until-answer polling, but it leaves continuous polling
			// running while the component is subscribed with pollEnable set.
			if (linkData.getDestination().toInteger() == getGroupAddresses().getPrimaryGroupAddress().toInteger())
		  {
        try
        {
        		readUnsubscribed(null);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
		  }
	  }
		/**
		 * Decodes one frame for every extension that the device groups under this extension's
		 * primary group address, so points sharing an address are updated together. This extension
		 * is updated only if it is part of that group.
		 */
		protected void readOkAll(byte[] linkServicesFrame)
		{
			int primaryAddress = getGroupAddresses().getPrimaryGroupAddress().toInteger();
			Vector v = device().getGroupedExtensions(primaryAddress);
			// A null group from the device means no extension is updated.
			if(v != null)
			{
				for(int i =0; i < v.size(); i++)
				{
					BKnxProxyExt proxy = (BKnxProxyExt)v.elementAt(i);
					try
					{
				  // The value returned by readOk is not used here. An IllegalArgumentException
				  // marks only that proxy as failed, with the exception message as the reason, and
				  // the loop goes on to the next proxy; any other exception ends the loop.
				  proxy.readOk(linkServicesFrame);
					}
					catch(IllegalArgumentException e)
					{
						proxy.readFail(e.getMessage());
					}
				}
			}
		}
		
		   /**
		    * Type of the device extension that these proxies belong under.
		    */
		   public Type getDeviceExtType() { return BEibnetIpPointDeviceExt.TYPE; }
		   
		   /**
		    * Get the BReadWriteMode of this proxy point
		    */
		   public BReadWriteMode getMode()
		   {
		      // Read-write when the parent is a writable point, read-only otherwise; write() uses
		      // this to refuse writes on read-only proxies.
		      return getParentPoint().isWritablePoint() ? BReadWriteMode.readWrite 
		                                                : BReadWriteMode.readonly;
		   }
		   
		   /** 
		    * Subscribe the proxy point device's read poller to the proxy point,
		    * or poll once, depending on the poll settings.
		    */
		   public void readSubscribed(Context context) throws Exception
		   {
		      // Once pollSubscribed is true, further calls do nothing until readUnsubscribed
		      // clears it.
		      if (pollSubscribed)
		    	  return;
		      log.trace(this + ".readSubscribed() on " + this);
		     // Three modes, checked in order: continuous polling with pollEnable; until-answer
		     // polling, which subscribes only if a poll-once trigger is enabled; and a single
		     // async poll when pollOnceOnSubscribed is set. E.g. with pollEnable false,
		     // until-answer false and pollOnceOnSubscribed true, one doPollNow is queued and
		     // pollSubscribed stays false, so the next call polls again.
		     if (getPollEnable())  
		     {
		      network().getPollScheduler().subscribe(this);
		      pollSubscribed = true;
		     }
		     else
		     { 
		    	 // Until-answer mode keeps the scheduler polling, and checkPollOnceSatisfied ends
		    	 // it by calling readUnsubscribed when a frame for the primary address arrives.
		    	 if (getPollUntilAnswerReceivedOnPollOnce())
		    	 {	
		    		 if (getPollOnceOnOperational() || getPollOnceOnSubscribed())
		    		 {
			    	 network().getPollScheduler().subscribe(this);
			       pollSubscribed = true;
		    		 }
		    	 }
		    	 else 
		    	if (getPollOnceOnSubscribed())
		    	{
		    		// The single poll is skipped while the extension is not operational.
		    		if (isUnoperational() == false)
		    			doPollNow();
		    	}

		      }
		   }

		   /**
		    * Unsubscribe the proxy point device's read poller from the proxy point.
		    */
		   public void readUnsubscribed(Context context) throws Exception
		   {
		      // Nothing is undone unless readSubscribed made the scheduler subscription.
		      if (!pollSubscribed)
		        return;  

		      // A permanently subscribed parent point keeps its scheduler subscription.
		      if ((getParent() != null) && (getParent() instanceof BControlPoint))
		      {
		        if (((BControlPoint)getParent()).isPermanentlySubscribed())
		          return;
		      }
		      // Continuous polling stays subscribed while this component is still subscribed, so a
		      // call meant only to end until-answer polling does not stop it.
		      if (isSubscribed() && getPollEnable())
		    		   {
		    		   return;
		    		   }
		      log.trace("readUnsubscribed() on " + this);
		      // This is the only path that clears pollSubscribed, which lets a later
		      // readSubscribed subscribe again.
		      network().getPollScheduler().unsubscribe(this);
		      pollSubscribed = false;
		   }
	////////////////////////////////////////////////////////////////
	// Actions
	//////////////////////////////////////////////////////////////// 
		   public void doDump()
		   {
			  // Joins the extension name, the label text and the folder's own dump text, and
			  // prints the result to standard output, not to the log.
			  StringBuffer sb = new StringBuffer();
			  sb.append(getName()).append("group addreses:").append(getGroupAddresses().dump());
			  System.out.println(sb.toString());
		   }
		    		 
		   /**
		    * Action to perform a poll now. The poll is queued onto the network's
		    * async queue so that this method can return immediately.
		    */	     
		   public void doPollNow()
		   {
       	
			   // The poll runs from the network's async queue, so callers such as changed() and
			   // readSubscribed return before the request is sent.
			   network().postAsync(new Runnable()
			      {
			         public void run()
			         {
			        	   log.trace(getGroupAddresses().getPrimaryGroupAddress() + " doPollNow");
			               poll();
			          }
			       });
			   }
		   
		   public void doWriteNow()
		   {
     try
     {
				 // write(null) queues the current write value; any exception is printed and not
				 // rethrown.
				 write(null);
     }
     catch (Exception e)
     {
     	e.printStackTrace();
     }
		   }
		   

	   /**
	    * Text representation of this proxy extension including
	    * its primary group address.
	    */ 
	   public String toString(Context ctx)
	   {
	      // Appends the primary group address, so log lines that print this extension show its
	      // address.
	      return super.toString(ctx) + " group:" + getGroupAddresses().getPrimaryGroupAddress(); 
	   }
	   
	 
	   /**
	    * Casts the owning device to BEibnetIpDevice; network() and the link-data registration both
	    * go through this.
	    */
	   protected BEibnetIpDevice device() { return (BEibnetIpDevice)getDevice(); }
	   /**
	    * Get the eib network impl associated with this point.
	    */
	   protected BEibnetIpNetwork network() { return device().eibNetwork(); }
	   protected boolean isTraceOn() { return log.isTraceOn(); }
	   public void writeFail(String failMsg)
	   {
  			// The detail, with slot path, current output and intended value, is logged at error
  			// level only when trace is on. The failure always reaches the inherited writeFail.
  			if (log.isTraceOn())
  			{
    	  log.error(getSlotPath().toDisplayString() + ' ' + 
    		          getParentPoint().getOutStatusValue() + " to " +
    		          getWriteValue() + ' ' + failMsg);
  			}
  			super.writeFail(failMsg);
	   }
	   
	   /**
	    * Posts the current write value to the network unless the
	    * point is read-only or the value is null.
	    *  
	    * @param cx  the context of this write operations.
	    * @return always false
	    */
	   public boolean write(Context cx)
	      throws Exception
	   {
	      // Read-only proxies return without queuing anything.
	      if (getMode() != BReadWriteMode.readonly)
	      {
	        BStatusValue writeValue = getWriteValue();
	        // A write value whose status is null is not sent.
	        if (writeValue.getStatus().isNull())
	          return false;

	        
	        if (network().getLog().isTraceOn())
	        {
	          network().getLog().trace("Write <" + this + "> " + writeValue);
	
	        }
	        try
	        {
	          // The write is queued on the network as a KnxWriteAsyncRequest. A failure to queue
	          // is reported through writeFail, with the lexicon text and the exception, and is
	          // also logged with the parent's name.
	          network().postWrite(new KnxWriteAsyncRequest(this, writeValue));
	        }
	        catch(Exception e)
	        {
	          writeFail(lex.getText("postWriteFail") + ": " + e);
	          network().getLog().error("Could not post write for " + getParent().getName(), e);
	        }
	         
	      }
	      // Every path returns false, because a queued write has not finished when this method
	      // returns.
	      return false;
	   }
	   
	   /**
	    * Only non-writable parents get dynamic actions. The data type's ordinal selects a family:
	    * 1-bit switch types, 2-bit control types, numeric counter-like types, dimming and blinds,
	    * time, date, or two string types that add text slots; any other type adds nothing. Each
	    * add method also checks the parent type, e.g. DPT_9001_TEMP on a BNumericPoint gets four
	    * counter actions, but on a BStringPoint gets none.
	    */
	   private final void checkActions()
	   {
		 	if (getParentPoint().isWritablePoint())
		 		return;
		 	
		  switch (getDataType().getOrdinal())
			{
			  // The unknown 1-bit and 2-bit types share the switch and switch-control action sets.
			  // The display-name switches in those methods have no case for them, so their actions
			  // show plain slot names.
			  case BKnxDimensionEnum.UNKNOWN_1BIT:
			    addSwitchActions();
				  break;
			  case BKnxDimensionEnum.UNKNOWN_2BIT:
			    addSwitchControlActions();
				  break;
			  /* integer types*/
			  case BKnxDimensionEnum.DPT_5001_SCALING:
			    // Integer counts and the float measurement types below all map to the same counter
			    // actions.
			    addCounterActions();
				  break;
			  case BKnxDimensionEnum.DPT_5003_ANGLE:
			    addCounterActions();
				  break;
			  case BKnxDimensionEnum.DPT_5010_UNSIGNED_COUNT:
			    addCounterActions();
				  break;
			  case BKnxDimensionEnum.DPT_6010_SIGNED_COUNT:
			    addCounterActions();
				  break;
			  case BKnxDimensionEnum.DPT_7001_UNSIGNED_COUNT:
			    addCounterActions();
				  break;
			  case BKnxDimensionEnum.DPT_8001_SIGNED_COUNT:
			    addCounterActions();
			    break;
			  case BKnxDimensionEnum.DPT_9001_TEMP:
			    addCounterActions();
				  break;
			  case BKnxDimensionEnum.DPT_9002_TEMPD:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_9003_TEMPA:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_9004_LUX:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_9005_WSP:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_9006_PRES:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_9010_TIME_1:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_9011_TIME_2:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_9020_VOLT:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_9021_CURR:
			    addCounterActions();
				  break;
				case BKnxDimensionEnum.DPT_12001_UNSIGNED_COUNT:
			    addCounterActions();
				  break;
			  case BKnxDimensionEnum.DPT_13001_SIGNED_COUNT:
			    addCounterActions();
				  break;
	    /* boolean text slots*/
			  case BKnxDimensionEnum.DPT_16000_STRING_ASCII:
			    // String types add trueTxt and falseTxt slots to this extension instead of adding
			    // actions to the point.
			    addBooleanTextSlots();
				  break;
			  case BKnxDimensionEnum.DPT_16001_STRING_8859:
			    addBooleanTextSlots();
				  break;
			  case BKnxDimensionEnum.DPT_3007_CONTROL_DIMMING: //control dimming
			    // Dimming and blinds share the same three step actions; addDimmingActions picks
			    // the display text for each of the two types.
			    addDimmingActions();
				  break;
			  case BKnxDimensionEnum.DPT_3008_CONTROL_BLINDS: //control blinds - same actions and meanings as dimming
			    addDimmingActions();
				  break;
				   /*dpt_switchControl*/
			  case BKnxDimensionEnum.DPT_2001_SWITCH_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2002_BOOL_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2003_ENABLE_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2004_RAMP_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2005_ALARM_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2006_BINARY_VALUE_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2007_STEP_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2008_DIRECTION_1CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2009_DIRECTION_2CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2010_START_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2011_STATE_CONTROL:
			    addSwitchControlActions();
				  break;
			  case BKnxDimensionEnum.DPT_2012_INVERT_CONTROL:
			    addSwitchControlActions();
				  break;
				  /*dpt_switch*/
			  case BKnxDimensionEnum.DPT_1001_SWITCH:
			    addSwitchActions();
				  break;
        case BKnxDimensionEnum.DPT_1002_BOOL:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1003_ENABLE:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1004_RAMP:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1005_ALARM:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1006_BINARY_VALUE:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1007_STEP:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1008_UP_DOWN:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1009_OPEN_CLOSE:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1010_START:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1011_STATE:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1012_INVERT:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1013_DIM_SEND_STYLE:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_1014_INPUT_SOURCE:
          addSwitchActions();
	  		  break;
        case BKnxDimensionEnum.DPT_10001_TIME_OF_DAY:
        	// Time of day and date each get a single action, and only on a BStringPoint.
        	addTimeActions();
        	break;
        case BKnxDimensionEnum.DPT_11001_DATE:
        	addDateActions();
        	break;
			  default:
				  break;
			}
		}
		 
		 /**
		  * Removes every BKnxAction child of the parent point. The parent's displayNames entries
		  * for those slots are not touched.
		  */
		 private final void removeActions()
		 {
			 BControlPoint pt = getParentPoint();
			 // All matching children are collected before any is removed.
			 BKnxAction[] actions = (BKnxAction[])pt.getChildren(BKnxAction.class);
			 for(int i = 0; i < actions.length; i++)
			 {
				 getParentPoint().remove(actions[i]);

			 }
		 }

		 /**
		  * Hides or shows the dynamic actions of the parent point.
		  * @param hide
		  */
		 private final void hideDynamicActions(boolean hide) {
			// Does nothing before start. changed() calls this only when hideDynamicActions itself
			// changes.
			if (!isRunning()) return;
			 Slot[] slots = getParentPoint().getSlotsArray();
			 for(int i = 0; i < slots.length; i++)
			 {
				 // Every dynamic action on the parent is affected, including ones this class did
				 // not add. Frozen actions keep their flags.
				 if (slots[i].isAction() && slots[i].isDynamic())
				 {
				   Slot act = slots[i];	 
				   int flags = getParentPoint().getFlags(act);
				   int newFlags;
				   // Only the hidden bit changes: it is OR-ed in to hide or masked out to show,
				   // and all other flag bits are kept.
				   if (hide)
            newFlags = flags | Flags.HIDDEN;
				   else
					 newFlags = flags & ~Flags.HIDDEN; 
					 getParentPoint().setFlags(act, newFlags);
				 }
			 }
			 
		 }
		 
		 /**
		  * Requires the parent's type to equal BNumericPoint exactly, so subclasses are skipped.
		  * Each of the three step actions is added only if no child of its class exists, so a
		  * partial set is completed rather than duplicated. Display names are set only for DPT
		  * 3.007 and 3.008.
		  */
		 private final void addDimmingActions()
		 {
			 if (getParentPoint().getType()
				  != BNumericPoint.TYPE) return;
			 
			 BKnxStepUpAction[] steps = (BKnxStepUpAction[])getParentPoint().getChildren(BKnxStepUpAction.class);
			 BKnxStepDownAction[] stepd = (BKnxStepDownAction[])getParentPoint().getChildren(BKnxStepDownAction.class);
			 BKnxStepBreakAction[] stepb = (BKnxStepBreakAction[])getParentPoint().getChildren(BKnxStepBreakAction.class);
			if (steps.length ==0)
			{
				BKnxStepUpAction stp = new BKnxStepUpAction();
				// Step actions take a BInteger argument, not the point's value type.
				stp.setParameterTypeSpec(BInteger.TYPE.getTypeSpec());
				getParentPoint().add("stepUpAction", stp);
				if (getDataType().equals(BKnxDimensionEnum.dpt3007_controlDimming))
				  lexiconizeSlotInPoint("stepUpAction", "%lexicon(eibnetIp:dpt3.007.increase)%");
				if (getDataType().equals(BKnxDimensionEnum.dpt3008_controlBlinds))
				  lexiconizeSlotInPoint("stepUpAction", "%lexicon(eibnetIp:dpt3.008.increase)%");
				
			}
			if (stepd.length == 0)
			{
				BKnxStepDownAction stpd = new BKnxStepDownAction();
				stpd.setParameterTypeSpec(BInteger.TYPE.getTypeSpec());
				getParentPoint().add("stepDownAction", stpd);

				if (getDataType().equals(BKnxDimensionEnum.dpt3007_controlDimming))
					  lexiconizeSlotInPoint("stepDownAction", "%lexicon(eibnetIp:dpt3.007.decrease)%");
					if (getDataType().equals(BKnxDimensionEnum.dpt3008_controlBlinds))
					  lexiconizeSlotInPoint("stepDownAction", "%lexicon(eibnetIp:dpt3.008.decrease)%");
				
			}
			if (stepb.length == 0)
			{
				BKnxStepBreakAction stpb = new BKnxStepBreakAction();
				stpb.setParameterTypeSpec(BInteger.TYPE.getTypeSpec());
				getParentPoint().add("stepBreakAction", stpb);
				
				if (getDataType().equals(BKnxDimensionEnum.dpt3007_controlDimming))
					  lexiconizeSlotInPoint("stepBreakAction", "%lexicon(eibnetIp:dpt3.007.stepBreak)%");
					if (getDataType().equals(BKnxDimensionEnum.dpt3008_controlBlinds))
					  lexiconizeSlotInPoint("stepBreakAction", "%lexicon(eibnetIp:dpt3.008.stepBreak)%");
				
			}
     // stepSize is added to this extension, not to the parent, with 1 as its starting value, and
     // an existing stepSize is left unchanged.
     if (get("stepSize") == null)
			  add("stepSize", BInteger.make(1));
		 }

		 private final void addBooleanTextSlots()
		 {
			 // This check uses instanceof rather than the exact type match of the other add
			 // methods, so BBooleanPoint subclasses qualify too; checkActions has already returned
			 // for writable parents.
			 if (getParentPoint() instanceof BBooleanPoint)
			 {
			   // Each text slot is added only when missing, with a lexicon-format default.
			   // removeActions only clears the parent's children, so an edited text stays through
			   // data type changes.
			   if  (get("falseTxt") == null)
			     {
				     add("falseTxt", BString.make("%lexicon(eibnetIp:stringToBoolean.falseTxt)%"));
				   }
			   if (get("trueTxt") == null)
			    {	 
				     add("trueTxt", BString.make("%lexicon(eibnetIp:stringToBoolean.trueTxt)%"));
			   }
			 }
		 }
		 
		 /**
		  * Exact BStringPoint only. If a BKnxDateAction already exists, nothing is added. The
		  * action takes a BAbsTime argument.
		  */
		 private final void addDateActions()
		 {
			 if (getParentPoint().getType()
						  != BStringPoint.TYPE) return;
			 BKnxDateAction[] dt = (BKnxDateAction[])getParentPoint().getChildren(BKnxDateAction.class);
			 if (dt.length >0)
				 return;
			 BKnxDateAction dat = new BKnxDateAction();
			 dat.setParameterTypeSpec(BAbsTime.TYPE.getTypeSpec());
			 getParentPoint().add("modifyDateAction", dat);
			 lexiconizeSlotInPoint("modifyDateAction", "%lexicon(eibnetIp:modifyDateAction)%");
		 }
		 
		 /**
		  * Same steps as addDateActions for the time-of-day action: exact BStringPoint, at most
		  * one BKnxTimeAction, and a BAbsTime argument.
		  */
		 private final void addTimeActions()
		 {
			 if (getParentPoint().getType()
						  != BStringPoint.TYPE) return;
			 
			 BKnxTimeAction[] tm = (BKnxTimeAction[])getParentPoint().getChildren(BKnxTimeAction.class);
			 if (tm.length >0)
				 return;
			 BKnxTimeAction tma = new BKnxTimeAction();
			 tma.setParameterTypeSpec(BAbsTime.TYPE.getTypeSpec());
			 getParentPoint().add("modifyTimeAction", tma);
			 lexiconizeSlotInPoint("modifyTimeAction", "%lexicon(eibnetIp:modifyTimeAction)%");
		 }
		 
		 /**
		  * Exact BBooleanPoint only. Four actions are each added if absent. Each display-name key
		  * joins the DPT 1.0xx subtype with the action, e.g. DPT_1008_UP_DOWN gives
		  * dpt1.008.triggerOnAction.
		  */
		 private final void addSwitchActions()
		 {
			 if (getParentPoint().getType()
					  != BBooleanPoint.TYPE) return;
			 
			 BKnxTriggerOnAction[] tg1 = (BKnxTriggerOnAction[])getParentPoint().getChildren(BKnxTriggerOnAction.class);
			 BKnxTriggerOffAction[] tg0 = (BKnxTriggerOffAction[])getParentPoint().getChildren(BKnxTriggerOffAction.class);
			 BKnxToggleAction[] tgT = (BKnxToggleAction[])getParentPoint().getChildren(BKnxToggleAction.class);
			 BKnxSetAction[] tgST = (BKnxSetAction[])getParentPoint().getChildren(BKnxSetAction.class);
			 if (tg1.length == 0)
			 {
				 BKnxTriggerOnAction trig1 = new BKnxTriggerOnAction();
				 // The argument type is read from the type of the parent's current value at the
				 // moment the action is added.
				 trig1.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				 getParentPoint().add("triggerOnAction", trig1);
					// Data types outside DPT 1.001 to 1.014 match no case, so the action keeps its
					// slot name for display.
					switch (getDataType().getOrdinal())
					{
					  case BKnxDimensionEnum.DPT_1001_SWITCH:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.001.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1002_BOOL:
						lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.002.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1003_ENABLE:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.003.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1004_RAMP:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.004.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1005_ALARM:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.005.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1006_BINARY_VALUE:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.006.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1007_STEP:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.007.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1008_UP_DOWN:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.008.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1009_OPEN_CLOSE:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.009.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1010_START:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.010.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1011_STATE:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.011.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1012_INVERT:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.012.triggerOnAction)%");
					  	break;	 
					  case BKnxDimensionEnum.DPT_1013_DIM_SEND_STYLE:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.013.triggerOnAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1014_INPUT_SOURCE:
					  	lexiconizeSlotInPoint("triggerOnAction", "%lexicon(eibnetIp:dpt1.014.triggerOnAction)%");
					  	break;
					}
			 }
		
			 // The off, toggle and set actions below follow the same steps, each with its own slot
			 // name and lexicon key suffix.
			 if (tg0.length == 0)
			 {
				 BKnxTriggerOffAction trig0 = new BKnxTriggerOffAction();
				 trig0.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				 getParentPoint().add("triggerOffAction", trig0);
					switch (getDataType().getOrdinal())
					{
					  case BKnxDimensionEnum.DPT_1001_SWITCH:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.001.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1002_BOOL:
						lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.002.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1003_ENABLE:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.003.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1004_RAMP:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.004.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1005_ALARM:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.005.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1006_BINARY_VALUE:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.006.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1007_STEP:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.007.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1008_UP_DOWN:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.008.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1009_OPEN_CLOSE:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.009.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1010_START:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.010.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1011_STATE:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.011.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1012_INVERT:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.012.triggerOffAction)%");
					  	break;	 
					  case BKnxDimensionEnum.DPT_1013_DIM_SEND_STYLE:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.013.triggerOffAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1014_INPUT_SOURCE:
					  	lexiconizeSlotInPoint("triggerOffAction", "%lexicon(eibnetIp:dpt1.014.triggerOffAction)%");
					  	break;
					}
			 }
			 
			 if (tgT.length == 0)
			 {
				 BKnxToggleAction togglea = new BKnxToggleAction();
				 togglea.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				 getParentPoint().add("toggleAction", togglea);
				 	switch (getDataType().getOrdinal())
					{
					  case BKnxDimensionEnum.DPT_1001_SWITCH:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.001.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1002_BOOL:
						lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.002.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1003_ENABLE:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.003.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1004_RAMP:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.004.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1005_ALARM:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.005.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1006_BINARY_VALUE:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.006.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1007_STEP:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.007.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1008_UP_DOWN:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.008.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1009_OPEN_CLOSE:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.009.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1010_START:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.010.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1011_STATE:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.011.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1012_INVERT:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.012.toggleAction)%");
					  	break;	 
					  case BKnxDimensionEnum.DPT_1013_DIM_SEND_STYLE:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.013.toggleAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1014_INPUT_SOURCE:
					  	lexiconizeSlotInPoint("toggleAction", "%lexicon(eibnetIp:dpt1.014.toggleAction)%");
					  	break;
					}
			 }
			 
			 if (tgST.length == 0)
			 {
				 BKnxSetAction seta = new BKnxSetAction();
				 seta.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				 getParentPoint().add("set", seta);
				 	switch (getDataType().getOrdinal())
					{
					  case BKnxDimensionEnum.DPT_1001_SWITCH:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.001.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1002_BOOL:
						lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.002.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1003_ENABLE:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.003.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1004_RAMP:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.004.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1005_ALARM:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.005.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1006_BINARY_VALUE:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.006.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1007_STEP:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.007.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1008_UP_DOWN:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.008.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1009_OPEN_CLOSE:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.009.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1010_START:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.010.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1011_STATE:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.011.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1012_INVERT:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.012.setAction)%");
					  	break;	 
					  case BKnxDimensionEnum.DPT_1013_DIM_SEND_STYLE:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.013.setAction)%");
					  	break;
					  case BKnxDimensionEnum.DPT_1014_INPUT_SOURCE:
					  	lexiconizeSlotInPoint("set", "%lexicon(eibnetIp:dpt1.014.setAction)%");
					  	break;
					}
			 }
		 }
		 
		 
		 
		 /**
		  * Same pattern as addSwitchActions for the DPT 2.0xx control types. There are three
		  * actions on an exact BBooleanPoint, with keys such as dpt2.001.switchControlOnAction.
		  */
		 private final void addSwitchControlActions()
		 {
			 if (getParentPoint().getType()
					  != BBooleanPoint.TYPE) return;
			 
			 BKnxSwitchControlOnAction[] scont0 = (BKnxSwitchControlOnAction[])getParentPoint().getChildren(BKnxSwitchControlOnAction.class);
			 BKnxSwitchControlOffAction[] scont1 = (BKnxSwitchControlOffAction[])getParentPoint().getChildren(BKnxSwitchControlOffAction.class);
			 BKnxSwitchControlAutoAction[] scont2 = (BKnxSwitchControlAutoAction[])getParentPoint().getChildren(BKnxSwitchControlAutoAction.class);
			 // Each control action is added only when no child of its class exists, so a later
			 // call completes a partial set.
			 if (scont0.length == 0)
			 {
				  	BKnxSwitchControlOnAction scon = new BKnxSwitchControlOnAction();
					scon.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				  	getParentPoint().add("switchControlOnAction", scon);
						switch (getDataType().getOrdinal())
						{
						    case BKnxDimensionEnum.DPT_2001_SWITCH_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.001.switchControlOnAction)%");
						    	break;
							case BKnxDimensionEnum.DPT_2002_BOOL_CONTROL:
								lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.002.switchControlOnAction)%");
								break;
						    case BKnxDimensionEnum.DPT_2003_ENABLE_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.003.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2004_RAMP_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.004.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2005_ALARM_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.005.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2006_BINARY_VALUE_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.006.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2007_STEP_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.007.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2008_DIRECTION_1CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.008.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2009_DIRECTION_2CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.009.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2010_START_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.010.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2011_STATE_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.011.switchControlOnAction)%");
						    	break;
						    case BKnxDimensionEnum.DPT_2012_INVERT_CONTROL:
						    	lexiconizeSlotInPoint("switchControlOnAction", "%lexicon(eibnetIp:dpt2.012.switchControlOnAction)%");
						    	break;
						    
						}
			 }
			 
			 if (scont1.length == 0)
			 {
				  	BKnxSwitchControlOffAction scoff = new BKnxSwitchControlOffAction();
					scoff.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				  	getParentPoint().add("switchControlOffAction", scoff);
				  	switch (getDataType().getOrdinal())
					{
					    case BKnxDimensionEnum.DPT_2001_SWITCH_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.001.switchControlOffAction)%");
					    	break;
						case BKnxDimensionEnum.DPT_2002_BOOL_CONTROL:
							lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.002.switchControlOffAction)%");
							break;
					    case BKnxDimensionEnum.DPT_2003_ENABLE_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.003.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2004_RAMP_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.004.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2005_ALARM_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.005.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2006_BINARY_VALUE_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.006.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2007_STEP_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.007.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2008_DIRECTION_1CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.008.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2009_DIRECTION_2CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.009.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2010_START_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.010.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2011_STATE_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.011.switchControlOffAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2012_INVERT_CONTROL:
					    	lexiconizeSlotInPoint("switchControlOffAction", "%lexicon(eibnetIp:dpt2.012.switchControlOffAction)%");
					    	break;
					    
					}
			 }
			 
			 if (scont2.length == 0)
			 {
				  	BKnxSwitchControlAutoAction scauto = new BKnxSwitchControlAutoAction();
					scauto.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				  	getParentPoint().add("switchControlAutoAction", scauto);
				  	switch (getDataType().getOrdinal())
					{
					    case BKnxDimensionEnum.DPT_2001_SWITCH_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.001.switchControlAutoAction)%");
					    	break;
						case BKnxDimensionEnum.DPT_2002_BOOL_CONTROL:
							lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.002.switchControlAutoAction)%");
							break;
					    case BKnxDimensionEnum.DPT_2003_ENABLE_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.003.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2004_RAMP_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.004.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2005_ALARM_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.005.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2006_BINARY_VALUE_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.006.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2007_STEP_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.007.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2008_DIRECTION_1CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.008.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2009_DIRECTION_2CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.009.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2010_START_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.010.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2011_STATE_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.011.switchControlAutoAction)%");
					    	break;
					    case BKnxDimensionEnum.DPT_2012_INVERT_CONTROL:
					    	lexiconizeSlotInPoint("switchControlAutoAction", "%lexicon(eibnetIp:dpt2.012.switchControlAutoAction)%");
					    	break;
					    
					}
			 }
		 }
		 
		 /**
		  * Exact BNumericPoint only. Four counter actions are each added if absent. Each takes the
		  * point's value type as its argument and gets one fixed display name, whatever the data
		  * type.
		  */
		 private final void addCounterActions()
		 {
			 if (getParentPoint().getType()
						  != BNumericPoint.TYPE) return;
			 BKnxCounterIncrementAction[]  ctrI = (BKnxCounterIncrementAction[])getParentPoint().getChildren(BKnxCounterIncrementAction.class);
			 BKnxCounterDecrementAction[]  ctrD = (BKnxCounterDecrementAction[])getParentPoint().getChildren(BKnxCounterDecrementAction.class);
			 BKnxCounterResetAction[]      ctrRst = (BKnxCounterResetAction[])getParentPoint().getChildren(BKnxCounterResetAction.class);
			 BKnxCounterPresetAction[]     ctrPst = (BKnxCounterPresetAction[])getParentPoint().getChildren(BKnxCounterPresetAction.class);
			 
			 if (ctrI.length == 0)
			 {
				 BKnxCounterIncrementAction cntr = new BKnxCounterIncrementAction();
				 cntr.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				 getParentPoint().add("incrementAction", cntr);
				 lexiconizeSlotInPoint("incrementAction", "%lexicon(eibnetIp:incrementAction)%");
			 }
			 
			 if (ctrD.length == 0)
			 {
				 BKnxCounterDecrementAction cntd = new BKnxCounterDecrementAction();
				 cntd.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				 getParentPoint().add("decrementAction", cntd);
				 lexiconizeSlotInPoint("decrementAction", "%lexicon(eibnetIp:decrementAction)%");
			 }
			 
			 if (ctrRst.length == 0)
			 {
				 BKnxCounterResetAction cnt0 = new BKnxCounterResetAction();
				 cnt0.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				 getParentPoint().add("resetCountAction", cnt0);
				 lexiconizeSlotInPoint("resetCountAction", "%lexicon(eibnetIp:resetCountAction)%");
			 }
			 
			 if (ctrPst.length == 0)
			 {
				 BKnxCounterPresetAction cntP = new BKnxCounterPresetAction();
				 cntP.setParameterTypeSpec(getParentPoint().getStatusValue().getValueValue().getType().getTypeSpec());
				 getParentPoint().add("presetCountAction", cntP);
				 lexiconizeSlotInPoint("presetCountAction", "%lexicon(eibnetIp:presetCountAction)%");
			 }
		 }
		 
		 // Default action handlers; subclasses override the ones they support.
		 
		 public void doTriggerOnAction(Context cx)
		 {
			 // Each default handler only prints its own label to standard output and ignores its
			 // arguments.
			 System.out.println("default doTriggerOnAction");
		 }
		 
		 public void doTriggerOffAction(Context cx)
		 {
			 System.out.println("default doTriggerOffAction");
		 }
		 
		 public void doToggleAction(Context cx)
		 {
			 System.out.println("default doTriggerOffAction");
		 }
		 public void doSwitchControlOnAction(Context cx)
		 {
			 System.out.println("default doSwitchControlOnAction");
		 }
		 
		 public void doSwitchControlOffAction(Context cx)
		 {
			 System.out.println("default doSwitchControlOffAction");
		 }
		 
		 public void doSwitchControlAutoAction(Context cx)
		 {
			 System.out.println("default doSwitchControlAutoAction");
		 }
		 
		 public void doStepUpAction(Context cx)
		 {
			 System.out.println("default doStepUpAction");
		 }
		 
		 public void doStepDownAction(Context cx)
		 {
			 System.out.println("default doStepDownAction");
		 }
		 
		 public void doStepBreakAction(Context cx)
		 {
			 System.out.println("default doStepBreakAction");
		 }
		 
		 public void doIncrementCount(BValue val, Context cx)
		 {
			 System.out.println("default doIncrementCount");
		 }
		 
		 public void doDecrementCount(BValue val, Context cx)
		 {
			 System.out.println("default doDecrementCount");
		 }
		 
		 public void doResetCount(Context cx)
		 {
			 System.out.println("default doResetCount");
		 }
		 
		 public void doPresetCount(BValue val, Context cx)
		 {
			 System.out.println("default doPresetCount");
		 }
		 
		 public void doSet(BValue val, Context cx)
		 {
			 System.out.println("default doSet");
		 }
		 
		 public void doModifyDate(BValue val, Context cx)
		 {
			 System.out.println("default doModifyDate");
		 }
		 
		 public void doModifyTime(BValue val, Context cx)
		 {
			 System.out.println("default doModifyTime");
		 }
		 
		 /**
		  * Sets the display text of one slot of the parent point. The text is a
		  * %lexicon(module:key)% string, so the shown name comes from the module lexicon.
		  */
		 private final void lexiconizeSlotInPoint(String slotName, String newValue)
		 {
			 BComponent par = getParentPoint();
			 // The display names are stored in the parent's displayNames property as a BNameMap;
			 // the value is null when that property is absent.
			 BNameMap map = (BNameMap)par.get("displayNames");

			 // create the map on the fly if needed
			 if (map == null)
			 {
			   // A missing map starts from BNameMap.NULL and is added to the parent as a property
			   // with the given flag bits.
			   map = BNameMap.NULL;
			   int flags = 261;
			
			   par.add("displayNames", map, flags);
			 }
			
			 // The stored map is replaced by a map that adds or replaces the entry for slotName,
			 // so a second call for the same slot overwrites the earlier text.
			 par.set("displayNames", BNameMap.make(map, slotName, newValue));
		 }
		 
		 /**
		  * Renames the built-in actions of the four standard writable point types through
		  * displayNames, with a lexicon key for each type and action. Any other parent is left as
		  * it is. This runs on every start and writes the same entries again.
		  */
		 private final void lexiconizeWritableActions()
		 {
			 BControlPoint control = getParentPoint();
			 // The instanceof chain picks at most one writable type.
			 if (control instanceof BNumericWritable)
			 {
				 lexiconizeSlotInPoint(BNumericWritable.emergencyOverride.getName(),
						 "%lexicon(eibnetIp:numeric.emergencyOverride)%");
					lexiconizeSlotInPoint(BNumericWritable.emergencyAuto.getName(),
							"%lexicon(eibnetIp:numeric.emergencyAuto)%");
					lexiconizeSlotInPoint(BNumericWritable.override.getName(),
							"%lexicon(eibnetIp:numeric.override)%");
					lexiconizeSlotInPoint(BNumericWritable.auto.getName(),
							"%lexicon(eibnetIp:numeric.auto)%");
     	  lexiconizeSlotInPoint(BNumericWritable.set.getName(),
						"%lexicon(eibnetIp:numeric.set)%");
			 }
			 else
				 if (control instanceof BStringWritable)
				 {
					 lexiconizeSlotInPoint(BStringWritable.emergencyOverride.getName(),
							 "%lexicon(eibnetIp:string.emergencyOverride)%");
					 lexiconizeSlotInPoint(BStringWritable.emergencyAuto.getName(),
								"%lexicon(eibnetIp:string.emergencyAuto)%");
					 lexiconizeSlotInPoint(BStringWritable.override.getName(),
								"%lexicon(eibnetIp:string.override)%");
					 lexiconizeSlotInPoint(BStringWritable.auto.getName(),
								"%lexicon(eibnetIp:string.auto)%");
					 lexiconizeSlotInPoint(BStringWritable.set.getName(),
								"%lexicon(eibnetIp:string.set)%");
				 }
				 else
					 if (control instanceof BEnumWritable)
					 {
						 lexiconizeSlotInPoint(BEnumWritable.emergencyOverride.getName(),
								 "%lexicon(eibnetIp:enum.emergencyOverride)%");
						 lexiconizeSlotInPoint(BEnumWritable.emergencyAuto.getName(),
									"%lexicon(eibnetIp:enum.emergencyAuto)%");
						 lexiconizeSlotInPoint(BEnumWritable.override.getName(),
									"%lexicon(eibnetIp:enum.override)%");
						 lexiconizeSlotInPoint(BEnumWritable.auto.getName(),
									"%lexicon(eibnetIp:enum.auto)%");
						 lexiconizeSlotInPoint(BEnumWritable.set.getName(),
									"%lexicon(eibnetIp:enum.set)%");
					 }
					 else
						 if (control instanceof BBooleanWritable)
						 {
							 // Boolean writables have active and inactive variants in place of
							 // override, so they get seven entries instead of five.
							 lexiconizeSlotInPoint(BBooleanWritable.emergencyActive.getName(),
									 "%lexicon(eibnetIp:boolean.emergencyActive)%");
							 lexiconizeSlotInPoint(BBooleanWritable.emergencyInactive.getName(),
										"%lexicon(eibnetIp:boolean.emergencyInactive)%");
							 lexiconizeSlotInPoint(BBooleanWritable.emergencyAuto.getName(),
										"%lexicon(eibnetIp:boolean.emergencyAuto)%");
							 lexiconizeSlotInPoint(BBooleanWritable.active.getName(),
										"%lexicon(eibnetIp:boolean.active)%");
							 lexiconizeSlotInPoint(BBooleanWritable.inactive.getName(),
										"%lexicon(eibnetIp:boolean.inactive)%");
							 lexiconizeSlotInPoint(BBooleanWritable.auto.getName(),
										"%lexicon(eibnetIp:boolean.auto)%");
							 lexiconizeSlotInPoint(BBooleanWritable.set.getName(),
										"%lexicon(eibnetIp:boolean.set)%");
						 }
		 }

	/**
	 * Resets the runtime fields; both constructors call it.
	 */
	private final void initFields()
	{
		pollSubscribed = false;
		// BStatus.DEFAULT counts as operational. started() replaces it with the current status
		// before changed() ever compares against it.
		oldStatus	= BStatus.DEFAULT;
	}
  
  /**
   * Default constructor.
   */
  public BKnxProxyExt()
  {
  	initFields();
  }
  
  /**
  Convenience constructor.
   */
  public BKnxProxyExt(BGroupAddress address)
  {
  	initFields();
    // The address goes into the folder held by this new instance's groupAddresses property.
    getGroupAddresses().setPrimaryGroupAddress(address);
  }
}
