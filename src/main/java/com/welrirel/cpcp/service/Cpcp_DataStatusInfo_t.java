/*
 * Wraps a native data-status struct holding an identifier, received and sent byte counts, and a
 * status enum. Code reaches these fields only through static native accessors keyed by the held
 * pointer. The public constructor allocates and owns the struct, and delete or finalize releases
 * it once.
 */
package com.welrirel.cpcp.service;

public class Cpcp_DataStatusInfo_t {
  /**
   * Native address of the struct; it is 0 after delete.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the struct; delete clears it.
   */
  protected boolean swigCMemOwn;

  protected Cpcp_DataStatusInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_DataStatusInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_DataStatusInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIdentifier(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_DataStatusInfo_t_identifier_set(swigCPtr, this, value);
  }

  public String getIdentifier() {
    return CpcpServiceCInterfaceJNI.Cpcp_DataStatusInfo_t_identifier_get(swigCPtr, this);
  }

  public void setBytesReceived(long value) {
    // Byte counts travel as a Java long, and this wrapper does no range check.
    CpcpServiceCInterfaceJNI.Cpcp_DataStatusInfo_t_bytesReceived_set(swigCPtr, this, value);
  }

  public long getBytesReceived() {
    return CpcpServiceCInterfaceJNI.Cpcp_DataStatusInfo_t_bytesReceived_get(swigCPtr, this);
  }

  public void setBytesSent(long value) {
    CpcpServiceCInterfaceJNI.Cpcp_DataStatusInfo_t_bytesSent_set(swigCPtr, this, value);
  }

  public long getBytesSent() {
    return CpcpServiceCInterfaceJNI.Cpcp_DataStatusInfo_t_bytesSent_get(swigCPtr, this);
  }

  public void setStatus(CpcpDataStatus_e value) {
    CpcpServiceCInterfaceJNI.Cpcp_DataStatusInfo_t_status_set(swigCPtr, this, value.swigValue());
  }

  public CpcpDataStatus_e getStatus() {
    // swigToEnum maps the native integer status back to an enum constant.
    return CpcpDataStatus_e.swigToEnum(CpcpServiceCInterfaceJNI.Cpcp_DataStatusInfo_t_status_get(swigCPtr, this));
  }

  public Cpcp_DataStatusInfo_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_DataStatusInfo_t(), true);
  }

}
