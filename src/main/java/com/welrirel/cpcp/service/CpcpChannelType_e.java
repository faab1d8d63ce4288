/*
 * A fixed set of channel-kind constants, each pairing a name with an integer. UNKNOWN_CHANNEL
 * takes its integer from CpcpServiceCInterfaceJNI, and ETHERNET through VPN follow it one by one.
 * swigToEnum turns an integer back into its constant, and toString gives the name.
 */
package com.welrirel.cpcp.service;

public final class CpcpChannelType_e {
  /**
   * This constructor sets swigNext to one more than the value it is given, so the seven constants
   * after it get the next consecutive values. If UNKNOWN_CHANNEL_get() returns 0, ETHERNET is 1
   * and VPN is 7, the same as in AidlCommChannelType.
   */
  public final static CpcpChannelType_e UNKNOWN_CHANNEL = new CpcpChannelType_e("UNKNOWN_CHANNEL", CpcpServiceCInterfaceJNI.UNKNOWN_CHANNEL_get());
  public final static CpcpChannelType_e ETHERNET = new CpcpChannelType_e("ETHERNET");
  public final static CpcpChannelType_e WIFI = new CpcpChannelType_e("WIFI");
  public final static CpcpChannelType_e CELLULAR = new CpcpChannelType_e("CELLULAR");
  public final static CpcpChannelType_e BLUETOOTH = new CpcpChannelType_e("BLUETOOTH");
  public final static CpcpChannelType_e NFC = new CpcpChannelType_e("NFC");
  public final static CpcpChannelType_e MODEM = new CpcpChannelType_e("MODEM");
  public final static CpcpChannelType_e VPN = new CpcpChannelType_e("VPN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Checks the slot whose index equals the value, then scans all eight constants, then throws
   * IllegalArgumentException. With values 0 to 7, an input of 4 returns swigValues[4], which is
   * BLUETOOTH, straight away. An input of 8 or -1 fails the bounds check, finds no match in the
   * scan and throws.
   */
  public static CpcpChannelType_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CpcpChannelType_e.class + " with value " + swigValue);
  }

  /**
   * Takes the current counter as its value and then increments it. The constants must therefore
   * stay declared in this order, because moving one changes the number it gets.
   */
  private CpcpChannelType_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CpcpChannelType_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CpcpChannelType_e(String swigName, CpcpChannelType_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The order of this array must match the order of the declarations above, or the index check in
   * swigToEnum stops finding values directly.
   */
  private static CpcpChannelType_e[] swigValues = { UNKNOWN_CHANNEL, ETHERNET, WIFI, CELLULAR, BLUETOOTH, NFC, MODEM, VPN };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
