/*
 * A fixed set of channel-lifecycle constants, each pairing a name with an integer.
 * COMM_CHANNEL_NOT_CONFIGURED takes its integer from CpcpServiceCInterfaceJNI, and the seven later
 * states count up by one from it. swigToEnum turns an integer back into its constant, and toString
 * gives the name.
 */
package com.welrirel.cpcp.service;

public final class CpcpCommChannelState_e {
  /**
   * If COMM_CHANNEL_NOT_CONFIGURED_get() returns 0, the states number 0 to 7 in the order
   * declared, and COMM_CHANNEL_CLOSED is 7, the same as AidlCommChannelState. Inserting a new
   * state here would shift every later value by one.
   */
  public final static CpcpCommChannelState_e COMM_CHANNEL_NOT_CONFIGURED = new CpcpCommChannelState_e("COMM_CHANNEL_NOT_CONFIGURED", CpcpServiceCInterfaceJNI.COMM_CHANNEL_NOT_CONFIGURED_get());
  public final static CpcpCommChannelState_e COMM_CHANNEL_RECONFIGURING = new CpcpCommChannelState_e("COMM_CHANNEL_RECONFIGURING");
  public final static CpcpCommChannelState_e COMM_CHANNEL_CONFIGURED = new CpcpCommChannelState_e("COMM_CHANNEL_CONFIGURED");
  public final static CpcpCommChannelState_e COMM_CHANNEL_ACTIVE = new CpcpCommChannelState_e("COMM_CHANNEL_ACTIVE");
  public final static CpcpCommChannelState_e COMM_CHANNEL_STOPPED = new CpcpCommChannelState_e("COMM_CHANNEL_STOPPED");
  public final static CpcpCommChannelState_e COMM_CHANNEL_SLEEPING = new CpcpCommChannelState_e("COMM_CHANNEL_SLEEPING");
  public final static CpcpCommChannelState_e COMM_CHANNEL_CLOSING = new CpcpCommChannelState_e("COMM_CHANNEL_CLOSING");
  public final static CpcpCommChannelState_e COMM_CHANNEL_CLOSED = new CpcpCommChannelState_e("COMM_CHANNEL_CLOSED");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * First uses the value as an index and checks that the slot holds that value. If not, it scans
   * all eight states. If nothing matches, it throws IllegalArgumentException instead of returning
   * null, so callers passing an integer from elsewhere must handle the exception.
   */
  public static CpcpCommChannelState_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CpcpCommChannelState_e.class + " with value " + swigValue);
  }

  /**
   * swigNext is shared by every constructor call of this class during class initialization, so the
   * value each state gets depends on how many states were built before it.
   */
  private CpcpCommChannelState_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CpcpCommChannelState_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CpcpCommChannelState_e(String swigName, CpcpCommChannelState_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Lists the states in declaration order, so that when values start at 0 each state's index
   * equals its value and swigToEnum can find it without scanning.
   */
  private static CpcpCommChannelState_e[] swigValues = { COMM_CHANNEL_NOT_CONFIGURED, COMM_CHANNEL_RECONFIGURING, COMM_CHANNEL_CONFIGURED, COMM_CHANNEL_ACTIVE, COMM_CHANNEL_STOPPED, COMM_CHANNEL_SLEEPING, COMM_CHANNEL_CLOSING, COMM_CHANNEL_CLOSED };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
