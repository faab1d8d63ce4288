/*
 * Wraps a native device-model struct of six string fields describing the maker, the model name and
 * number, and three URLs. Each getter and setter hands the held pointer and this wrapper to a
 * static native accessor. No field is cached on the Java side, so every read calls native code. An
 * instance owns its struct only when built with the public constructor, and delete or finalize
 * releases it once.
 */
package com.welrirel.cpcp.service;

public class Cpcp_DeviceModel_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Wrappers returned by Cpcp_DeviceMetadata_t.getDeviceModel come through here with ownership
   * false.
   */
  protected Cpcp_DeviceModel_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_DeviceModel_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Also reached from finalize; synchronized so the owned struct is released at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_DeviceModel_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setManufacturer(String value) {
    // Strings pass straight to the native accessor without any Java-side checks.
    CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_manufacturer_set(swigCPtr, this, value);
  }

  public String getManufacturer() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_manufacturer_get(swigCPtr, this);
  }

  public void setManufacturerUrl(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_manufacturerUrl_set(swigCPtr, this, value);
  }

  public String getManufacturerUrl() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_manufacturerUrl_get(swigCPtr, this);
  }

  public void setModelName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_modelName_set(swigCPtr, this, value);
  }

  public String getModelName() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_modelName_get(swigCPtr, this);
  }

  public void setModelNumber(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_modelNumber_set(swigCPtr, this, value);
  }

  public String getModelNumber() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_modelNumber_get(swigCPtr, this);
  }

  public void setModelUrl(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_modelUrl_set(swigCPtr, this, value);
  }

  public String getModelUrl() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_modelUrl_get(swigCPtr, this);
  }

  public void setPresentationUrl(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_presentationUrl_set(swigCPtr, this, value);
  }

  public String getPresentationUrl() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceModel_t_presentationUrl_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh struct natively and owns it.
   */
  public Cpcp_DeviceModel_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_DeviceModel_t(), true);
  }

}
