/*
 * Wraps one native init-results record by address, with string handle and channel identifier
 * fields read and written through CpcpServiceCInterfaceJNI. Ownership follows the same rules as
 * the other record wrappers: the no-argument constructor owns its record, and delete frees it at
 * most once.
 */
package com.welrirel.cpcp.service;

public class Cpcp_InitResults_t {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected Cpcp_InitResults_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_InitResults_t obj) {
    // A null wrapper maps to address 0, so native code receives 0 instead of a Java exception
    // being thrown here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_InitResults_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setHandle(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_InitResults_t_handle_set(swigCPtr, this, value);
  }

  public String getHandle() {
    return CpcpServiceCInterfaceJNI.Cpcp_InitResults_t_handle_get(swigCPtr, this);
  }

  public void setChannelIdentifier(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_InitResults_t_channelIdentifier_set(swigCPtr, this, value);
  }

  public String getChannelIdentifier() {
    return CpcpServiceCInterfaceJNI.Cpcp_InitResults_t_channelIdentifier_get(swigCPtr, this);
  }

  public Cpcp_InitResults_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_InitResults_t(), true);
  }

}
