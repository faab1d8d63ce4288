/*
 * Exposes static Java entry points for a native service library, each forwarding its arguments
 * unchanged to the matching native method in CpcpServiceCInterfaceJNI. Native integer codes become
 * CpcpError_e values through swigToEnum, and Java enum arguments go down as their swigValue().
 * Struct results come back as native pointers wrapped in Java objects. Most of those wrappers are
 * built as owners of their struct, so their delete() or finalizer frees it, while the two
 * JniGet...Description methods return non-owning views or null. Result codes travel through
 * caller-supplied int arrays, since a Java method has only one return value.
 */
package com.welrirel.cpcp.service;

/**
 * Implementing the constants interface lets callers reach CPCP_DISCOVERY_PORT_NUMBER and
 * JNI_INVALID_MEMORY_ID through this class name as well.
 */
public class CpcpServiceCInterface implements CpcpServiceCInterfaceConstants {

  /**
   * The returned wrapper is marked as owner of the native status struct, so its delete() or
   * finalizer frees that struct. The result codes are left in the caller's arrays rather than
   * returned.
   */
  public static com.welrirel.cpcp.service.Cpcp_DataStatusInfo_t JniCamCancelSendData(String pszAppHandle, String pszDeviceHandle, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_DataStatusInfo_t(CpcpServiceCInterfaceJNI.JniCamCancelSendData(pszAppHandle, pszDeviceHandle, pnResultCode, pnDetailedResultCode), true);
  }

  public static com.welrirel.cpcp.service.Cpcp_FileStatusInfo_t JniCamCancelSendFile(String pszAppHandle, String pszDeviceHandle, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_FileStatusInfo_t(CpcpServiceCInterfaceJNI.JniCamCancelSendFile(pszAppHandle, pszDeviceHandle, pnResultCode, pnDetailedResultCode), true);
  }

  /**
   * Returns no value and takes no code arrays, so this call reports no result code to Java.
   */
  public static void JniCamDeinitialize(String pszToken) {
    CpcpServiceCInterfaceJNI.JniCamDeinitialize(pszToken);
  }

  /**
   * Returns the native String directly; nTimeoutMs and the version bounds are passed down with no
   * check on this side.
   */
  public static String JniCamFindApplicationAsync(String pszApplicationType, String pszMinVersion, String pszMaxVersion, String pszDeviceHandle, String pszToken, int nTimeoutMs, int[] pnResultCode, int[] pnDetailedResultCode) {
    return CpcpServiceCInterfaceJNI.JniCamFindApplicationAsync(pszApplicationType, pszMinVersion, pszMaxVersion, pszDeviceHandle, pszToken, nTimeoutMs, pnResultCode, pnDetailedResultCode);
  }

  /**
   * The long array pnAppListSize is handed to native code together with the two code arrays, and
   * the native int result is mapped to a CpcpError_e by swigToEnum.
   */
  public static CpcpError_e JniCamFindApplicationByUrl(String pszAppUrl, String pszAppType, String pszDeviceHandle, String pszToken, String pszListToken, long[] pnAppListSize, int[] pnResultCode, int[] pnDetailedResultCode) {
    return CpcpError_e.swigToEnum(CpcpServiceCInterfaceJNI.JniCamFindApplicationByUrl(pszAppUrl, pszAppType, pszDeviceHandle, pszToken, pszListToken, pnAppListSize, pnResultCode, pnDetailedResultCode));
  }

  public static String JniCamFindDeviceAsync(String pszDeviceType, String pszDeviceName, String pszToken, int nTimeoutMs, int[] pnResultCode, int[] pnDetailedResultCode) {
    return CpcpServiceCInterfaceJNI.JniCamFindDeviceAsync(pszDeviceType, pszDeviceName, pszToken, nTimeoutMs, pnResultCode, pnDetailedResultCode);
  }

  /**
   * Built with ownership true, like the other struct-returning calls here, so the caller frees the
   * description through delete() or leaves it to the finalizer.
   */
  public static com.welrirel.cpcp.service.Cpcp_DeviceDescription_t JniCamFindDeviceByUrl(String pszDeviceUrl, String pszDeviceType, String pszToken, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_DeviceDescription_t(CpcpServiceCInterfaceJNI.JniCamFindDeviceByUrl(pszDeviceUrl, pszDeviceType, pszToken, pnResultCode, pnDetailedResultCode), true);
  }

  /**
   * Each JniCamFree... and JniFree... method only hands an int identifier to native code and
   * returns nothing. The identifier is not validated here, so JNI_INVALID_MEMORY_ID or a repeated
   * identifier reaches native code as is.
   */
  public static void JniCamFreeApplicationList(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniCamFreeApplicationList(nIdentifier);
  }

  public static void JniCamFreeApplicationMetadata(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniCamFreeApplicationMetadata(nIdentifier);
  }

