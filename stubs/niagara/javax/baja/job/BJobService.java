// Stand-in of the Niagara framework (javax.baja.job): plain, written from the module's calls.
package javax.baja.job;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's job service: submitted jobs live under it. */
public class BJobService extends BComponent implements BIService
{
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobService.class);
}
