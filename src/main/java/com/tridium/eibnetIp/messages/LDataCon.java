package com.tridium.eibnetIp.messages;

public class LDataCon extends CEmiMessage
{

  /**
   * Test if error status
   * @return isError
   */
  public boolean isError()
  {
    return isConfirmError();
  }

  /**
   * Return error message string
   * @return String error message
   */
  public String getErrorMessage()
  {
    return "error";
  }

  /**
   * @return  the confirmError
   */
  public boolean isConfirmError()
  {
    return !confirmOk;
  }

  public void setConfirmError(boolean b)
  {
    // The flag is stored inverted as confirmOk, so isConfirmError and isError return the value of
    // b set here.
    confirmOk = !b;
  }

  /**
   * constructor
   *
   * @param bytes packet bytes
   */
  public LDataCon(byte[] bytes)
  {
    this.bytes = bytes;
  }

}