  public static void JniCamFreeCommChannelList(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniCamFreeCommChannelList(nIdentifier);
  }

  public static void JniCamFreeDeviceDescription(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniCamFreeDeviceDescription(nIdentifier);
  }

  public static void JniCamFreeDeviceMetadata(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniCamFreeDeviceMetadata(nIdentifier);
  }

  public static void JniCamFreeIdentifier(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniCamFreeIdentifier(nIdentifier);
  }

  public static void JniCamFreeSendData(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniCamFreeSendData(nIdentifier);
  }

  public static CpcpError_e JniCamGetApplicationList(String pszAppType, String pszDeviceHandle, String pszToken, long[] pnAppListSize, int[] pnResultCode, int[] pnDetailedResultCode) {
    return CpcpError_e.swigToEnum(CpcpServiceCInterfaceJNI.JniCamGetApplicationList(pszAppType, pszDeviceHandle, pszToken, pnAppListSize, pnResultCode, pnDetailedResultCode));
  }

  public static com.welrirel.cpcp.service.Cpcp_ApplicationMetadata_t JniCamGetApplicationMetadata(String pszAppHandle, String pszDeviceHandle, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_ApplicationMetadata_t(CpcpServiceCInterfaceJNI.JniCamGetApplicationMetadata(pszAppHandle, pszDeviceHandle, pnResultCode, pnDetailedResultCode), true);
  }

  /**
   * eChannelOptions and eChannelFilter are raw ints here, unlike JniCcmAddChannel, which takes an
   * enum and converts it with swigValue().
   */
  public static CpcpError_e JniCamGetCommChannels(String pszDeviceHandle, int eChannelOptions, int eChannelFilter, long[] pnChannelListSize, int[] pnResultCode, int[] pnDetailedResultCode) {
    return CpcpError_e.swigToEnum(CpcpServiceCInterfaceJNI.JniCamGetCommChannels(pszDeviceHandle, eChannelOptions, eChannelFilter, pnChannelListSize, pnResultCode, pnDetailedResultCode));
  }

  public static com.welrirel.cpcp.service.Cpcp_DeviceMetadata_t JniCamGetDeviceMetadata(String pszAppHandle, String pszDeviceHandle, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_DeviceMetadata_t(CpcpServiceCInterfaceJNI.JniCamGetDeviceMetadata(pszAppHandle, pszDeviceHandle, pnResultCode, pnDetailedResultCode), true);
  }

  public static com.welrirel.cpcp.service.Cpcp_FileStatusInfo_t JniCamGetFileStatus(String pszAppHandle, String pszDeviceHandle, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_FileStatusInfo_t(CpcpServiceCInterfaceJNI.JniCamGetFileStatus(pszAppHandle, pszDeviceHandle, pnResultCode, pnDetailedResultCode), true);
  }

  public static com.welrirel.cpcp.service.Cpcp_DataStatusInfo_t JniCamGetSendDataStatus(String pszAppHandle, String pszDeviceHandle, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_DataStatusInfo_t(CpcpServiceCInterfaceJNI.JniCamGetSendDataStatus(pszAppHandle, pszDeviceHandle, pnResultCode, pnDetailedResultCode), true);
  }

  /**
   * oInit's native pointer goes down together with oInit itself, which keeps the Java object
   * reachable so its finalizer cannot free the struct while native code uses it. A null oInit
   * yields pointer 0. The returned results wrapper owns its struct.
   */
  public static com.welrirel.cpcp.service.Cpcp_InitResults_t JniCamInitialize(com.welrirel.cpcp.service.Cpcp_Init_Jni_t oInit, String pszToken, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_InitResults_t(CpcpServiceCInterfaceJNI.JniCamInitialize(com.welrirel.cpcp.service.Cpcp_Init_Jni_t.getCPtr(oInit), oInit, pszToken, pnResultCode, pnDetailedResultCode), true);
  }

  /**
   * Returns the native int unchanged; no mapping to boolean or enum is done here.
   */
  public static int JniCamIsInitialized() {
    return CpcpServiceCInterfaceJNI.JniCamIsInitialized();
  }

  /**
   * Unlike JniCamSendDataAsync, this returns a byte array produced by native code. pbyData and
   * nDataSize are forwarded separately, so nothing here checks that nDataSize fits within
   * pbyData's length.
   */
  public static byte[] JniCamSendData(String pszAppHandle, String pszDeviceHandle, String pszDataFormat, byte[] pbyData, int nDataSize, int[] pnDataSizeSent, int[] pnResultCode, int[] pnDetailedResultCode) {
    return CpcpServiceCInterfaceJNI.JniCamSendData(pszAppHandle, pszDeviceHandle, pszDataFormat, pbyData, nDataSize, pnDataSizeSent, pnResultCode, pnDetailedResultCode);
  }

