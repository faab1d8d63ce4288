/*
 * Maps communication-state event codes from the native layer onto fixed Java constants and back.
 * The first constant takes its code from a native getter, and each later constant numbers itself
 * one past the one before, so the codes form a consecutive run starting at that native value.
 * swigToEnum turns a received int back into the matching constant.
 */
package com.welrirel.cpcp.service;

public final class CpcpCommStateEvent_e {
  public final static CpcpCommStateEvent_e INTERFACE_DISCONNECTED = new CpcpCommStateEvent_e("INTERFACE_DISCONNECTED", CpcpServiceCInterfaceJNI.INTERFACE_DISCONNECTED_get());
  public final static CpcpCommStateEvent_e INTERFACE_REMOVED = new CpcpCommStateEvent_e("INTERFACE_REMOVED");
  public final static CpcpCommStateEvent_e INTERFACE_CONNECTED = new CpcpCommStateEvent_e("INTERFACE_CONNECTED");
  public final static CpcpCommStateEvent_e INTERFACE_CONFIG_CHANGE = new CpcpCommStateEvent_e("INTERFACE_CONFIG_CHANGE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static CpcpCommStateEvent_e swigToEnum(int swigValue) {
    // Fast path: when the run starts at 0, a code equals its array index, so 2 gives
    // INTERFACE_CONNECTED; otherwise the loop below scans, and a code that matches nothing throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CpcpCommStateEvent_e.class + " with value " + swigValue);
  }

  private CpcpCommStateEvent_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CpcpCommStateEvent_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Records the explicit code so that the next constant, which has only a name, gets code+1.
    swigNext = swigValue+1;
  }

  private CpcpCommStateEvent_e(String swigName, CpcpCommStateEvent_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CpcpCommStateEvent_e[] swigValues = { INTERFACE_DISCONNECTED, INTERFACE_REMOVED, INTERFACE_CONNECTED, INTERFACE_CONFIG_CHANGE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
