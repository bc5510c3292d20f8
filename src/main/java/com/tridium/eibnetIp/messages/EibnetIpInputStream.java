/*
 * Decodes big-endian EIBnet/IP structures from a byte array: two-byte integers, HPAI endpoints,
 * connection headers, KNX addresses, hardware DIBs and supported-services DIBs. Each reader
 * consumes exactly its structure's bytes, so calls must follow the packet's field order. Streams
 * can be pooled: the no-argument make and the three-argument make take a stream from a shared
 * static pool of up to STREAM_POOL_SIZE entries, and release returns a stream, and any chained
 * through next, to that pool. The one-argument make always builds a new stream.
 */
package com.tridium.eibnetIp.messages;

import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.datatypes.BDeviceHardwareDib;
import com.tridium.eibnetIp.datatypes.BEibnetIpHpai;
import com.tridium.eibnetIp.datatypes.BGroupAddress;
import com.tridium.eibnetIp.datatypes.BIndividualAddress;
import com.tridium.eibnetIp.datatypes.BServiceFamily;
import com.tridium.eibnetIp.datatypes.BSupportedServices;
import com.tridium.eibnetIp.datatypes.ConnectionHeader;
import com.tridium.eibnetIp.enums.BKnxMediumCodeEnum;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.baja.nre.util.ByteArrayUtil;

public class EibnetIpInputStream extends ByteArrayInputStream implements EibnetConst
{

  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  private EibnetIpInputStream()
  {
    super(new byte[0]);
    initFields();
  }

  private EibnetIpInputStream(byte[] bytes, int off, int len)
  {
    super(bytes, off, len);
    initFields();
  }

  public static EibnetIpInputStream make(byte[] bytes) 
  {
    return new EibnetIpInputStream(bytes, 0, bytes.length);
  }

  /**
   * This points the stream at a whole new array and rewinds both position and mark to its start.
   */
  public void setBuffer(byte[] newBuffer)
  {
    this.buf   = newBuffer;
    this.mark  = 0;
    this.pos   = 0;
    this.count = this.buf.length;
  }

  public int read(byte[] b)
  {
    return read(b, 0, b.length);
  }

  public int readInt()
  {
    // The first byte read is the high byte, so 0x12 then 0x34 gives 0x1234 (4660). At end of
    // stream both reads return -1, and the result is -1.
    return (read() << 8) | read();
  }

  public BEibnetIpHpai readHpai()
    throws IOException
  {
    BEibnetIpHpai ret = new BEibnetIpHpai();
    // The length byte must equal HPAI_LENGTH and the protocol byte must equal IPV4_UDP; any other
    // value throws before the address is read.
    if (read() != HPAI_LENGTH)
    {
      throw new IOException("incorrect struct length for HPAI");
    }
    if (read() != IPV4_UDP)
    {
      throw new IOException("host protocol not IPV4_UDP");
    }

    ret.setAddress(
      new StringBuffer().append(Integer.toString(read()))
                        .append('.')
                        .append(Integer.toString(read()))
                        .append('.')
                        .append(Integer.toString(read()))
                        .append('.')
                        .append(Integer.toString(read())).toString());

    ret.setPort(readInt());
    
    return ret;
  }

  public ConnectionHeader readConnectionHeader()
      throws IOException
  {
    ConnectionHeader ret = new ConnectionHeader();
    // The connection header's length byte must be 4: the length byte itself plus id, sequence
    // counter and status.
    if (read() != 4)
    {
      throw new IOException("incorrect connection header length");
    }

    ret.setId(read());
    ret.setSequenceCounter(read());
    ret.setStatus(read());
    return ret;
  }

  public BIndividualAddress readIndividualAddress()
  {
    return new BIndividualAddress(readInt());
  }

  public BGroupAddress readGroupAddress()
  {
    return new BGroupAddress(readInt());
  }

  public int getPos()
  {
    return pos;
  }

  /**
   * The mark is moved as well as the position, so a later reset() returns to newPos.
   */
  public void setPos(int newPos)
  {
    mark = newPos;
    pos  = newPos;
  }

  public void dump()
  {
    dump(null);
  }

  public void dump(String msg)
  {
    System.out.println("\nEibIpInputStream dump: " + msg);
    System.out.println("This stream: pos=" + pos + ", mark=" + mark + ", count=" + count);
    System.out.println("Pool info: freeBuf=" + freeBuf + ", cnt=" + cnt + ", next=" + next + '\n');
  }

  ////////////////////////////////////////////////////////////////
  // Pooling
  ////////////////////////////////////////////////////////////////

  public static final int STREAM_POOL_SIZE = 20;

  private final void initFields()
  {
    freeBuf = false;
    next    = null;
  }

  public static EibnetIpInputStream make()
  {
    EibnetIpInputStream stream;
    synchronized(pool)
    {
      // A stream is taken from the pool only when at least one is stored; otherwise a fresh empty
      // stream is created.
      if (cnt > 0 && cnt <= pool.length)
      {
        stream = pool[--cnt];
      }
      else
      {
        stream = new EibnetIpInputStream();
      }
      stream.freeBuf = false;
    }
    return stream;
  }

