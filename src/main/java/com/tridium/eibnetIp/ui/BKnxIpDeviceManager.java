/*
 * Workbench manager for KNX IP devices under an EIBnet/IP network: it lists the existing device
 * components, runs a discovery job, shows what the job finds in a learn table, and turns learned
 * rows into new devices. Controller.doDiscover clears the shared discoveredDevices vector, submits
 * the job through the network and registers for its events. handleComponentEvent then appends each
 * device the job fires as "deviceLearned" and pushes the whole vector into the learn roots.
 * Model.addInstances copies hardware and service info from each discovery object into its new
 * device. State keeps the job across navigation and rebuilds the vector from the job's learned
 * folder. Learn.toRow writes into column fields that only Model.makeColumns assigns.
 */
package com.tridium.eibnetIp.ui;

import com.tridium.eibnetIp.BEibnetIpDevice;
import com.tridium.eibnetIp.BEibnetIpNetwork;
import com.tridium.eibnetIp.datatypes.BDeviceHardwareDib;
import com.tridium.eibnetIp.datatypes.BKnxDiscoveryDevice;
import com.tridium.eibnetIp.datatypes.BSupportedServices;
import com.tridium.eibnetIp.job.BKnxDiscoverDevicesJob;

import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.driver.ui.device.DeviceState;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.registry.TypeInfo;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFolder;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BKnxIpDeviceManager is the device manager for the KNX IP devices.
 */
public class BKnxIpDeviceManager extends BDeviceManager
{
  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxIpDeviceManager.class);

  //endregion Type

  private MgrColumn colIpAddress;             
  /**
   * These three fields stay null until Model.makeColumns assigns them, and Learn.toRow writes
   * discovery values into them, so the friendly name lands in the device's description column.
   */
  private MgrColumn colFriendlyName;          
  private MgrColumn colMacAddress;            

  /**
   * Set in doLoadValue, or filled lazily by getNetwork when doLoadValue has not set it.
   */
  private BEibnetIpNetwork   network;

  /**
   * Holds BKnxDiscoveryDevice objects in arrival order with no duplicate check. initFields creates
   * it, and it is cleared on each discover and on each restore.
   */
  private Vector discoveredDevices;

///////////////////////////////////////////////////////////////
// Class Initializer
///////////////////////////////////////////////////////////////

  static final UiLexicon lex = new UiLexicon(BKnxIpDeviceManager.class);

///////////////////////////////////////////////////////////////
// Methods
///////////////////////////////////////////////////////////////

  protected MgrModel makeModel()
  {
    // The four factories wire in the inner classes, which reach this manager's fields and methods.
    return new Model(this);
  }
  
  protected MgrLearn makeLearn()
  {
    return new Learn(this);
  }

  protected MgrController makeController()
  {                                                                      
    return new Controller(this);
  }
  
  protected MgrState makeState()
  {
    return new State();
  }
  
  public void doLoadValue(BObject value,Context cx)
  {
    try
      {
        // Casts assume the value is a device folder whose network is a BEibnetIpNetwork. A failed
        // cast is caught below.
        network = ( BEibnetIpNetwork ) ( ( BIDeviceFolder ) value ).getNetwork(); 

        super.doLoadValue(value,cx);
        
        BComponent parent = ( BComponent ) value;
        BEibnetIpDevice[] devices = (BEibnetIpDevice[])parent.getChildren(BEibnetIpDevice.class);
        // Subscribes to the existing device children so their changes reach handleComponentEvent.
        registerForComponentEvents( devices, 1 );
      }
    catch ( Exception e )
      {
        // Failures are only printed, so the view can be left partly loaded.
        e.printStackTrace();
      }
  }
  
  public void handleComponentEvent(BComponentEvent event) 
  {
    super.handleComponentEvent(event);
    
    // Non-short-circuit & evaluates both sides. With no job, the comparison against null is simply
    // false.
    boolean fromLearnJob = ((getLearn().getJob() != null) & (event.getSourceComponent()==getLearn().getJob()));
    if (fromLearnJob)
    {
      // Only firings of the "deviceLearned" topic are handled, and the event value carries the
      // discovered device.
      if (event.getId() == BComponentEvent.TOPIC_FIRED && event.getSlotName() == "deviceLearned")
      {
        BKnxDiscoveryDevice device = ( BKnxDiscoveryDevice ) event.getValue();
        
        //Add device to the vector
        discoveredDevices.addElement( device );
        // Each firing rebuilds the full roots array, so the table shows every device found so far,
        // not just the new one.
        updateDiscoveryRows();
      }
    }
  }
  
  
  private final void updateDiscoveryRows()
  {
    // With an empty vector, updateRoots is not called and the learn roots are left as they were.
    if ( discoveredDevices.size() > 0 )
    {
      // For example, three collected devices yield a three-element array copied in the same order.
      BKnxDiscoveryDevice[] devices = new BKnxDiscoveryDevice[ discoveredDevices.size() ];
      discoveredDevices.copyInto( devices );
      getLearn().updateRoots( devices );
    }    
  }
  
  public BEibnetIpNetwork getNetwork()
  {
    if ( network == null )
    {
      network = ( BEibnetIpNetwork ) ( ( BIDeviceFolder ) getCurrentValue() ).getNetwork();
    }
   return network;
  }

