/*
 * Holds a pointer to a native application metadata struct and exposes its string fields through
 * getters and setters that cross into native code on every call, so values are never cached in
 * Java. Whether delete() frees the struct depends on the ownership flag set at construction.
 * JniCamGetApplicationMetadata and the public constructor both create owning wrappers. After
 * delete(), the pointer is 0 and the accessors keep passing that 0 to native code.
 */
package com.welrirel.cpcp.service;

public class Cpcp_ApplicationMetadata_t {
  /**
   * Holds the address of the native struct, or 0 once delete() has run; getCPtr also yields 0 for
   * a null wrapper.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper is responsible for freeing the struct; delete() resets it before
   * freeing, so the free happens at most once.
   */
  protected boolean swigCMemOwn;

  protected Cpcp_ApplicationMetadata_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_ApplicationMetadata_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that an explicit call and the finalizer thread cannot both see a nonzero owned
   * pointer and free it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_ApplicationMetadata_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Allocates a fresh native struct and takes ownership of it.
   */
  public Cpcp_ApplicationMetadata_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_ApplicationMetadata_t(), true);
  }

  /**
   * Passing this alongside the pointer keeps the wrapper, and so its struct, from being finalized
   * while the native getter runs. Each getter returns a new String read at call time.
   */
  public String getCustomDeviceName() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_customDeviceName_get(swigCPtr, this);
  }

  public String getCustomLocation() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_customLocation_get(swigCPtr, this);
  }

  public String getCustomMetadata() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_customMetadata_get(swigCPtr, this);
  }

  public String getDescription() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_description_get(swigCPtr, this);
  }

  public String getHandle() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_handle_get(swigCPtr, this);
  }

  public String getName() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_name_get(swigCPtr, this);
  }

  public String getProductUrl() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_productUrl_get(swigCPtr, this);
  }

  public String getPublisher() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_publisher_get(swigCPtr, this);
  }

  public String getPublisherUrl() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_publisherUrl_get(swigCPtr, this);
  }

  public String getTypes() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_types_get(swigCPtr, this);
  }

  public String getVersion() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_version_get(swigCPtr, this);
  }

  public void setCustomDeviceName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_customDeviceName_set(swigCPtr, this, value);
  }

  public void setCustomLocation(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_customLocation_set(swigCPtr, this, value);
  }

  public void setCustomMetadata(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_customMetadata_set(swigCPtr, this, value);
  }

  public void setDescription(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_description_set(swigCPtr, this, value);
  }

  public void setHandle(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_handle_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_name_set(swigCPtr, this, value);
  }

  public void setProductUrl(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_productUrl_set(swigCPtr, this, value);
  }

  public void setPublisher(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_publisher_set(swigCPtr, this, value);
  }

  public void setPublisherUrl(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_publisherUrl_set(swigCPtr, this, value);
  }

  public void setTypes(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_types_set(swigCPtr, this, value);
  }

  public void setVersion(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationMetadata_t_version_set(swigCPtr, this, value);
  }

}
