package com.tridium.eibnetIp.point;

import com.tridium.eibnetIp.enums.BKnxDataTypeEnum;
import com.tridium.eibnetIp.enums.BKnxDimensionEnum;
import com.tridium.eibnetIp.messages.LDataInd;
import com.tridium.eibnetIp.messages.LDataReq;
import com.tridium.eibnetIp.util.KnxWriteAsyncRequest;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.baja.status.BStatusValue;

/**
 * KnxGroupValue holds what the KNX proxy extensions share: the data size
 * of a data point type, raw and text values, a received group value and a
 * group write through the tunnel.
 */
final class KnxGroupValue
{
  /** Data bytes of the type: one for the bit types, at most 14 for strings. */
  static int size(BKnxDimensionEnum dpt)
  {
    switch (dpt.getDataType().getOrdinal())
    {
      case BKnxDataTypeEnum.SIZE_2BYTE: return 2;
      case BKnxDataTypeEnum.SIZE_3BYTE: return 3;
      case BKnxDataTypeEnum.SIZE_4BYTE: return 4;
      case BKnxDataTypeEnum.SIZE_14BYTE: return 14;
      default: return 1;
    }
  }

  static void checkSize(BKnxDimensionEnum dpt, byte[] data)
  {
    int n = size(dpt);
    if ((n == 14) ? (data.length == 0 || data.length > n) : (data.length != n))
      throw new IllegalArgumentException("invalid data length " + data.length + " for " + dpt.getTag());
  }

  /** The bits of the 1, 2 and 4 bit types. */
  private static long mask(BKnxDimensionEnum dpt)
  {
    switch (dpt.getDataType().getOrdinal())
    {
      case BKnxDataTypeEnum.SIZE_1BIT: return 0x01;
      case BKnxDataTypeEnum.SIZE_2BIT: return 0x03;
      case BKnxDataTypeEnum.SIZE_4BIT: return 0x0F;
      default: return -1L;
    }
  }

  /** The unsigned big endian value of the data. */
  static long unsigned(BKnxDimensionEnum dpt, byte[] data)
  {
    long v = 0;
    for (int i = 0; i < data.length; i++) v = (v << 8) | (data[i] & 0xFF);
    return v & mask(dpt);
  }

  /** The signed big endian value of the data. */
  static long signed(byte[] data)
  {
    long v = data[0];
    for (int i = 1; i < data.length; i++) v = (v << 8) | (data[i] & 0xFF);
    return v;
  }

  /** The value as the big endian data of the type. */
  static byte[] bytes(BKnxDimensionEnum dpt, long v)
  {
    v &= mask(dpt);
    byte[] data = new byte[size(dpt)];
    for (int i = data.length - 1; i >= 0; i--, v >>= 8) data[i] = (byte)v;
    return data;
  }

  /** The characters of the data, up to the first zero. */
  static String text(byte[] data)
  {
    int n = 0;
    while (n < data.length && data[n] != 0) n++;
    return new String(data, 0, n, StandardCharsets.ISO_8859_1);
  }

  /** The text as data of the type, padded with zeros. */
  static byte[] text(BKnxDimensionEnum dpt, String s)
  {
    byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
    if (b.length > size(dpt))
      throw new IllegalArgumentException("text longer than " + size(dpt) + " characters for " + dpt.getTag());
    return Arrays.copyOf(b, size(dpt));
  }

  /** A group write or response updates the proxy, fires busDataReceived and ends a poll until answer. */
  static void received(BKnxProxyExt proxy, LDataInd ind)
  {
    int apci = ind.getAppControlField();
    if (apci != 0x40 && apci != 0x80)
      return;
    try
    {
      proxy.fireBusDataReceived(proxy.readOk(ind.getData()));
    }
    catch (IllegalArgumentException e)
    {
      proxy.readFail(e.getMessage());
    }
    catch (Exception e)
    {
      proxy.readFail(e.toString());
    }
    if (proxy.getPollUntilAnswerReceivedOnPollOnce())
      proxy.checkPollOnceSatisfied(ind);
  }

  /** Write the data to the primary group address; once confirmed every proxy of the group reads it. */
  static void send(BKnxProxyExt proxy, byte[] data, BStatusValue value)
  {
    LDataReq req = new LDataReq(proxy.getGroupAddresses().getPrimaryGroupAddress(), data,
                                proxy.getDataType().shouldOptimize());
    if (!proxy.network().getTunnelLayer().sendTunnelRequest(proxy.device(), req))
    {
      proxy.writeFail("no confirmation");
      return;
    }
    proxy.writeOk(value);
    proxy.readOkAll(data);
    if (proxy.getPollAfterWrite())
      proxy.doPollNow();
  }

  /** Queue a value to write, as the write of a writable point does. */
  static void post(BKnxProxyExt proxy, BStatusValue value)
  {
    proxy.network().postWrite(new KnxWriteAsyncRequest(proxy, value));
  }
}
