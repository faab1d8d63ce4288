/*
 * Gives Java constants for the native data-transfer status codes, such as completed, pending,
 * cancelled or not available. CPCP_DATA_COMPLETED reads its code from native code, and the eight
 * constants after it take consecutive codes from the shared counter swigNext, in declaration
 * order. swigValue exposes a constant's code, and swigToEnum maps a code back to its constant.
 */
package com.welrirel.cpcp.service;

public final class CpcpDataStatus_e {
  public final static CpcpDataStatus_e CPCP_DATA_COMPLETED = new CpcpDataStatus_e("CPCP_DATA_COMPLETED", CpcpServiceCInterfaceJNI.CPCP_DATA_COMPLETED_get());
  public final static CpcpDataStatus_e CPCP_DATA_FAILURE = new CpcpDataStatus_e("CPCP_DATA_FAILURE");
  public final static CpcpDataStatus_e CPCP_DATA_PENDING = new CpcpDataStatus_e("CPCP_DATA_PENDING");
  public final static CpcpDataStatus_e CPCP_DATA_SENDING = new CpcpDataStatus_e("CPCP_DATA_SENDING");
  public final static CpcpDataStatus_e CPCP_DATA_RECEIVED = new CpcpDataStatus_e("CPCP_DATA_RECEIVED");
  public final static CpcpDataStatus_e CPCP_DATA_RESPONDING = new CpcpDataStatus_e("CPCP_DATA_RESPONDING");
  public final static CpcpDataStatus_e CPCP_DATA_CANCELLING = new CpcpDataStatus_e("CPCP_DATA_CANCELLING");
  public final static CpcpDataStatus_e CPCP_DATA_CANCELLED = new CpcpDataStatus_e("CPCP_DATA_CANCELLED");
  public final static CpcpDataStatus_e CPCP_DATA_STATUS_NOT_AVAILABLE = new CpcpDataStatus_e("CPCP_DATA_STATUS_NOT_AVAILABLE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Returns the constant at index swigValue when its code matches, which holds whenever the run
   * starts at 0; otherwise it searches every entry. If the native start were 10, code 13 fails the
   * index check (13 >= 9), and the loop returns CPCP_DATA_SENDING.
   */
  public static CpcpDataStatus_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CpcpDataStatus_e.class + " with value " + swigValue);
  }

  private CpcpDataStatus_e(String swigName) {
    this.swigName = swigName;
    // Post-increment: this constant takes the current counter and leaves it one higher for the
    // next declaration.
    this.swigValue = swigNext++;
  }

  private CpcpDataStatus_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CpcpDataStatus_e(String swigName, CpcpDataStatus_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CpcpDataStatus_e[] swigValues = { CPCP_DATA_COMPLETED, CPCP_DATA_FAILURE, CPCP_DATA_PENDING, CPCP_DATA_SENDING, CPCP_DATA_RECEIVED, CPCP_DATA_RESPONDING, CPCP_DATA_CANCELLING, CPCP_DATA_CANCELLED, CPCP_DATA_STATUS_NOT_AVAILABLE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