///////////////////////////////////////////////////////////////
// Inner Learn Class
///////////////////////////////////////////////////////////////
  class Learn 
      extends MgrLearn 
  {    
    public Learn(BKnxIpDeviceManager owner){ super(owner); }
    
    /**
     * Learn columns show the discovery object's own IP, MAC and friendly-name properties.
     */
    protected MgrColumn[] makeColumns()
    {
      return new MgrColumn[] 
      {
        new MgrColumn.Prop(BKnxDiscoveryDevice.ipAddress,   0),
        new MgrColumn.Prop(BKnxDiscoveryDevice.macAddress,  0),
        new MgrColumn.Prop(BKnxDiscoveryDevice.friendlyName,0)
      };
    }
    
    /**
     * Returns whether or not the given learn object is
     * the same as the given component
     */
    public boolean isExisting(Object o, BComponent c)
    {
      // Any other pairing of types reports false, never a match.
      if(!(c instanceof BEibnetIpDevice) || !(o instanceof BKnxDiscoveryDevice) ) return false;
      
      BKnxDiscoveryDevice device = (BKnxDiscoveryDevice)o;
      BEibnetIpDevice driverDevice = (BEibnetIpDevice)c;
      
      // Matching uses the MAC address alone, so a device with the same MAC but a changed IP still
      // counts as existing.
      return device.getMacAddress().equals(driverDevice.getMacAddress());
    }
    
    public void jobComplete(BJob job)
    {
      // Final refresh once the job finishes, covering devices added after the last event.
      updateDiscoveryRows();
    }

    public MgrTypeInfo[] toTypes( Object root )
    {
      // Every discovery object offers the single EibnetIpDevice type, built by the no-argument
      // MyTypeInfoImpl.
      return new MgrTypeInfo[]{ new MyTypeInfoImpl() };
    }    
    
    public void toRow(Object root, MgrEditRow row)
    throws Exception
    {
      BKnxDiscoveryDevice device = (BKnxDiscoveryDevice)root;
      
      // Fills the model columns: IP from the control endpoint, MAC and friendly name from the
      // hardware DIB.
      row.setCell(colIpAddress,BString.make(device.getControlEndpoint().
           getAddress()));
      row.setCell(colMacAddress,BString.make(device.getDeviceHardware().
           getMacAddress()));
      row.setCell(colFriendlyName,BString.make(device.getDeviceHardware().
           getFriendlyName()));
    }
  }
  
  class Controller
  extends DeviceController
{
  /**
   * Typed reference used to reach the outer manager's discoveredDevices vector.
   */
  BKnxIpDeviceManager devManager;
    
  public Controller(BKnxIpDeviceManager manager)
  {
    super(manager);
    this.devManager = manager;
  }
  
  public CommandArtifact doDiscover(Context cx)
  throws Exception
  {
    super.doDiscover(cx);
    
    // The vector is cleared before the new job starts so results from an earlier run are not mixed
    // in.
    devManager.discoveredDevices.removeAllElements();
    devManager.updateDiscoveryRows();
    
    // getNetwork here is the outer manager's method, and the submitted job becomes the learn job.
    getManager().getLearn().setJob(getNetwork().submitDeviceDiscoveryJob());
    
    // Registering on the job is what lets handleComponentEvent receive its "deviceLearned"
    // firings.
    getManager().registerForComponentEvents( getManager().getLearn().getJob(), 2 );
    return null;
  }    
}

