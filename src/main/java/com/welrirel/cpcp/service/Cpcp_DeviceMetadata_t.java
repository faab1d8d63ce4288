/*
 * Wraps a native device-metadata struct made of string fields for handle, types, versions, names,
 * location, OS and serial number, plus an int metadata version. It also holds two nested structs,
 * a device model and a channel info. Values flow in and out through static native accessors keyed
 * by the held pointer, with this passed along. The nested getters return non-owning wrappers, so
 * native memory is freed in delete or finalize only by an outer object built with the public
 * constructor.
 */
package com.welrirel.cpcp.service;

public class Cpcp_DeviceMetadata_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Protected, so only package code and subclasses can wrap a raw pointer, and the caller chooses
   * ownership.
   */
  protected Cpcp_DeviceMetadata_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_DeviceMetadata_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * A deleted wrapper has pointer 0, so it skips the native free entirely.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The native free runs only for owning wrappers; borrowed ones just drop their pointer.
        CpcpServiceCInterfaceJNI.delete_Cpcp_DeviceMetadata_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setHandle(String value) {
    // Passing this with the pointer keeps the wrapper reachable while native code runs, so
    // finalize cannot delete the struct mid-call.
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_handle_set(swigCPtr, this, value);
  }

  public String getHandle() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_handle_get(swigCPtr, this);
  }

  public void setTypes(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_types_set(swigCPtr, this, value);
  }

  public String getTypes() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_types_get(swigCPtr, this);
  }

  public void setMetadataVersion(int value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_metadataVersion_set(swigCPtr, this, value);
  }

  public int getMetadataVersion() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_metadataVersion_get(swigCPtr, this);
  }

  public void setCpcpVersion(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_cpcpVersion_set(swigCPtr, this, value);
  }

  public String getCpcpVersion() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_cpcpVersion_get(swigCPtr, this);
  }

  public void setDeviceModel(Cpcp_DeviceModel_t value) {
    // Both the pointer and the Java object are passed; getCPtr turns a null model into pointer 0.
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_deviceModel_set(swigCPtr, this, Cpcp_DeviceModel_t.getCPtr(value), value);
  }

  public Cpcp_DeviceModel_t getDeviceModel() {
    long cPtr = CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_deviceModel_get(swigCPtr, this);
    // With ownership false, a later delete on the returned model leaves native memory alone. Each
    // call builds a new wrapper object, so two results never compare equal with ==.
    return (cPtr == 0) ? null : new Cpcp_DeviceModel_t(cPtr, false);
  }

  public void setFirmwareVersion(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_firmwareVersion_set(swigCPtr, this, value);
  }

  public String getFirmwareVersion() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_firmwareVersion_get(swigCPtr, this);
  }

  public void setGeoLocation(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_geoLocation_set(swigCPtr, this, value);
  }

  public String getGeoLocation() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_geoLocation_get(swigCPtr, this);
  }

  public void setLocation(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_location_set(swigCPtr, this, value);
  }

  public String getLocation() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_location_get(swigCPtr, this);
  }

  public void setName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_name_get(swigCPtr, this);
  }

  public void setOsName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_osName_set(swigCPtr, this, value);
  }

  public String getOsName() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_osName_get(swigCPtr, this);
  }

  public void setOsVersion(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_osVersion_set(swigCPtr, this, value);
  }

  public String getOsVersion() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_osVersion_get(swigCPtr, this);
  }

  public void setSerialNumber(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_serialNumber_set(swigCPtr, this, value);
  }

  public String getSerialNumber() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_serialNumber_get(swigCPtr, this);
  }

  public void setCommChannel(Cpcp_CommChannelInfo_t value) {
    // Follows the same pattern as setDeviceModel, with a channel-info wrapper.
    CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_commChannel_set(swigCPtr, this, Cpcp_CommChannelInfo_t.getCPtr(value), value);
  }

  public Cpcp_CommChannelInfo_t getCommChannel() {
    long cPtr = CpcpServiceCInterfaceJNI.Cpcp_DeviceMetadata_t_commChannel_get(swigCPtr, this);
    // Returns null when native code reports no channel struct; two calls give two distinct
    // non-owning wrappers.
    return (cPtr == 0) ? null : new Cpcp_CommChannelInfo_t(cPtr, false);
  }

  public Cpcp_DeviceMetadata_t() {
    // Allocates through native code and owns the result, unlike wrappers made through the
    // protected constructor.
    this(CpcpServiceCInterfaceJNI.new_Cpcp_DeviceMetadata_t(), true);
  }

}
