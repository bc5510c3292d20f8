/*
 * Holds one service family's entry from a search response: whether the device supports it and
 * which protocol version it uses, each a read-only struct property that defaults to false and 1.
 */
package com.tridium.eibnetIp.datatypes;

import com.tridium.eibnetIp.EibnetConst;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BServiceFamily
  extends BStruct
  implements EibnetConst
{
  /**
   * Created once for the class; its texts become the true and false labels in the support
   * property's boolean facets, so displays show these lexicon words instead of plain true and
   * false.
   */
  private static Lexicon lex = Lexicon.make("eibnetIp");

  /**
  * Boolean field indicating support or not
  */
  @SuppressWarnings("all") public static final Property support = newProperty(Flags.READONLY, false, BFacets.makeBoolean(lex.getText("serviceFamiliesDib.supported"), lex.getText("serviceFamiliesDib.notSupported")));

  public boolean getSupport() { return getBoolean(support); }
    public void setSupport(boolean v) { setBoolean(support, v, null); }

    /**
  * Version of the protocol supported by this service
  */
  @SuppressWarnings("all") public static final Property version = newProperty(Flags.READONLY, 1, null);

  public int getVersion() { return getInt(version); }
    public void setVersion(int v) { setInt(version, v, null); }    
  
  ////////////////////////////////////////////////////////////////
  //  Type
  ////////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BServiceFamily.class);

  public Type getType() { return TYPE; }

}
