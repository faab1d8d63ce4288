/*
 * Represents native file-transfer status codes as seven Java constants, from completed and in
 * progress to cancelled, save failure and not available. CPCP_FILE_COMPLETED takes its code from
 * native code, and the rest follow consecutively in declaration order.
 */
package com.welrirel.cpcp.service;

public final class CpcpFileStatus_e {
  public final static CpcpFileStatus_e CPCP_FILE_COMPLETED = new CpcpFileStatus_e("CPCP_FILE_COMPLETED", CpcpServiceCInterfaceJNI.CPCP_FILE_COMPLETED_get());
  public final static CpcpFileStatus_e CPCP_FILE_FAILURE = new CpcpFileStatus_e("CPCP_FILE_FAILURE");
  public final static CpcpFileStatus_e CPCP_FILE_IN_PROGRESS = new CpcpFileStatus_e("CPCP_FILE_IN_PROGRESS");
  public final static CpcpFileStatus_e CPCP_FILE_CANCELLING = new CpcpFileStatus_e("CPCP_FILE_CANCELLING");
  public final static CpcpFileStatus_e CPCP_FILE_CANCELLED = new CpcpFileStatus_e("CPCP_FILE_CANCELLED");
  public final static CpcpFileStatus_e CPCP_FILE_SAVE_FAILED = new CpcpFileStatus_e("CPCP_FILE_SAVE_FAILED");
  public final static CpcpFileStatus_e CPCP_FILE_STATUS_NOT_AVAILABLE = new CpcpFileStatus_e("CPCP_FILE_STATUS_NOT_AVAILABLE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Looks up by index first and then by scanning. With a native start of 0, code 5 returns
   * CPCP_FILE_SAVE_FAILED directly, while code 7 or -1 matches nothing and throws.
   */
  public static CpcpFileStatus_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CpcpFileStatus_e.class + " with value " + swigValue);
  }

  private CpcpFileStatus_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets the counter to one past the native code, so CPCP_FILE_FAILURE follows directly after it.
   */
  private CpcpFileStatus_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CpcpFileStatus_e(String swigName, CpcpFileStatus_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Kept in declaration order so that, when codes start at 0, each index equals its constant's
   * code.
   */
  private static CpcpFileStatus_e[] swigValues = { CPCP_FILE_COMPLETED, CPCP_FILE_FAILURE, CPCP_FILE_IN_PROGRESS, CPCP_FILE_CANCELLING, CPCP_FILE_CANCELLED, CPCP_FILE_SAVE_FAILED, CPCP_FILE_STATUS_NOT_AVAILABLE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
