/*
 * A fixed set of channel-selection constants, each pairing a name with an integer. ANY_CHANNEL
 * takes its integer from CpcpServiceCInterfaceJNI, and the nine constants after it count up by
 * one. swigToEnum turns an integer back into its constant. Unlike
 * AidlCommChannelSelectionType.validType, nothing here limits which of the ten constants may be
 * used.
 */
package com.welrirel.cpcp.service;

public final class CpcpCommChannelSelectionType_e {
  /**
   * The first constant sets the base for the rest. If ANY_CHANNEL_get() returns 0, WIFI_CHANNELS
   * is 2, NO_CHANNELS is 8 and VPN_CHANNELS is 9, the same as the integer codes in
   * AidlCommChannelSelectionType. A different base moves all ten values by that amount.
   */
  public final static CpcpCommChannelSelectionType_e ANY_CHANNEL = new CpcpCommChannelSelectionType_e("ANY_CHANNEL", CpcpServiceCInterfaceJNI.ANY_CHANNEL_get());
  public final static CpcpCommChannelSelectionType_e ETHERNET_CHANNELS = new CpcpCommChannelSelectionType_e("ETHERNET_CHANNELS");
  public final static CpcpCommChannelSelectionType_e WIFI_CHANNELS = new CpcpCommChannelSelectionType_e("WIFI_CHANNELS");
  public final static CpcpCommChannelSelectionType_e CELLULAR_CHANNELS = new CpcpCommChannelSelectionType_e("CELLULAR_CHANNELS");
  public final static CpcpCommChannelSelectionType_e BLUETOOTH_CHANNELS = new CpcpCommChannelSelectionType_e("BLUETOOTH_CHANNELS");
  public final static CpcpCommChannelSelectionType_e NFC_CHANNELS = new CpcpCommChannelSelectionType_e("NFC_CHANNELS");
  public final static CpcpCommChannelSelectionType_e MODEM_CHANNELS = new CpcpCommChannelSelectionType_e("MODEM_CHANNELS");
  public final static CpcpCommChannelSelectionType_e ALL_CHANNELS = new CpcpCommChannelSelectionType_e("ALL_CHANNELS");
  public final static CpcpCommChannelSelectionType_e NO_CHANNELS = new CpcpCommChannelSelectionType_e("NO_CHANNELS");
  public final static CpcpCommChannelSelectionType_e VPN_CHANNELS = new CpcpCommChannelSelectionType_e("VPN_CHANNELS");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With values 0 to 9, an input of 8 goes straight to swigValues[8], which is NO_CHANNELS. If the
   * base were 1, the same input would fail the first check because swigValues[8] would hold 9. The
   * scan would then find MODEM_CHANNELS. A value outside the range throws
   * IllegalArgumentException.
   */
  public static CpcpCommChannelSelectionType_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CpcpCommChannelSelectionType_e.class + " with value " + swigValue);
  }

  private CpcpCommChannelSelectionType_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Fixes the value explicitly and sets the counter to one past it, so the constructor that takes
   * only a name continues the sequence from here.
   */
  private CpcpCommChannelSelectionType_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives the new constant the same integer as an existing one and continues numbering after it.
   * With such an alias, swigToEnum returns whichever of the two comes first in swigValues.
   */
  private CpcpCommChannelSelectionType_e(String swigName, CpcpCommChannelSelectionType_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CpcpCommChannelSelectionType_e[] swigValues = { ANY_CHANNEL, ETHERNET_CHANNELS, WIFI_CHANNELS, CELLULAR_CHANNELS, BLUETOOTH_CHANNELS, NFC_CHANNELS, MODEM_CHANNELS, ALL_CHANNELS, NO_CHANNELS, VPN_CHANNELS };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
