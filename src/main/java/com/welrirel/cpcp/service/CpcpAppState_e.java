/*
 * A fixed set of application-state constants, each pairing a name with an integer. INACTIVE takes
 * its integer from CpcpServiceCInterfaceJNI.INACTIVE_get(), and each later constant counts up by
 * one from it. swigToEnum turns an integer back into its constant, and toString returns the name.
 */
package com.welrirel.cpcp.service;

public final class CpcpAppState_e {
  public final static CpcpAppState_e INACTIVE = new CpcpAppState_e("INACTIVE", CpcpServiceCInterfaceJNI.INACTIVE_get());
  public final static CpcpAppState_e ACTIVE = new CpcpAppState_e("ACTIVE");
  public final static CpcpAppState_e BACKGROUND = new CpcpAppState_e("BACKGROUND");
  public final static CpcpAppState_e SUSPENDED = new CpcpAppState_e("SUSPENDED");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * First checks the array slot whose index equals the value, which succeeds when the values run 0
   * to 3. Otherwise it scans all four constants. If the first value were 5, then 7 would miss the
   * index check (the array has only four slots) and the scan would return BACKGROUND. An unmatched
   * value throws IllegalArgumentException.
   */
  public static CpcpAppState_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CpcpAppState_e.class + " with value " + swigValue);
  }

  private CpcpAppState_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CpcpAppState_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CpcpAppState_e(String swigName, CpcpAppState_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static fields are set in the order they appear, so the constants above have already advanced
   * swigNext before the next line resets it to 0. The reset does no harm because every constructor
   * has finished by then.
   */
  private static CpcpAppState_e[] swigValues = { INACTIVE, ACTIVE, BACKGROUND, SUSPENDED };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
