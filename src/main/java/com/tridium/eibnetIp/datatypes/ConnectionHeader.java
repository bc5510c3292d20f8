package com.tridium.eibnetIp.datatypes;

/**
 * ConnectionHeader is the connection header of a KNXnet/IP tunnelling
 * frame: channel id, sequence counter and status.
 */
public class ConnectionHeader
{
  public int getId() { return id; }
  public void setId(int v) { id = v; }

  public int getSequenceCounter() { return sequenceCounter; }
  public void setSequenceCounter(int v) { sequenceCounter = v; }

  public int getStatus() { return status; }
  public void setStatus(int v) { status = v; }

  private int id;
  private int sequenceCounter;
  private int status;
}