///////////////////////////////////////////////////////////////
// Inner Model Class
///////////////////////////////////////////////////////////////
  class Model 
    extends DeviceModel
  {
    Model(BKnxIpDeviceManager owner){ super(owner); }

    /**
     * Returns the shared static NEW_TYPES array.
     */
    public MgrTypeInfo[] getNewTypes(){ return BKnxIpDeviceManager.getNewTypes(); }
    
    protected MgrColumn[] makeColumns()
    {
      // The IP, MAC and description entries also assign the outer column fields as a side effect
      // that Learn.toRow depends on.
      return new MgrColumn[]
      {
        new MgrColumn.Path(2),
        new MgrColumn.Name(),
        new MgrColumn.Type(2),
        new MgrColumn.Prop(BDevice.enabled     ,  1),
        colIpAddress    = new MgrColumn.Prop(BEibnetIpDevice.ipAddress      ,  1),
        colMacAddress   = new MgrColumn.Prop(BEibnetIpDevice.macAddress     ,  5),
        colFriendlyName = new MgrColumn.Prop(BEibnetIpDevice.description    ,  5),
        new MgrColumn.Prop(BEibnetIpDevice.status       ,  0),
      };
    }
    
    public CommandArtifact addInstances( MgrEditRow[] rows, Context context )
      throws Exception
    {
      // Names and devices are parallel arrays indexed like rows.
      String[]           names   = new String[ rows.length ];
      BEibnetIpDevice[] devices = new BEibnetIpDevice[ rows.length ];

      for(int i = 0 ; i < rows.length ; ++i)
      {
        names[ i ]  = rows[ i ].getName();
        // The target is assumed to be a BEibnetIpDevice, the only type offered by toTypes and
        // NEW_TYPES.
        devices[ i ] = (BEibnetIpDevice ) rows[i].getTarget();
        
        
        // Rows with a discovery object get copies of its hardware and services info, so the new
        // device does not share those values with the job's objects. Rows without one keep
        // defaults.
        BKnxDiscoveryDevice discDevice = (BKnxDiscoveryDevice)rows[i].getDiscovery();
        if ( discDevice != null )
        {
          /**
           * Learn does not allow properties to be added to the row
           * so we have to do this manually
           */
          devices[i].setDeviceInfo( (BDeviceHardwareDib)discDevice.getDeviceHardware().newCopy() );
          devices[i].setServicesInfo( (BSupportedServices)discDevice.getSupportedServices().newCopy() );
        }
      }
      // All new devices are added in one move into the first row's add container. An empty rows
      // array would fail at rows[0].
      new Mark(devices, names).moveTo(rows[0].getEdit().getAddContainer(),null);
      
      return null;
    }

  }
  
  class State extends DeviceState
  {
    /**
     * Learn job remembered while the user navigates away.
     */
    BJob lastJob;
    
    protected void saveForOrd(BAbstractManager manager)
    {      
      super.saveForOrd(manager);
      
      // Assumes the manager's learn is this file's Learn class.
      Learn learn = (Learn)manager.getLearn();
      lastJob = learn.getJob();    
    }
    
    protected void restoreForOrd(BAbstractManager manager)
    {
      super.restoreForOrd(manager);
      
      BKnxIpDeviceManager rootManager = (BKnxIpDeviceManager)manager;
      // Restores only when the job is still mounted. Otherwise the learn table is left as the
      // superclass restored it.
      if( lastJob != null && lastJob.isMounted() )
      {
        // Assumes the learn job is a discovery job, as submitted by doDiscover.
        BKnxDiscoverDevicesJob knxJob = (BKnxDiscoverDevicesJob)lastJob;
        // Leases the job before reattaching it as the learn job.
        knxJob.lease(2);
        rootManager.getLearn().setJob(lastJob);
        
        // Rebuilds the vector from the job's learnedDevices folder, which covers devices found
        // while this view was not listening.
        rootManager.discoveredDevices.removeAllElements();
        
        BFolder learnedDevices = knxJob.getLearnedDevices();
        BKnxDiscoveryDevice[] knxDevices = (BKnxDiscoveryDevice[])
          learnedDevices.getChildren( BKnxDiscoveryDevice.class );
        
        // With no learned devices the roots are not updated.
        if ( knxDevices.length > 0 )
        {                    
          for ( int i = 0; i < knxDevices.length; i++ )
          {
            rootManager.discoveredDevices.addElement( knxDevices[ i ] );
          }
          rootManager.updateDiscoveryRows();
        }
      }
    }
  }
    
  /** 
   * Default TypeInfo for the BKnxIpDeviceManager.
   */            
  static class MyTypeInfoImpl extends MgrTypeInfo
  {
    MyTypeInfoImpl(TypeInfo ti)
    {
      this.ti = ti;
    }
    
    MyTypeInfoImpl(TypeInfo ti, String displayName)
    {
      this.ti = ti;
      this.displayName = displayName;
    }
    
    MyTypeInfoImpl()
    {
      // Builds the EibnetIpDevice type from its type-spec string and takes its label from the
      // lexicon.
      this.ti = BTypeSpec.make("eibnetIp:EibnetIpDevice").getTypeInfo();
      this.displayName = lex.getText("deviceManager.mgrTypeInfo.description");
    }
    
    public String getDisplayName()
    {
      // An explicit displayName wins, then the lexicon text for EibnetIpDevice types, then the
      // type's own name.
      if( displayName != null ) return displayName;
      if( ti.is(BEibnetIpDevice.TYPE))
        return lex.getText("deviceManager.mgrTypeInfo.description");
      else
        return ti.getDisplayName(null);      
    }
    
    public BImage getIcon(){ return BImage.make(ti.getIcon(null)); }
    
    public BComponent newInstance(){ return (BComponent)ti.getInstance(); }
     
    /**
     * Any component whose type is, or extends, ti matches.
     */
    public boolean isMatchable(BComponent comp){ return comp.getType().is(ti); }

    TypeInfo ti;
    String displayName;
    
  }
  
  public static MgrTypeInfo[] getNewTypes() 
  {       
    return NEW_TYPES;
  }
  
  /**
   * Single entry: the EibnetIpDevice type with its lexicon label.
   */
  private static final MgrTypeInfo[] NEW_TYPES = 
  {
    new MyTypeInfoImpl(BEibnetIpDevice.TYPE.getTypeInfo(),
        lex.getText("deviceManager.mgrTypeInfo.description"))
  };
  
  ///////////////////////////////////////////////////////////////
  // Constructor
  ///////////////////////////////////////////////////////////////
      
  private final void initFields()
  {
    // Must run in the constructor before any discovery or restore touches the vector.
    discoveredDevices = new Vector();
  }
  
  
  public BKnxIpDeviceManager()
  {
    super();
    initFields();
  }
}