  public static String JniCamSendDataAsync(String pszAppHandle, String pszDeviceHandle, String pszMimeType, byte[] pbyData, int nDataSize, int[] pnResultCode, int[] pnDetailedResultCode) {
    return CpcpServiceCInterfaceJNI.JniCamSendDataAsync(pszAppHandle, pszDeviceHandle, pszMimeType, pbyData, nDataSize, pnResultCode, pnDetailedResultCode);
  }

  /**
   * ullFileSize is a signed Java long and eCopyMove a plain int; both are passed through
   * unchecked.
   */
  public static String JniCamSendFile(String pszAppHandle, String pszDeviceHandle, String pszFileName, String pszDisplayName, long ullFileSize, int eCopyMove, int[] pnResultCode, int[] pnDetailedResultCode) {
    return CpcpServiceCInterfaceJNI.JniCamSendFile(pszAppHandle, pszDeviceHandle, pszFileName, pszDisplayName, ullFileSize, eCopyMove, pnResultCode, pnDetailedResultCode);
  }

  public static CpcpError_e JniCamSetCommChannel(String pszAppHandle, String pszDeviceHandle, int nIdentifier) {
    return CpcpError_e.swigToEnum(CpcpServiceCInterfaceJNI.JniCamSetCommChannel(pszAppHandle, pszDeviceHandle, nIdentifier));
  }

  /**
   * eChannelType must not be null, since swigValue() is called on it before the native call.
   * oChannelConfig may be null and then goes down as pointer 0. The object is passed along too, so
   * it stays reachable during the call.
   */
  public static com.welrirel.cpcp.service.Cpcp_CommChannelDescription_t JniCcmAddChannel(CpcpChannelType_e eChannelType, com.welrirel.cpcp.service.Cpcp_CommChannelConfig_t oChannelConfig, String pszChannelDesc, int[] pnResultCode, int[] pnDetailedResultCode) {
    return new com.welrirel.cpcp.service.Cpcp_CommChannelDescription_t(CpcpServiceCInterfaceJNI.JniCcmAddChannel(eChannelType.swigValue(), com.welrirel.cpcp.service.Cpcp_CommChannelConfig_t.getCPtr(oChannelConfig), oChannelConfig, pszChannelDesc, pnResultCode, pnDetailedResultCode), true);
  }

  public static CpcpError_e JniCcmChangeCommChannelDescription(String pszChannelHandle, String pszNewDescription) {
    return CpcpError_e.swigToEnum(CpcpServiceCInterfaceJNI.JniCcmChangeCommChannelDescription(pszChannelHandle, pszNewDescription));
  }

  public static void JniCcmFreeCommChannelDescription(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniCcmFreeCommChannelDescription(nIdentifier);
  }

  /**
   * eState must be non-null because swigValue() is called on it; the numeric arguments are Java
   * longs passed through unchanged.
   */
  public static CpcpError_e JniCcmInformCommChannelChange(String pszChannelHandle, CpcpCommStateEvent_e eState, String pszName, String pszDesc, long nRetryIntervalSeconds, String pszFailedSSID, String pszFailedIPv4Addr, long nFailedPort, long ulFlags) {
    return CpcpError_e.swigToEnum(CpcpServiceCInterfaceJNI.JniCcmInformCommChannelChange(pszChannelHandle, eState.swigValue(), pszName, pszDesc, nRetryIntervalSeconds, pszFailedSSID, pszFailedIPv4Addr, nFailedPort, ulFlags));
  }

  public static void JniFreeDataStatusInfo(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniFreeDataStatusInfo(nIdentifier);
  }

  public static void JniFreeFileStatusInfo(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniFreeFileStatusInfo(nIdentifier);
  }

  public static void JniFreeInitResults(int nIdentifier) {
    CpcpServiceCInterfaceJNI.JniFreeInitResults(nIdentifier);
  }

  /**
   * A zero native pointer becomes null. Otherwise the wrapper is built with ownership false, so
   * its delete() or finalizer only forgets the pointer and never frees the struct it points at.
   */
  public static com.welrirel.cpcp.service.Cpcp_ApplicationDescription_t JniGetApplicationDescription(long pnAppListSize, int index) {
    long cPtr = CpcpServiceCInterfaceJNI.JniGetApplicationDescription(pnAppListSize, index);
    return (cPtr == 0) ? null : new com.welrirel.cpcp.service.Cpcp_ApplicationDescription_t(cPtr, false);
  }

  /**
   * Follows the same null and non-owning rule as JniGetApplicationDescription: a 0 pointer returns
   * null, and delete() on a result never frees the channel description.
   */
  public static com.welrirel.cpcp.service.Cpcp_CommChannelDescription_t JniGetCommChannelDescription(long pnChannelListSize, int index) {
    long cPtr = CpcpServiceCInterfaceJNI.JniGetCommChannelDescription(pnChannelListSize, index);
    return (cPtr == 0) ? null : new com.welrirel.cpcp.service.Cpcp_CommChannelDescription_t(cPtr, false);
  }

}
