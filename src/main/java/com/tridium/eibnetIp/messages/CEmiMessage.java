package com.tridium.eibnetIp.messages;

import com.tridium.eibnetIp.EibnetConst;
import com.tridium.eibnetIp.datatypes.BGroupAddress;
import com.tridium.eibnetIp.datatypes.BIndividualAddress;
import com.tridium.eibnetIp.datatypes.EibAddress;

import java.io.IOException;

import javax.baja.util.ByteArrayUtil;

/**
 * This class implements creating and decoding
 * several of the CEmi messages used in EIBNet/IP devices.<p>
 *
 * LDataReq messages are used to write or read data to devices on the
 * EIB bus. The associated LDataInd and LDataCon messages are used to
 * read and confirm the reply.<p>
 */
public abstract class CEmiMessage
  implements EibnetConst
{
  /**
   * Create an empty message with a single zero data byte
   */
  public CEmiMessage()
  {
    initFields();
    data = new byte[1];
    data[0] = 0;
    optimized = true;
  }

  /**
   * Create an LDataReq message with the specified settings
   * @param destAddress device to read from
   * @param dataBytes bytes to write
   * @param optimized if true use APCI versions of read and write
   * @see LDataReq
   */
  public CEmiMessage(BGroupAddress destAddress, byte[] dataBytes, boolean optimized)
  {
    initFields();

    // the length of the dataBytes is dependent on the data type
    // being written or read.  For example writing a 1-bit boolean
    // is one byte, but writing a 6-byte time is 6 bytes long
    // note that if optimized is true, then the first byte is
    // combined in the APCI field
    data = dataBytes;
    destination = destAddress;
    pduType = A_GroupValue_Write_PDU;
    // A value longer than one byte cannot fit in the six APCI bits, so the caller's flag is
    // overridden. With optimized true, dataBytes needs at least one byte, because toBytes folds
    // data[0] into the APCI byte.
    if (dataBytes.length > 1) optimized = false;
    this.optimized = optimized;
  }

  /**
   * Create a request message to read a group address
   * @param destAddress remote device to read from
   * @see LDataReq
   */
  public CEmiMessage(BGroupAddress destAddress)
  {
    initFields();

    // message sent to read the device indicated by destAddress
    data = new byte[1];
    destination = destAddress;
    pduType = A_GroupValue_Read_PDU;
    optimized = true; // reads only have the one APCI byte
  }

  /** writes an empty application control field */
  public void writeAppControlField(EibnetIpOutputStream out) { out.writeInt(0); }

  /**
   * Public method for creating instances of an LDataReq
   * given the bytes as read from an InputStream.
   * @param bytes must be in complete cemi message format
   */
  public static CEmiMessage fromBytes(byte[] bytes)
  {
    // Returns null for an unknown message code or a decode failure, so callers must check the
    // result. LDataReq bytes are kept undecoded.
    switch(bytes[0] & 0xff)
    {
      case L_DATA_IND:
        LDataInd ind = new LDataInd(bytes);
        try
        {
          ind.decodeBytes();
          return ind;
        }
        catch (IOException ioex)
        {
          ioex.printStackTrace();
          return null;
        }
      case L_DATA_CON:
        LDataCon con = new LDataCon(bytes);
        try
        {
          con.decodeBytes();
          return con;
        }
        catch (IOException ioex)
        {
          ioex.printStackTrace();
          return null;
        }
      
      case L_DATA_REQ:
        return new LDataReq(bytes);
    }
    return null;
  }

  /** vector up and decode the bytes received in the datagram */
  public void decodeBytes()
    throws IOException
  {
    // LDataCon and LDataInd messages only
    if (decoded) { return; }

    if (bytes == null)
    {
      throw new IOException("no message bytes");
    }

    EibnetIpInputStream in = EibnetIpInputStream.make(getBytes());

    // first byte is message type, followed by the additional info length and bytes
    telegramType = in.read();

    // Additional info is skipped, not kept.
    int addInfoLength = in.read();
    for (int i = 0; i < addInfoLength; i++)
    {
      in.read();
    }

    ctrl1 = in.read();
    ctrl2 = in.read();

    setSource(in.readIndividualAddress());

    // The address type bit in ctrl2 decides how the two destination bytes are read.
    if ((ctrl2 & ADDRESS_TYPE_MASK) == GROUP_ADDRESS_TYPE)
    {
      setDestination(in.readGroupAddress());
    }
    else
    {
      setDestination(in.readIndividualAddress());
    }

    routeCount = (ctrl2 & HOP_COUNT_MASK) >> 4;
    priority   = (ctrl1 & PRIORITY_MASK) >> 2;
    confirmOk  = (ctrl1 & CONFIRM_FLAG_MASK) == 0;
    // Counts the bytes after highByte; the first of them carries the low APCI bits, so at least
    // one is required.
    int dataLength = in.read();
    if (dataLength < 1)
    {
      throw new IOException("invalid data length");
    }
    data = new byte[dataLength];

    int highByte = in.read();
    if (in.read(data, 0, data.length) != data.length)
    {
      throw new IOException("incomplete message data");
    }

    // merge the high bits read in with the acpi and pdt
    appControlField = ((highByte & 0x03) << 8) | (data[0] & 0xff);

    // Masking strips the data bits carried with the APCI, so the field equals the bare PDU
    // constant that getPduDescription matches. Other values are left as read.
    if ((appControlField & A_GroupValue_Response_PDU_Mask) == A_GroupValue_Response_PDU)
    {
      appControlField = A_GroupValue_Response_PDU;
    }
    else if ((appControlField & A_GroupValue_Write_PDU_Mask) == A_GroupValue_Write_PDU)
    {
      appControlField = A_GroupValue_Write_PDU;
    }

    // the data consists of the remainder of the bytes
    if (data.length == 1)
    {
      // A one-byte payload lives in the low six bits of the APCI byte. A longer payload starts
      // after that byte, so the byte is dropped.
      data[0] &= 0x3f;
    } 
    else
    {
      byte[] dataBytes = new byte[data.length - 1];
      System.arraycopy(data, 1, dataBytes, 0, data.length - 1);
      data = dataBytes;
    }

    // Later calls return at once, even after setBytes.
    decoded = true;
  }
  
  /** convert this object to an array of bytes */
  public byte[] toBytes()
  {
    // The control fields are fixed, so routeCount and priority on this object are never encoded.
    // The result is also stored in bytes.
    EibnetIpOutputStream buff = EibnetIpOutputStream.make();

    buff.write(telegramType);
    buff.write(0); // addl info
    buff.write(0xBC); // control field 1
    buff.write(0xE0); // control field 2
    buff.writeInt(source.toInteger());
    buff.writeInt(destination.toInteger());
    // The length counts the bytes after the first APCI byte. Example: an optimized one-byte write
    // gives 1, and a non-optimized two-byte write gives 3 (APCI low byte plus two data bytes).
    if (optimized)
    {
      buff.write(data.length);
    }
    else
    {
      buff.write(data.length + 1);
    }

    if ((pduType == A_GroupValue_Response_PDU) || (pduType == A_GroupValue_Write_PDU))
    {
      if (optimized)
      {
        // combine pdt and first byte of data
        buff.writeInt(pduType | (data[0] & 0x3f));
      }
      else
      {
        // just write pdt
        buff.writeInt(pduType);
        try
        {
          buff.write(data);
        }
        catch (IOException ioex)
        {
          ioex.printStackTrace();
        }
      }
    }
    else if (pduType == A_GroupValue_Read_PDU)
    {
      buff.write(pduType);
      buff.write(0);
    }

    bytes = buff.toByteArray();
    return bytes;
  }

  /** return a text representation of this object */
  public String toString()
  {
    if (getBytes() == null)
    {
      return "cemi message bytes null";
    }

    if (!decoded)
    {
      try
      {
        decodeBytes();
      }
      catch (IOException ioex)
      {
        return "cemi error decoding";
      }
    }
    // Priority 3, the initFields default, and any value outside 0-2 print as "low".
    String prStr = "low";
    switch(priority)
    {
      case 0: 
        prStr = "sys";
        break;
      case 1: 
        prStr = "nor";
        break;
      case 2: 
        prStr = "urg";
        break;
    }

    StringBuffer bfr = new StringBuffer();
    if (telegramType == L_DATA_IND)
    {
      bfr.append("LDataInd:");
    }
    else if (telegramType == L_DATA_CON)
    {
      bfr.append("LDataCon:");
    }
    else if (telegramType == L_DATA_REQ)
    {
      bfr.append("LDataReq:");
    }
    else
    {
      bfr.append("unknown telegram type:");
    }

    bfr .append("priority=")
        .append(prStr)
        .append(" ")
        .append(getSource().getAddress())
        .append("-->")
        .append(getDestination())
        .append(" rout=")
        .append(Integer.toString(routeCount))
        .append(" pdu=")
        .append(getPduDescription(appControlField));
    if (appControlField != 0)
      bfr.append(" data=").append(ByteArrayUtil.toHexString(data));
    if (telegramType == L_DATA_CON)
      bfr.append(confirmOk ? " confirm-ok" : " confirm-error");
    return bfr.toString();
  }

  /** convert the pdu type to an english text value */
  public String getPduDescription(int pdu)
  {
    switch (pdu)
    {
      case A_GroupValue_Write_PDU: return "Write   ";
      case A_GroupValue_Response_PDU: return "Response";
      case A_GroupValue_Read_PDU: return "Read    ";
    }
    return "illegal pdu type";
  }

  public byte[] getBytes()
  {
    return bytes;
  }

  public void setBytes(byte[] b)
  {
    bytes = b;
  }

  public EibAddress getDestination()
  {
    return destination;
  }

  public void setDestination(EibAddress d)
  {
    destination = d;
  }

  public BIndividualAddress getSource()
  {
    return source;
  }

  public void setSource(BIndividualAddress s)
  {
    source = s;
  }

  /////////////////////////////////////////////////////////////////
  // property fields
  /////////////////////////////////////////////////////////////////
  
  private void initFields()
  {
    destination  = new BGroupAddress();
    source       = new BIndividualAddress();
    bytes        = null;
    // These defaults hold until decodeBytes overwrites them. An appControlField of -1 matches no
    // PDU, so it describes as illegal.
    routeCount   = 6;
    priority     = 3;
    appControlField = -1;
  }

  /* data we keep a reference to */
  /** cemi encoded message including length byte */
  byte[]                              bytes;
  /** the actual payload data bytes of the message */
  byte[]                              data;

  int                                 pduType;
  boolean                             optimized;

  /** the remote target of the the devices this message is addressed to */
  EibAddress                          destination;
  /** the local address of this device */
  BIndividualAddress                  source;
  int                                 appControlField;
  int                                 routeCount;
  int                                 priority;
  boolean                             decoded;
  int                                 ctrl1;
  int                                 ctrl2;
  int                                 telegramType;
  boolean                             confirmOk;
}
