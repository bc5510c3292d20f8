/*
 * Translates between the point's double and the raw group value bytes, taking the data point
 * type's family as ordinal / 1000. Family 5 is scaled so that raw 255 stands for scale(dpt).
 * Families 9 and 14 go through EibUtil's 2-byte and 4-byte float codecs. Every other family is a
 * whole number, signed only for the types isSigned lists. Reads enter readOk through
 * KnxGroupValue.received, writes leave updateOutput through KnxGroupValue.send, and the actions
 * only queue values with post.
 */
package com.tridium.eibnetIp.point;

import com.tridium.eibnetIp.enums.BKnxDimensionEnum;
import com.tridium.eibnetIp.messages.LDataInd;
import com.tridium.eibnetIp.util.EibUtil;

import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxNumericProxyExt binds a numeric point to KNX group addresses:
 * 5.001 percent, 5.003 angle, 6.010, 8.xxx and 13.xxx signed, 9.xxx
 * 2-byte float, 14.xxx 4-byte float, the others unsigned.
 */
public class BKnxNumericProxyExt extends BKnxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxNumericProxyExt.class);

  public BValue readOk(byte[] data)
  {
    BKnxDimensionEnum dpt = getDataType();
    KnxGroupValue.checkSize(dpt, data);
    double value;
    switch (dpt.getOrdinal() / 1000)
    {
      // For example, with 5.001 a raw 128 gives 128 * 100 / 255 ≈ 50.2 percent.
      case 5:  value = KnxGroupValue.unsigned(dpt, data) * scale(dpt) / 255.0; break;
      case 9:  value = EibUtil.getFloat16Value(data); break;
      case 14: value = EibUtil.getFloat32Value(data); break;
      default: value = isSigned(dpt) ? KnxGroupValue.signed(data) : KnxGroupValue.unsigned(dpt, data);
    }
    readOk(new BStatusNumeric(value));
    return BDouble.make(value);
  }

  public void setValue(LDataInd linkData)
  {
    KnxGroupValue.received(this, linkData);
  }

  public void updateOutput(BStatusValue writeValue)
  {
    BKnxDimensionEnum dpt = getDataType();
    double value = ((BStatusNumeric)writeValue).getValue();
    byte[] data;
    switch (dpt.getOrdinal() / 1000)
    {
      // Reverses readOk, then rounds and clamps to 0..255: 50 percent gives round(50 * 255 / 100)
      // = 128, and 150 percent is sent as 255.
      case 5:  data = KnxGroupValue.bytes(dpt, Math.max(0, Math.min(255, Math.round(value * 255.0 / scale(dpt))))); break;
      case 9:  data = EibUtil.encodeFloat16ToBytes(value); break;
      case 14: data = EibUtil.encodeFloat32ToBytes(value); break;
      // Other types round to a long, and bytes keeps only the low bytes of the type's size, so an
      // out-of-range value wraps instead of failing.
      default: data = KnxGroupValue.bytes(dpt, Math.round(value));
    }
    KnxGroupValue.send(this, data, writeValue);
  }

  /** The value of 255 in 5.xxx: 100 % (5.001), 360 degrees (5.003) or 255. */
  private static double scale(BKnxDimensionEnum dpt)
  {
    switch (dpt.getOrdinal())
    {
      case BKnxDimensionEnum.DPT_5001_SCALING: return 100.0;
      case BKnxDimensionEnum.DPT_5003_ANGLE:   return 360.0;
      default: return 255.0;
    }
  }

  private static boolean isSigned(BKnxDimensionEnum dpt)
  {
    return dpt.getOrdinal() == BKnxDimensionEnum.DPT_6010_SIGNED_COUNT
        || dpt.getOrdinal() / 1000 == 8 || dpt.getOrdinal() / 1000 == 13;
  }

  private void post(double value) { KnxGroupValue.post(this, new BStatusNumeric(value)); }

  private double count() { return ((BNumericPoint)getParentPoint()).getNumeric(); }

  /** The step code (bits 0-2) of the stepSize slot. */
  private int stepSize()
  {
    BValue size = get("stepSize");
    // Without a stepSize slot the code is 1, and only the low three bits are kept, so 9 becomes 1.
    return (size == null) ? 1 : ((BInteger)size).getInt() & 0x07;
  }

  ////////////////////////////////////////////////////////////////
  // Actions of the point
  ////////////////////////////////////////////////////////////////

  public void doStepUpAction(Context cx) { post(0x08 | stepSize()); }

  /**
   * Step down sends the code with the direction bit 0x08 clear, step up sets that bit, and break
   * sends 0.
   */
  public void doStepDownAction(Context cx) { post(stepSize()); }

  public void doStepBreakAction(Context cx) { post(0); }

  /**
   * Counts from the parent point's current numeric value rather than from a fresh bus reading.
   */
  public void doIncrementCount(BValue val, Context cx) { post(count() + ((BINumeric)val).getNumeric()); }

  public void doDecrementCount(BValue val, Context cx) { post(count() - ((BINumeric)val).getNumeric()); }

  public void doResetCount(Context cx) { post(0); }

  public void doPresetCount(BValue val, Context cx) { post(((BINumeric)val).getNumeric()); }
}
