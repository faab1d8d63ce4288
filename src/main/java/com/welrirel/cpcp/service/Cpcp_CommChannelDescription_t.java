/*
 * Wraps one native channel-description struct behind a pointer held as a long. The public
 * constructor allocates the struct natively and owns it, while getConfiguration hands out wrappers
 * that do not own theirs. Every getter and setter forwards the pointer to a static native
 * accessor. delete, called directly or from finalize, frees an owned struct once and then zeroes
 * the pointer.
 */
package com.welrirel.cpcp.service;

public class Cpcp_CommChannelDescription_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer, and cMemoryOwn decides whether delete will free it.
   */
  protected Cpcp_CommChannelDescription_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_CommChannelDescription_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection free an owned struct when delete was never called.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag and zeroing the pointer turn any later delete into a no-op, so the
        // struct is freed at most once.
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_CommChannelDescription_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIdentifier(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_identifier_set(swigCPtr, this, value);
  }

  public String getIdentifier() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_identifier_get(swigCPtr, this);
  }

  public void setType(CpcpChannelType_e value) {
    // A null value throws NullPointerException here, before any native code runs.
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_type_set(swigCPtr, this, value.swigValue());
  }

  public CpcpChannelType_e getType() {
    return CpcpChannelType_e.swigToEnum(CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_type_get(swigCPtr, this));
  }

  public void setName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_name_get(swigCPtr, this);
  }

  public void setState(CpcpCommChannelState_e value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_state_set(swigCPtr, this, value.swigValue());
  }

  public CpcpCommChannelState_e getState() {
    return CpcpCommChannelState_e.swigToEnum(CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_state_get(swigCPtr, this));
  }

  public void setConfiguration(Cpcp_CommChannelConfig_t value) {
    // getCPtr turns a null configuration into pointer 0.
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_configuration_set(swigCPtr, this, Cpcp_CommChannelConfig_t.getCPtr(value), value);
  }

  public Cpcp_CommChannelConfig_t getConfiguration() {
    long cPtr = CpcpServiceCInterfaceJNI.Cpcp_CommChannelDescription_t_configuration_get(swigCPtr, this);
    // The wrapper is built with ownership false, so deleting it never frees the native
    // configuration.
    return (cPtr == 0) ? null : new Cpcp_CommChannelConfig_t(cPtr, false);
  }

  public Cpcp_CommChannelDescription_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_CommChannelDescription_t(), true);
  }

}
