/*
 * Converts between KNX or EIBnet values and their text or byte forms: group addresses packed into
 * 15 bits (4/3/8 or 4/11 bit fields), individual addresses as 4/4/8 bits, IPv4 addresses as dotted
 * text or four bytes, 2-byte KNX floats and 4-byte IEEE floats, and 3-byte time and date payloads.
 * The methods share no state, and each works only on its arguments.
 */
package com.tridium.eibnetIp.util;

import com.tridium.eibnetIp.datatypes.BKnxTime;

import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.baja.sys.BAbsTime;

/**
 * Address and value encoding helpers for KNX/EIBnet.
 */
public final class EibUtil
{
  /**
   * Convert an integer representation of a KNX group address to
   * the human readable string equivalent in which the bits of each
   * field are assumed to be contiguous.  e.g. 1/2/3
   */
  public static final String groupIntegerToString(int groupAddress, int numlevel)
  {
    // A numlevel of 2 selects the two-level form, and any other value gives three levels; bit 15
    // is masked off in both. Example: 0x0A03 gives "1/2/3" with three levels and "1/515" with two.
    String groupString = null;
    if (numlevel == 2)
      groupString = new StringBuffer().append((groupAddress & 0x7800) >>> 11 ).append('/').
                                       append(groupAddress & 0x07FF).toString();
    else
      groupString = new StringBuffer().append((groupAddress & 0x7800) >>> 11 ).append('/').
                                       append((groupAddress & 0x0700) >>> 8 ).append('/').
                                       append((groupAddress & 0xFF)).toString();

    return groupString;
  }

  /**
   * Convert an integer representation of a KNX group address to
   * the human readable string equivalent in which the bits of each
   * field are assumed to be contiguous.  e.g. 1/2/3
   */
  public static final String groupIntegerToString(int groupAddress)
  {
    return groupIntegerToString(groupAddress, 3);
  }


  /**
   * Convert a human readable group address to integer.  The string is
   * assumed to be in the format field1/field2/field3 in which the bits
   * of each field are assumed to be contiguous.  e.g. 1/2/3
   */
  public static final int groupStringToInteger(String groupString) throws IllegalArgumentException
  {
    // where are the string delimiters located.
    int firstDelimit = groupString.indexOf("/");
    // With no slash at all, firstDelimit is -1, so this search starts at 0 and also returns -1.
    int secondDelimit = groupString.indexOf("/", firstDelimit + 1);

    // Rejects a missing or leading slash and an empty middle field such as "1//3"; an empty last
    // field fails later in parsing.
    if((firstDelimit < 1) | (secondDelimit == firstDelimit + 1))
    {
      throw new IllegalArgumentException("incorrectly formatted group address");
    }

    try
    {
      int field1 = 0;
      int field2 = 0;
      int field3 = 0;

      // A single slash means the two-level form, where the second field takes 11 bits. Example:
      // "1/515" gives (1 << 11) | 515 = 2563.
      if(secondDelimit == -1)
      {
        field1 = new Integer(groupString.substring(0, firstDelimit)).intValue();
        field2 = new Integer(groupString.substring(firstDelimit + 1)).intValue();
        if((field1 > 0x0F) | (field2 > 0x7FF) | (field1 < 0) | (field2 < 0))
          throw new IllegalArgumentException("group value out of range");

        return (field1 << 11) | field2;
      }

      // Three-level form; a further slash stays inside field3's substring and fails to parse.
      // Example: "1/2/3" gives 2048 | 512 | 3 = 2563, the same value as "1/515".
      field1 = new Integer(groupString.substring(0, firstDelimit)).intValue();
      field2 = new Integer(groupString.substring(firstDelimit + 1, secondDelimit)).intValue();
      field3 = new Integer(groupString.substring(secondDelimit + 1)).intValue();

      if((field1 > 0x0F) | (field2 > 0x07) | (field3 > 0xFF) | (field1 < 0) | (field2 < 0) | (field3 < 0))
        throw new IllegalArgumentException("group value out of range");

      return (field1 << 11) | (field2 << 8) | field3;
    }
    catch(NumberFormatException nfe)
    {
      // A parse failure in any of the fields is reported here as IllegalArgumentException.
      throw new IllegalArgumentException("group value field1 not a number");
    }
  }

