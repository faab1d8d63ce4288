/*
 * Wraps one native initialization record by address and exposes its fields as paired getters and
 * setters. Each accessor forwards to a static method of CpcpServiceCInterfaceJNI, passing the
 * address and this object. The record holds eleven boolean has...CB flags, string fields for
 * appName, appVersion, appTypes, deviceTypes and ipAddress, and integer channelType and port. No
 * value is cached on the Java side, so every getter reads the native field at the time of the
 * call.
 */
package com.welrirel.cpcp.service;

public class Cpcp_Init_Jni_t {
  /**
   * When false, delete only drops the address and leaves the native record to its owner, as with
   * records wrapped through the protected constructor with cMemoryOwn false.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected Cpcp_Init_Jni_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_Init_Jni_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, such as the finalizer and a caller, cannot both see a
   * nonzero owned address and free it twice. After it returns, swigCPtr is 0, and later accessor
   * calls pass address 0 to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_Init_Jni_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each flag setter writes the boolean straight into the native record and each getter reads it
   * back; this class keeps no copy.
   */
  public void setHasFoundDeviceCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasFoundDeviceCB_set(swigCPtr, this, value);
  }

  public boolean getHasFoundDeviceCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasFoundDeviceCB_get(swigCPtr, this);
  }

  public void setHasFoundApplicationCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasFoundApplicationCB_set(swigCPtr, this, value);
  }

  public boolean getHasFoundApplicationCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasFoundApplicationCB_get(swigCPtr, this);
  }

  public void setHasReceiveDataCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveDataCB_set(swigCPtr, this, value);
  }

  public boolean getHasReceiveDataCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveDataCB_get(swigCPtr, this);
  }

  public void setHasSendDataAsyncStatusCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasSendDataAsyncStatusCB_set(swigCPtr, this, value);
  }

  public boolean getHasSendDataAsyncStatusCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasSendDataAsyncStatusCB_get(swigCPtr, this);
  }

  public void setHasReceiveDataAsyncStatusCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveDataAsyncStatusCB_set(swigCPtr, this, value);
  }

  public boolean getHasReceiveDataAsyncStatusCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveDataAsyncStatusCB_get(swigCPtr, this);
  }

  public void setHasReceiveDataAsyncCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveDataAsyncCB_set(swigCPtr, this, value);
  }

  public boolean getHasReceiveDataAsyncCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveDataAsyncCB_get(swigCPtr, this);
  }

  public void setHasSendFileAsyncStatusCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasSendFileAsyncStatusCB_set(swigCPtr, this, value);
  }

  public boolean getHasSendFileAsyncStatusCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasSendFileAsyncStatusCB_get(swigCPtr, this);
  }

  public void setHasReceiveFileStatusCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveFileStatusCB_set(swigCPtr, this, value);
  }

  public boolean getHasReceiveFileStatusCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveFileStatusCB_get(swigCPtr, this);
  }

  public void setHasReceiveFileCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveFileCB_set(swigCPtr, this, value);
  }

  public boolean getHasReceiveFileCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasReceiveFileCB_get(swigCPtr, this);
  }

  public void setHasRetrieveApplicationMetadataCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasRetrieveApplicationMetadataCB_set(swigCPtr, this, value);
  }

  public boolean getHasRetrieveApplicationMetadataCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasRetrieveApplicationMetadataCB_get(swigCPtr, this);
  }

  public void setHasRetrieveDeviceMetadataCB(boolean value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasRetrieveDeviceMetadataCB_set(swigCPtr, this, value);
  }

  public boolean getHasRetrieveDeviceMetadataCB() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_hasRetrieveDeviceMetadataCB_get(swigCPtr, this);
  }

  /**
   * Strings are handed to native code unchanged; how null or non-ASCII text is converted is
   * decided by CpcpServiceCInterfaceJNI, not here.
   */
  public void setAppName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_appName_set(swigCPtr, this, value);
  }

  public String getAppName() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_appName_get(swigCPtr, this);
  }

  public void setAppVersion(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_appVersion_set(swigCPtr, this, value);
  }

  public String getAppVersion() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_appVersion_get(swigCPtr, this);
  }

  public void setAppTypes(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_appTypes_set(swigCPtr, this, value);
  }

  public String getAppTypes() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_appTypes_get(swigCPtr, this);
  }

  public void setDeviceTypes(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_deviceTypes_set(swigCPtr, this, value);
  }

  public String getDeviceTypes() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_deviceTypes_get(swigCPtr, this);
  }

  /**
   * channelType is a plain int with no range check on the Java side, so any value, including a
   * negative one, reaches the native field.
   */
  public void setChannelType(int value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_channelType_set(swigCPtr, this, value);
  }

  public int getChannelType() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_channelType_get(swigCPtr, this);
  }

  public void setIpAddress(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_ipAddress_set(swigCPtr, this, value);
  }

  public String getIpAddress() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_ipAddress_get(swigCPtr, this);
  }

  /**
   * port is likewise unchecked: a value such as 70000, outside the 0 to 65535 TCP/UDP range, is
   * still forwarded as given.
   */
  public void setPort(int value) {
    CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_port_set(swigCPtr, this, value);
  }

  public int getPort() {
    return CpcpServiceCInterfaceJNI.Cpcp_Init_Jni_t_port_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and owns it, so delete or finalization frees it; the field
   * values before any setter runs are decided by native code.
   */
  public Cpcp_Init_Jni_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_Init_Jni_t(), true);
  }

}