  public static EibnetIpInputStream make(byte[] buf, int pos, int count)
  {
    EibnetIpInputStream stream;
    synchronized(pool)
    {
      if (cnt > 0 && cnt <= pool.length)
      {
        stream = pool[--cnt];
        stream.pos   = pos;
        stream.mark  = pos;
        stream.buf   = buf;
        // The end is clamped to the array, so pos 4 and count 100 on a 20-byte array gives count
        // 20.
        stream.count = Math.min(pos + count, buf.length);
      }
      else
      {
        stream = new EibnetIpInputStream(buf, pos, count);
      }
      stream.freeBuf = false;
    }
    return stream;
  }

  /**
   * This walks the next chain and marks each stream free. It stops at the first stream already
   * marked free, so releasing twice never stores the same stream twice. When the pool is full, a
   * stream is marked free but not kept.
   */
  public void release()
  {
    synchronized(pool)
    {
      EibnetIpInputStream stream = this;
      while (stream != null)
      {
        // already released streams end the chain
        if (stream.freeBuf)
        {
          return;
        }
        if (cnt < pool.length)
        {
          pool[cnt++] = stream;
        }
        stream.freeBuf = true;
        stream = stream.next;
      }
    }
  }

  public EibnetIpInputStream next;

  private boolean freeBuf;
  private static int cnt = 0;
  private static EibnetIpInputStream[] pool =
      new EibnetIpInputStream[STREAM_POOL_SIZE];

  /**
   * Read a device hardware DIB from the stream. The bytes should be in big
   * endian network order.
   * 
   * @return the device hardware DIB hydrated from the stream
   * @throws IOException
   *           if the bytes are malformed or incomplete.
   */
  public BDeviceHardwareDib readHardwareDib() throws IOException
  {
    BDeviceHardwareDib hwDib = new BDeviceHardwareDib();

    // The 54 bytes are 2 header bytes, 1 medium, 1 status, 2 address, 2 project/installation, 6
    // serial, 4 skipped, 6 MAC and 30 name bytes.
    if (read() != 54)
      throw new IOException("incorrect struct length for hardware DIB");
    if (read() != DEVICE_INFO)
      throw new IOException("not a device DIB");

    hwDib.setKnxMedium(BKnxMediumCodeEnum.make(read()));
    hwDib.setStatus(read() != 0);
    hwDib.setIndividualAddress(readIndividualAddress());

    int projInstallData = readInt();
    // The upper 12 bits are the project number and the low 4 bits are the installation number, so
    // 0x0123 gives project 18 and installation 3.
    hwDib.setProjectNumber(projInstallData >>> 4);
    hwDib.setInstallationNumber(projInstallData & 0x0F);

    byte[] serialNum = new byte[6];
    read(serialNum);
    hwDib.setSerialNumber(ByteArrayUtil.toHexString(serialNum));
    // These four bytes are read into a discarded array only to move past them.
    read(new byte[4]);

    byte[] fNameBytes = new byte[30];
    byte[] macBytes = new byte[6];
    read(macBytes);
    hwDib.setMacAddress(ByteArrayUtil.toHexString(macBytes));

    // read in friendly name
    int bin, fNameOffset = 0;
    for (int i = 0; i < 30; i++)
    {
      if ((bin = read()) == 0)
      {
        // At the first zero byte, the rest of the 30-byte name field is skipped so that the stream
        // ends right after the DIB. For "ABC" followed by a zero at index 3, 26 bytes are skipped
        // and the name length is 3.
        skip(30 - i - 1);
        break;
      }
      fNameBytes[i] = (byte) bin;
      fNameOffset++;
    }

    // The name bytes are decoded with the platform's default charset.
    hwDib.setFriendlyName(new String(fNameBytes, 0, fNameOffset));
    return hwDib;
  }

  /**
   * Read the supported services dib.
   * 
   * @return The BSupportedServices object hydrated with the data from the DIB.
   * @throws IOException
   *           if bytes are malformed or read errors occur.
   */
  public BSupportedServices readServices() throws IOException
  {
    int dibLength = read();
    int dibType = read();
    BSupportedServices services = new BSupportedServices();

    if (dibType != SUPP_SVC_FAMILIES)
    {
      throw new IOException("DIB is not a serices family DIB");
    }
    // The length includes the two header bytes, and each family takes two bytes, so a length of 8
    // gives three families. Unknown family ids are read but ignored.
    for (int i = 0; i < dibLength - 2; i += 2)
    {
      int familyId = read();
      int version = read();
      BServiceFamily svcFamily =
        new BServiceFamily();
      svcFamily.setSupport(true);
      svcFamily.setVersion(version);
      switch (familyId)
      {
        case EIBNETIP_CORE:
          services.setCore(svcFamily);
          break;
        case EIBNETIP_DEVMGMT:
          services.setDeviceManagement(svcFamily);
          break;
        case EIBNETIP_TUNNELING:
          services.setTunneling(svcFamily);
          break;
        case EIBNETIP_ROUTING:
          services.setRouting(svcFamily);
          break;
        case EIBNETIP_REMLOG:
          services.setRemoteLogging(svcFamily);
          break;
        case EIBNETIP_REMCONF:
          services.setRemoteConfiguration(svcFamily);
          break;
        case EIBNETIP_OBJSRV:
          services.setObjectServer(svcFamily);
          break;
      }
    }
    return services;
  }
}
