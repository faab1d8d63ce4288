/*
 * Wraps one native file-status record, held by address in swigCPtr, and reads or writes each of
 * its fields through static calls on CpcpServiceCInterfaceJNI. The public constructor allocates a
 * new record and takes ownership of it, while the protected one wraps an existing address with
 * ownership chosen by the caller. delete, called directly or from finalize, frees the record only
 * when this object owns it, and then zeroes the address.
 */
package com.welrirel.cpcp.service;

public class Cpcp_FileStatusInfo_t {
  /**
   * True only when this object must free the native record; delete clears it before freeing, so a
   * second delete cannot free the same record again.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected Cpcp_FileStatusInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_FileStatusInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_FileStatusInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIdentifier(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_identifier_set(swigCPtr, this, value);
  }

  public String getIdentifier() {
    return CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_identifier_get(swigCPtr, this);
  }

  public void setKBytesTransferred(long value) {
    CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_kBytesTransferred_set(swigCPtr, this, value);
  }

  public long getKBytesTransferred() {
    return CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_kBytesTransferred_get(swigCPtr, this);
  }

  public void setStatus(CpcpFileStatus_e value) {
    // A null value throws NullPointerException here before any native call, because swigValue is
    // read first.
    CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_status_set(swigCPtr, this, value.swigValue());
  }

  public CpcpFileStatus_e getStatus() {
    return CpcpFileStatus_e.swigToEnum(CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_status_get(swigCPtr, this));
  }

  public void setFilename(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_filename_set(swigCPtr, this, value);
  }

  public String getFilename() {
    return CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_filename_get(swigCPtr, this);
  }

  public void setFilesize(long value) {
    CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_filesize_set(swigCPtr, this, value);
  }

  public long getFilesize() {
    return CpcpServiceCInterfaceJNI.Cpcp_FileStatusInfo_t_filesize_get(swigCPtr, this);
  }

  public Cpcp_FileStatusInfo_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_FileStatusInfo_t(), true);
  }

}
