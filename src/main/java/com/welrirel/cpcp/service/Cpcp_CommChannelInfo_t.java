/*
 * Wraps a native channel-info struct holding a channel type and a nested properties struct, using
 * the same pointer-and-ownership scheme. Objects made with the public constructor own their
 * memory, while getProperties returns non-owning wrappers.
 */
package com.welrirel.cpcp.service;

public class Cpcp_CommChannelInfo_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Cpcp_CommChannelInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_CommChannelInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that concurrent calls from user code and finalize free the struct at most
   * once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_CommChannelInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setType(CpcpChannelType_e value) {
    // swigValue converts the enum to its integer code, and a null value throws
    // NullPointerException.
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelInfo_t_type_set(swigCPtr, this, value.swigValue());
  }

  public CpcpChannelType_e getType() {
    return CpcpChannelType_e.swigToEnum(CpcpServiceCInterfaceJNI.Cpcp_CommChannelInfo_t_type_get(swigCPtr, this));
  }

  public void setProperties(Cpcp_ChannelProperties_t value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelInfo_t_properties_set(swigCPtr, this, Cpcp_ChannelProperties_t.getCPtr(value), value);
  }

  public Cpcp_ChannelProperties_t getProperties() {
    long cPtr = CpcpServiceCInterfaceJNI.Cpcp_CommChannelInfo_t_properties_get(swigCPtr, this);
    // A zero pointer from native code becomes null; any other pointer gets a non-owning wrapper.
    return (cPtr == 0) ? null : new Cpcp_ChannelProperties_t(cPtr, false);
  }

  public Cpcp_CommChannelInfo_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_CommChannelInfo_t(), true);
  }

}
