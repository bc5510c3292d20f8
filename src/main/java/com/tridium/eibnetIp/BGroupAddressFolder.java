package com.tridium.eibnetIp;

import com.tridium.eibnetIp.datatypes.BGroupAddress;
import com.tridium.eibnetIp.point.BKnxProxyExt;

import javax.baja.nre.util.IntHashMap;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is the primary container for group address information associated with a KNX point
 *
 * @hidden
 */

public class BGroupAddressFolder extends BVector
{

	public static final Property primaryGroupAddress    = newProperty( 0, new BGroupAddress(), BFacets.make( "fieldEditor", "eibnetIp:GroupAddressFE" ));

	public BGroupAddress getPrimaryGroupAddress()                                      { return (BGroupAddress)get( primaryGroupAddress );              }
	public void setPrimaryGroupAddress( BGroupAddress v )                              { set( primaryGroupAddress, v, null );            }

	public static final Type TYPE = Sys.loadType( BGroupAddressFolder.class );

	public Type getType()                                                     
	{ 
		return TYPE;
	}	

	/**
	 * Keyed by the integer form of each group address, including the primary one. Created in the
	 * constructor so it is never null, but it is filled only while running.
	 */
	IntHashMap groups = null;
	private final void initGroupMap( )
	{
		groups = new IntHashMap();
	}

	/// Lifecyle 

	public BGroupAddressFolder()
	{
		super();

		initGroupMap();
	}

	public void started() throws Exception
	{
		super.started();

		// isParentLegal allows only a BKnxProxyExt parent. The map is built before the listener
		// registers, so incoming data sees a full map.
		BKnxProxyExt proxyExt = (BKnxProxyExt)getParent();
		initializeGroups();

		proxyExt.registerLDataListener();
	}

	/**
	 * @see javax.baja.sys.BComponent#changed(javax.baja.sys.Property, javax.baja.sys.Context)
	 */
	public void changed(Property prop, Context context)
	{
		super.changed(prop, context );

		if ( context != null)
		{        	
			// Decoding and copying changes are skipped; the map is rebuilt only for run-time
			// edits.
			if (context.equals( Context.decoding )) return;
			if (context.equals( Context.copying )) return;
		}

		if (!isRunning()) return; // beyond here, everything is run-time only!

		BKnxProxyExt  proxyExt = (BKnxProxyExt)getParent();
		
		// The listener is taken off while the map is cleared and refilled, then put back. Unlike
		// added and removed, a null parent is tolerated here.
		if ( proxyExt != null ) proxyExt.unregisterLDataListener();
		initializeGroups();
		if ( proxyExt != null ) proxyExt.registerLDataListener();
	}

	/**
	 * @see javax.baja.sys.BComponent#added(javax.baja.sys.Property, javax.baja.sys.Context)
	 */
	public void added(Property property, Context context)
	{
		super.added(property, context );

		if ( !isRunning() ) return;	
		if ( context != null && context.equals(Context.decoding )) return;

		BKnxProxyExt proxyExt = (BKnxProxyExt)getParent();

		proxyExt.unregisterLDataListener();
		initializeGroups();
		proxyExt.registerLDataListener();
	}

	/**
	 * This method overrides the superclass method for the purpose of
	 * rebuilding the group map when a slot is removed. It
	 * is called automatically during the remove transaction.
	 *
	 * @param property The slot that was removed.
	 * @param component The value removed from the slot.
	 */
	public void removed(Property property, BValue component, Context cx)
	{
		super.removed( property, component, cx ); 
		if ( !isRunning() ) return;

		BKnxProxyExt proxyExt = (BKnxProxyExt)getParent();

		proxyExt.unregisterLDataListener();
		initializeGroups();
		proxyExt.registerLDataListener();        
	}

	/**
	 * This method overrides the superclass method for the purpose of
	 * allowing only a BKnxProxyExt as the parent of a
	 * BGroupAddressFolder. This method is called automatically during a
	 * transaction.
	 *
	 * @param parent The prospective parent component.   
	 */
	public boolean isParentLegal(BComponent parent) 
	{   	
		return ( parent instanceof BKnxProxyExt );
	}

	/**
	 * Return the string representation of the primary address.
	 *
	 */
	public String toString(Context cx)
	{	    
		return getPrimaryGroupAddress().toString(cx);
	}

	/**
	 * Use the database standard icon.
	 */
	public BIcon getIcon() { return icon; }  

	/**
	 * This method re-orders the group address folder based on numeric value.
	 * The addresses are sorted in ascending order of group address.
	 */

	public void reOrderGroups()
	{
		Property propArray[] = this.getDynamicPropertiesArray();

		// With no dynamic addresses there is nothing to reorder; the primary address is a frozen
		// property and never takes part.
		if ((propArray == null) || (propArray.length <= 0)) return;

		BGroupAddress groupAddress;
		Integer intValues[] = new Integer[propArray.length];

		for (int i=0; i<intValues.length; i++)
		{

			groupAddress = (BGroupAddress)get(propArray[i]);

			try
			{
				intValues[i]= groupAddress.toInteger();
			} catch (IllegalArgumentException  e)
			{
				e.printStackTrace();
			}
		}

		// Sorts the integer keys ascending and moves the property array along with them, then
		// applies that slot order, e.g. values 300, 10, 2049 become 10, 300, 2049.
		SortUtil.sort(intValues, propArray, true);
		this.reorder(propArray);
		return;
	}


	private final void initializeGroups()
	{
		if (!isRunning()) return; // do nothing if folder is not running

		Property propArray[] = this.getDynamicPropertiesArray();

		int key;
		BGroupAddress g;

		// One entry per integer value: the primary address goes in first, so a dynamic address
		// with the same value replaces it, and later duplicates replace earlier ones.
		groups.clear();

		g = getPrimaryGroupAddress();
		key = g.toInteger();
		groups.put( key, g );

		for (int i=0; i<propArray.length; i++ ) 
		{
			g = (BGroupAddress) get(propArray[i]);
			key = g.toInteger();
			groups.put( key, g );
		}
	}


	public String dump()
	{
		StringBuffer sb = new StringBuffer();
		IntHashMap.Iterator it = groups.iterator();
		while ( it.hasNext() )
		{
			BGroupAddress g = (BGroupAddress) it.next();

			int key = it.key();            
			sb.append( "   key:" ).append( key ).append( " " ).append( g.toString(null) ).append( "\n" );
		}
		// Prints to standard output as well as returning the text.
		System.out.println( sb.toString() );
		
		return sb.toString();
	}

	/** This method returns true if the group address is found
	 *
	 *  @param g group address as integer
	 *  @return true if exists
	 */

	public boolean exists(int g)
	{
		BGroupAddress gx;
		boolean match = false;
		
		// Reflects the map as last rebuilt; before start it is empty and every lookup returns
		// false.
		gx = (BGroupAddress)groups.get( g );

		if (gx != null) match = true;

		return match;
	}
	
	public IntHashMap getGroups()
	{
		// Returns the live map, not a copy, so callers see each rebuild.
		return groups;
	}
	
	private static final BIcon icon = BIcon.std( "deviceFolder.png" );

}
