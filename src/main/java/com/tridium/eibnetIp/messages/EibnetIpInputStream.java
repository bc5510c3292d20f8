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
    this_();
  }

  private EibnetIpInputStream(byte[] bytes, int off, int len)
  {
    super(bytes, off, len);
    this_();
  }

  public static EibnetIpInputStream make(byte[] bytes) 
  {
    return new EibnetIpInputStream(bytes, 0, bytes.length);
  }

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
    return (read() << 8) | read();
  }

  public BEibnetIpHpai readHpai()
    throws IOException
  {
    BEibnetIpHpai ret = new BEibnetIpHpai();
    if (read() != 8)
    {
      throw new IOException("incorrect struct length for HPAI");
    }
    if (read() != 1)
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
    System.out.println(new StringBuffer().append("\nEibIpInputStream dump: ").append(msg).toString());
    System.out.println(new StringBuffer().append("This stream: pos=").append(pos).append(", mark=").append(mark).append(", count=").append(count).toString());
    System.out.println(new StringBuffer().append("Pool info: freeBuf=").append(freeBuf).append(", cnt=").append(cnt).append(", next=").append(next).append('\n').toString());
  }

  ////////////////////////////////////////////////////////////////
  // Pooling
  ////////////////////////////////////////////////////////////////

  public static final int STREAM_POOL_SIZE = 20;

  private final void this_()
  {
    freeBuf = false;
    next    = null;
  }

  public static EibnetIpInputStream make()
  {
    EibnetIpInputStream os;
    synchronized(pool)
    {
      if (cnt > 0 && cnt <= pool.length)
      {
        os = pool[--cnt];
      }
      else
      {
        os = new EibnetIpInputStream();
      }
      os.freeBuf = false;
    }
    return os;
  }

  public static EibnetIpInputStream make(byte[] buf, int pos, int count)
  {
    EibnetIpInputStream os;
    synchronized(pool)
    {
      if (cnt > 0 && cnt <= pool.length)
      {
        os = pool[--cnt];
        os.pos   = pos;
        os.mark  = pos;
        os.buf   = buf;
        os.count = Math.min(pos + count, buf.length);
      }
      else
      {
        os = new EibnetIpInputStream(buf, pos, count);
      }
      os.freeBuf = false;
    }
    return os;
  }

  public void release()
  {
    synchronized(pool)
    {
      EibnetIpInputStream os = this;
      while (os != null)
      {
        // already released streams end the chain
        if (os.freeBuf)
        {
          return;
        }
        if (cnt < pool.length)
        {
          pool[cnt++] = os;
        }
        os.freeBuf = true;
        os = os.next;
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

    if (read() != 54)
      throw new IOException("incorrect struct length for hardware DIB");
    if (read() != 1)
      throw new IOException("not a device DIB");

    hwDib.setKnxMedium(BKnxMediumCodeEnum.make(read()));
    hwDib.setStatus((read() == 0 ? false : true));
    hwDib.setIndividualAddress(readIndividualAddress());

    int projInstallData = readInt();
    hwDib.setProjectNumber(projInstallData >>> 4);
    hwDib.setInstallationNumber(projInstallData & 0x0F);

    byte[] serialNum = new byte[6];
    read(serialNum);
    hwDib.setSerialNumber(ByteArrayUtil.toHexString(serialNum));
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
        skip(30 - i - 1);
        break;
      }
      fNameBytes[i] = (byte) bin;
      fNameOffset++;
    }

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

    if ((dibType) != 2)
    {
      throw new IOException("DIB is not a serices family DIB");
    }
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
        case (2):
          services.setCore(svcFamily);
          break;
        case (3):
          services.setDeviceManagement(svcFamily);
          break;
        case (4):
          services.setTunneling(svcFamily);
          break;
        case (5):
          services.setRouting(svcFamily);
          break;
        case (6):
          services.setRemoteLogging(svcFamily);
          break;
        case (7):
          services.setRemoteConfiguration(svcFamily);
          break;
        case (8):
          services.setObjectServer(svcFamily);
          break;
      }
    }
    return services;
  }
}