  /**
   * Return true if the string parses as a group address.
   */
  public static final boolean isValidGroupAddress(String groupString)
  {
    try
    {
      // A null string throws NullPointerException inside the parse, and the catch below turns that
      // into false.
      groupStringToInteger(groupString);
      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }

  /**
   * Convert an integer Eib device address to its string representation.
   * Address is in the format a.b.c.
   */
  public static final String individualIntegerToString(int individualAddress)
  {
    // Example: 0x1203 gives "1.2.3".
    return new StringBuffer().append((individualAddress & 0xF000) >>> 12 ).append('.').
                              append((individualAddress & 0x0F00) >>> 8  ).append('.').
                              append(individualAddress & 0xFF).toString();
  }


  /**
   * Convert a byte[] IP address to its dotted decimal string representation.
   */
  public static final String byteArrayIpToStringIp(byte[] ip)
  {
    // Masking with 0xff turns signed bytes into 0..255, so (byte)0xC0 prints as 192. Only the
    // first four elements are read.
    return new StringBuffer(Integer.toString(ip[0] & 0xff)).append('.').
                                     append(Integer.toString(ip[1] & 0xff)).append('.').
                                     append(Integer.toString(ip[2] & 0xff)).append('.').
                                     append(Integer.toString(ip[3] & 0xff)).toString();
  }


  /**
   * Convert dotted decimal string IP address to byte[] representation.
   */
  public static final byte[] stringIpToByteArrayIp(String ip) throws UnknownHostException
  {
    if((ip == null) || (ip.equals(""))) throw new UnknownHostException("Invalid IP address! " + ip);
    StringTokenizer st = new StringTokenizer(ip, ".");
    // Exactly four dot-separated tokens are required.
    if(st.countTokens() != 4) throw new UnknownHostException("Invalid IP address! " + ip);

    int octet0, octet1, octet2, octet3;
    try
    {
      octet0 = Integer.parseInt(st.nextToken());
      octet1 = Integer.parseInt(st.nextToken());
      octet2 = Integer.parseInt(st.nextToken());
      octet3 = Integer.parseInt(st.nextToken());
    }
    catch(NumberFormatException e)
    {
      throw new UnknownHostException("Invalid IP address! " + ip);
    }

    // parseInt accepts values such as 300 or -1, which would wrap when cast to a byte, so each
    // octet is range-checked first.
    if((octet0 < 0) | (octet0 > 255)) throw new UnknownHostException("Invalid IP address! " + ip);
    if((octet1 < 0) | (octet1 > 255)) throw new UnknownHostException("Invalid IP address! " + ip);
    if((octet2 < 0) | (octet2 > 255)) throw new UnknownHostException("Invalid IP address! " + ip);
    if((octet3 < 0) | (octet3 > 255)) throw new UnknownHostException("Invalid IP address! " + ip);

    byte[] addr = new byte[4];
    // Octets from 128 to 255 are stored as negative bytes; 200 becomes -56.
    addr[0] = (byte) octet0;
    addr[1] = (byte) octet1;
    addr[2] = (byte) octet2;
    addr[3] = (byte) octet3;
    return addr;
  }

  public static final int ipHash(byte[] ip)
  {
    return  ip[3]        & 0xff    |
           (ip[2] <<  8) & 0xff00  |
           (ip[1] << 16) & 0xff0000|
           (ip[0] << 24) & 0xff000000;
  }
  
  public static final float getFloat16Value(byte[] apdu) throws IllegalArgumentException
  {
    if(!(apdu.length == 2)) throw new IllegalArgumentException("Invalid data length for float value");
          
    // Bit 15 is the sign, bits 11-14 are the exponent E and bits 0-10 are the mantissa M, so the
    // value is 0.01 * M * 2^E. Example: 0x0C1A has E = 1 and M = 1050, giving 10.50 * 2 = 21.0.
    int raw = ((apdu[0] & 0xFF) << 8) | (apdu[1] & 0xFF);
    boolean sign = false;
    if ((raw & 0x8000) == 0x8000)
      sign = true;
    int mantissa = raw & 0x07FF;
    int exponent = (raw >>> 11) & 0x000f;

    if (sign)
    {    
      // A negative mantissa is an 11-bit two's complement, so this recovers its magnitude: 0x7FF
      // becomes 1, and 0 becomes 2048.
      mantissa = (~mantissa & 0x07FF)+1;  
    }

    float finalValue =(float)( (mantissa / 100.0) * (float)Math.pow(2, exponent) );

    if (sign)
    {    
      finalValue = finalValue * -1.0f;
    }

    return finalValue;
  }
  
  
  public static final float getFloat32Value(byte[] apdu) throws IllegalArgumentException
  {
    if(!(apdu.length == 4)) throw new IllegalArgumentException("Invalid data length for float value");
    
    // The four bytes are read big-endian as IEEE 754 single-precision bits.
    int bits = (((apdu[0] & 0xff) << 24) | ((apdu[1] & 0xff) << 16) |
            ((apdu[2] & 0xff) << 8)  | (apdu[3] & 0xff));
    return Float.intBitsToFloat(bits);
  }

  public static final byte[] encodeFloat16ToBytes(double value)
  {
    
    // These are the limits of the 2-byte format: -20.48 * 2^15 and 20.47 * 2^15.
    if (value < -671088.64)
      value = -671088.64;
    if (value > 670760.96)
      value = 670760.96;

    byte[] data = new byte[2];
    int intValue;
    int mantissa;
    int exponent = 0;
    int sign = 0;

    // the mantissa is always derived from the unscaled value
    int rawValue = (int)(value * 100.0);
    // Scaling by 100 and casting truncates toward zero, so 21.005 becomes 2100.
    intValue = rawValue;
    
    // Negative values are handled through the one's complement -rawValue - 1, reduced until it
    // fits in 11 bits, then inverted. Example: -1.00 gives raw -100, then intValue 99, then
    // mantissa 0x79C, which decodes back to -100 hundredths.
    if (rawValue < 0)
    {
      sign = 0x8000;
      intValue = -rawValue - 1;
      while (intValue > 2047)
      {
        exponent++;              
        intValue = (-rawValue - 1) / (int)Math.pow(2, exponent);
      }      
      mantissa = ( (~intValue)&0x7FF );
      
    }
    else
    {
      // The exponent rises until rawValue / 2^E is at most 2047, and the division drops low bits.
      // Example: 21.0 gives 2100, so E = 1 and M = 1050, encoded as 0x0C1A.
      while (intValue > 2047)
      {
        exponent++;              
        intValue = rawValue / (int)Math.pow(2, exponent);
      }
      mantissa = intValue;         
    }

    int encodedValue = sign | (exponent << 11) | mantissa;
    
    data[0] = (byte)((encodedValue >>> 8) & 0xFF);
    data[1] = (byte)(encodedValue & 0xFF);

    return data;                        
  }

  public static final byte[] encodeFloat32ToBytes(double value)
  {
    // Clamping keeps the float cast finite rather than infinite.
    if (value < -Float.MAX_VALUE)
      value = -Float.MAX_VALUE;
    if (value > Float.MAX_VALUE)
      value = Float.MAX_VALUE;

    byte[] data = new byte[4];
    int intbits = Float.floatToIntBits((float)value);
    data[0] = (byte)((intbits >>> 24) & 0xFF);                
    data[1] = (byte)((intbits >>> 16) & 0xFF);                
    data[2] = (byte)((intbits >>> 8) & 0xFF);                
    data[3] = (byte)((intbits & 0xFF));                
    return data;                        
  }
  
  public static final byte[] timeToBytes(BKnxTime time) throws IllegalArgumentException
  {    
    byte[] tData = new byte[3];
    tData[2] = (byte)time.getTime().getSecond();
    tData[1] = (byte)time.getTime().getMinute();
    tData[0] = (byte)time.getTime().getHour();
    // Ordinals above 7 lose bits when shifted and cast to a byte.
    int dowValue = time.getDayOfWeek().getOrdinal();

    // Byte 0 holds the day of week in bits 5-7 and the hour in bits 0-4. Example: ordinal 1 and
    // hour 14 give 0x2E.
    tData[0] = (byte)(tData[0] | (byte)(dowValue << 5));
    
    return tData;
  }
  
  public static final byte[] dateToBytes(BAbsTime time) throws IllegalArgumentException
  {    
    byte[] tData = new byte[3];
    // The year is kept as two digits, modulo 100, and the bytes are ordered day, month, year.
    tData[2] = (byte)(time.getYear() % 100);
    tData[1] = (byte)time.getMonth().getMonthOfYear();
    tData[0] = (byte)time.getDay();
    return tData;
  }
    
}
