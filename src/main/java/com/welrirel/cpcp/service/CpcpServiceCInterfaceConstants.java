/*
 * Both values are read from native code when the interface initializes, so they are not
 * compile-time constants.
 */
package com.welrirel.cpcp.service;

public interface CpcpServiceCInterfaceConstants {
  public final static int CPCP_DISCOVERY_PORT_NUMBER = CpcpServiceCInterfaceJNI.CPCP_DISCOVERY_PORT_NUMBER_get();
  public final static int JNI_INVALID_MEMORY_ID = CpcpServiceCInterfaceJNI.JNI_INVALID_MEMORY_ID_get();
}
