/*
 * Converts between the point's boolean and the raw bytes of a KNX group value, picking the
 * encoding from the data point type. The text types (ordinals 16000 and 16001) carry the resolved
 * trueTxt or falseTxt string. The 2-bit type carries a control bit and a value bit. Any other type
 * is an unsigned number that reads as true when it is not zero. Telegrams reach readOk through
 * KnxGroupValue.received, and updateOutput encodes a written value for KnxGroupValue.send; the
 * actions only queue values with KnxGroupValue.post, and those values later arrive at
 * updateOutput.
 */
package com.tridium.eibnetIp.point;

import com.tridium.eibnetIp.enums.BKnxDataTypeEnum;
import com.tridium.eibnetIp.messages.LDataInd;

import javax.baja.control.BBooleanPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BKnxBooleanProxyExt binds a boolean point to KNX group addresses:
 * 1.xxx one bit, 2.xxx control and value bits (a null value is no control),
 * 16.xxx the trueTxt or falseTxt text.
 */
public class BKnxBooleanProxyExt extends BKnxProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxBooleanProxyExt.class);

  public BValue readOk(byte[] data)
  {
    KnxGroupValue.checkSize(getDataType(), data);
    boolean value;
    if (isText())
    {
      String text = KnxGroupValue.text(data);
      // A text that matches neither configured string throws, and KnxGroupValue.received turns
      // that into readFail rather than a false value.
      if (text.equals(text("trueTxt")))        value = true;
      else if (text.equals(text("falseTxt")))  value = false;
      else throw new IllegalArgumentException("text " + text + " is neither trueTxt nor falseTxt");
    }
    else if (getDataType().getDataType() == BKnxDataTypeEnum.size2bit)
      value = (KnxGroupValue.unsigned(getDataType(), data) & 0x01) != 0;
    else
      value = KnxGroupValue.unsigned(getDataType(), data) != 0;
    readOk(new BStatusBoolean(value));
    return BBoolean.make(value);
  }

  public void setValue(LDataInd linkData)
  {
    KnxGroupValue.received(this, linkData);
  }

  public void updateOutput(BStatusValue writeValue)
  {
    boolean value = ((BStatusBoolean)writeValue).getValue();
    byte[] data;
    // For the 2-bit type, a null status sends 0, meaning no control. Otherwise true sends 3
    // (control and value bits set) and false sends 2 (control bit only).
    if (isText())
      data = KnxGroupValue.text(getDataType(), text(value ? "trueTxt" : "falseTxt"));
    else if (getDataType().getDataType() == BKnxDataTypeEnum.size2bit)
      data = new byte[] { (byte)(writeValue.getStatus().isNull() ? 0 : (value ? 3 : 2)) };
    else
      data = KnxGroupValue.bytes(getDataType(), value ? 1 : 0);
    KnxGroupValue.send(this, data, writeValue);
  }

  private boolean isText()
  {
    return getDataType().getOrdinal() == 16000 || getDataType().getOrdinal() == 16001;
  }

  private String text(String slot)
  {
    BValue text = get(slot);
    // A missing slot falls back to the slot name itself, so without a trueTxt slot the text
    // compared and sent is literally trueTxt.
    return (text == null) ? slot : BFormat.make(text.toString()).format(this, null);
  }

  ////////////////////////////////////////////////////////////////
  // Actions of the point
  ////////////////////////////////////////////////////////////////

  public void doTriggerOnAction(Context cx) { KnxGroupValue.post(this, new BStatusBoolean(true)); }

  public void doTriggerOffAction(Context cx) { KnxGroupValue.post(this, new BStatusBoolean(false)); }

  public void doToggleAction(Context cx)
  {
    KnxGroupValue.post(this, new BStatusBoolean(!((BBooleanPoint)getParentPoint()).getBoolean()));
  }

  public void doSet(BValue val, Context cx) { KnxGroupValue.post(this, new BStatusBoolean(((BBoolean)val).getBoolean())); }

  public void doSwitchControlOnAction(Context cx) { KnxGroupValue.post(this, new BStatusBoolean(true)); }

  public void doSwitchControlOffAction(Context cx) { KnxGroupValue.post(this, new BStatusBoolean(false)); }

  public void doSwitchControlAutoAction(Context cx)
  {
    // Only the 2-bit type reads this null status and sends 0 for it; every other type encodes the
    // false value.
    KnxGroupValue.post(this, new BStatusBoolean(false, BStatus.nullStatus));
  }
}
