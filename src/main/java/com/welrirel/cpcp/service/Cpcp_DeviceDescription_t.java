/*
 * Wraps a native device-description struct of handle, types and metadata-version fields. Each
 * accessor passes the held pointer and this wrapper to a static native method. Instances from the
 * public constructor own the struct and free it on delete or finalization.
 */
package com.welrirel.cpcp.service;

public class Cpcp_DeviceDescription_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Cpcp_DeviceDescription_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_DeviceDescription_t obj) {
    // Lets other package code pass this struct to native calls; a null wrapper yields 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_DeviceDescription_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setHandle(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceDescription_t_handle_set(swigCPtr, this, value);
  }

  public String getHandle() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceDescription_t_handle_get(swigCPtr, this);
  }

  public void setTypes(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceDescription_t_types_set(swigCPtr, this, value);
  }

  public String getTypes() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceDescription_t_types_get(swigCPtr, this);
  }

  /**
   * The metadata version is a plain int, forwarded unchanged.
   */
  public void setMetadataVersion(int value) {
    CpcpServiceCInterfaceJNI.Cpcp_DeviceDescription_t_metadataVersion_set(swigCPtr, this, value);
  }

  public int getMetadataVersion() {
    return CpcpServiceCInterfaceJNI.Cpcp_DeviceDescription_t_metadataVersion_get(swigCPtr, this);
  }

  /**
   * Allocates a new native struct and takes ownership of it.
   */
  public Cpcp_DeviceDescription_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_DeviceDescription_t(), true);
  }

}
