/*
 * Turns the integer result codes of the native service into Java constants and back again, from
 * CPCP_SUCCESS through failures such as timeouts, bad parameters and channel errors. Only
 * CPCP_SUCCESS asks native code for its number. The constant after it takes swigNext, which is set
 * one past that number, and each later constant takes swigNext and bumps it. The 28 codes are
 * therefore consecutive in declaration order, and inserting or moving a constant shifts the code
 * of every one after it.
 */
package com.welrirel.cpcp.service;

public final class CpcpError_e {
  /**
   * Must stay first: its explicit code seeds the counter that numbers every constant below it.
   */
  public final static CpcpError_e CPCP_SUCCESS = new CpcpError_e("CPCP_SUCCESS", CpcpServiceCInterfaceJNI.CPCP_SUCCESS_get());
  public final static CpcpError_e CPCP_FAILURE = new CpcpError_e("CPCP_FAILURE");
  public final static CpcpError_e CPCP_NOT_INITIALIZED = new CpcpError_e("CPCP_NOT_INITIALIZED");
  public final static CpcpError_e CPCP_ALREADY_INITIALIZED = new CpcpError_e("CPCP_ALREADY_INITIALIZED");
  public final static CpcpError_e CPCP_DESTINATION_NOT_FOUND = new CpcpError_e("CPCP_DESTINATION_NOT_FOUND");
  public final static CpcpError_e CPCP_NOT_SUPPORTED = new CpcpError_e("CPCP_NOT_SUPPORTED");
  public final static CpcpError_e CPCP_BAD_FILE = new CpcpError_e("CPCP_BAD_FILE");
  public final static CpcpError_e CPCP_BAD_HANDLE = new CpcpError_e("CPCP_BAD_HANDLE");
  public final static CpcpError_e CPCP_BAD_PARAMETER = new CpcpError_e("CPCP_BAD_PARAMETER");
  public final static CpcpError_e CPCP_NO_RESOURCES = new CpcpError_e("CPCP_NO_RESOURCES");
  public final static CpcpError_e CPCP_COMMUNICATION_ERROR = new CpcpError_e("CPCP_COMMUNICATION_ERROR");
  public final static CpcpError_e CPCP_BAD_COMM_CHANNEL = new CpcpError_e("CPCP_BAD_COMM_CHANNEL");
  public final static CpcpError_e CPCP_MATCH_NOT_FOUND = new CpcpError_e("CPCP_MATCH_NOT_FOUND");
  public final static CpcpError_e CPCP_FILE_TRANSFER_REJECTED = new CpcpError_e("CPCP_FILE_TRANSFER_REJECTED");
  public final static CpcpError_e CPCP_TRANSFER_CANCELLED = new CpcpError_e("CPCP_TRANSFER_CANCELLED");
  public final static CpcpError_e CPCP_OPERATION_NOT_SUPPORTED = new CpcpError_e("CPCP_OPERATION_NOT_SUPPORTED");
  public final static CpcpError_e CPCP_OPERATION_NOT_SUPPORTED_BY_DESTINATION = new CpcpError_e("CPCP_OPERATION_NOT_SUPPORTED_BY_DESTINATION");
  public final static CpcpError_e CPCP_NO_NETWORK_CONNECTION = new CpcpError_e("CPCP_NO_NETWORK_CONNECTION");
  public final static CpcpError_e CPCP_TIMEOUT = new CpcpError_e("CPCP_TIMEOUT");
  public final static CpcpError_e CPCP_SERVICE_FAILURE = new CpcpError_e("CPCP_SERVICE_FAILURE");
  public final static CpcpError_e CPCP_TOO_MANY_COMM_CHANNELS = new CpcpError_e("CPCP_TOO_MANY_COMM_CHANNELS");
  public final static CpcpError_e CPCP_UNSUPPORTED_COMM_CHANNEL_TYPE = new CpcpError_e("CPCP_UNSUPPORTED_COMM_CHANNEL_TYPE");
  public final static CpcpError_e CPCP_UNKNOWN_COMM_CHANNEL = new CpcpError_e("CPCP_UNKNOWN_COMM_CHANNEL");
  public final static CpcpError_e CPCP_COMM_CHANNEL_ERROR = new CpcpError_e("CPCP_COMM_CHANNEL_ERROR");
  public final static CpcpError_e CPCP_BAD_COMM_CHANNEL_STATE = new CpcpError_e("CPCP_BAD_COMM_CHANNEL_STATE");
  public final static CpcpError_e CPCP_DUPLICATE_COMM_CHANNEL = new CpcpError_e("CPCP_DUPLICATE_COMM_CHANNEL");
  public final static CpcpError_e CPCP_APPLICATION_ERROR = new CpcpError_e("CPCP_APPLICATION_ERROR");
  public final static CpcpError_e CPCP_INTERNAL_EXCEPTION = new CpcpError_e("CPCP_INTERNAL_EXCEPTION");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With a native start of 0, a code is its own index, so 8 returns swigValues[8],
   * CPCP_BAD_PARAMETER, without a scan. With any other start the index check fails or mismatches,
   * and the loop compares all 28 entries. A code outside the run, such as start+28, throws
   * IllegalArgumentException instead of returning null.
   */
  public static CpcpError_e swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CpcpError_e.class + " with value " + swigValue);
  }

  private CpcpError_e(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Used only for CPCP_SUCCESS; it moves swigNext to code+1, so CPCP_FAILURE becomes code+1,
   * CPCP_NOT_INITIALIZED code+2, and so on.
   */
  private CpcpError_e(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives a new name the same code as another constant and numbers later constants after it;
   * swigToEnum would return whichever of the two comes first in swigValues.
   */
  private CpcpError_e(String swigName, CpcpError_e swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CpcpError_e[] swigValues = { CPCP_SUCCESS, CPCP_FAILURE, CPCP_NOT_INITIALIZED, CPCP_ALREADY_INITIALIZED, CPCP_DESTINATION_NOT_FOUND, CPCP_NOT_SUPPORTED, CPCP_BAD_FILE, CPCP_BAD_HANDLE, CPCP_BAD_PARAMETER, CPCP_NO_RESOURCES, CPCP_COMMUNICATION_ERROR, CPCP_BAD_COMM_CHANNEL, CPCP_MATCH_NOT_FOUND, CPCP_FILE_TRANSFER_REJECTED, CPCP_TRANSFER_CANCELLED, CPCP_OPERATION_NOT_SUPPORTED, CPCP_OPERATION_NOT_SUPPORTED_BY_DESTINATION, CPCP_NO_NETWORK_CONNECTION, CPCP_TIMEOUT, CPCP_SERVICE_FAILURE, CPCP_TOO_MANY_COMM_CHANNELS, CPCP_UNSUPPORTED_COMM_CHANNEL_TYPE, CPCP_UNKNOWN_COMM_CHANNEL, CPCP_COMM_CHANNEL_ERROR, CPCP_BAD_COMM_CHANNEL_STATE, CPCP_DUPLICATE_COMM_CHANNEL, CPCP_APPLICATION_ERROR, CPCP_INTERNAL_EXCEPTION };
  /**
   * Static initializers run in text order, so this reset to 0 happens after every constant above
   * is built and does not change their codes.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
