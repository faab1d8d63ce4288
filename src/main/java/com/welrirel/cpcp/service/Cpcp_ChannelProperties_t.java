/*
 * Wraps a native channel properties struct whose enet and wifi parts are each reached as separate
 * wrapper objects over pointers returned by native code. Setters pass the part's pointer and
 * object down.
 */
package com.welrirel.cpcp.service;

public class Cpcp_ChannelProperties_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Cpcp_ChannelProperties_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_ChannelProperties_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_ChannelProperties_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public Cpcp_ChannelProperties_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_ChannelProperties_t(), true);
  }

  /**
   * The returned wrapper does not own its pointer, so deleting it never frees that memory; a 0
   * pointer gives null.
   */
  public Cpcp_EnetProperties_t getEnet() {
    long cPtr = CpcpServiceCInterfaceJNI.Cpcp_ChannelProperties_t_enet_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Cpcp_EnetProperties_t(cPtr, false);
  }

  public Cpcp_WifiProperties_t getWifi() {
    long cPtr = CpcpServiceCInterfaceJNI.Cpcp_ChannelProperties_t_wifi_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Cpcp_WifiProperties_t(cPtr, false);
  }

  /**
   * A null value goes down as pointer 0. The object itself is passed too, so it stays reachable
   * during the native call.
   */
  public void setEnet(Cpcp_EnetProperties_t value) {
    CpcpServiceCInterfaceJNI.Cpcp_ChannelProperties_t_enet_set(swigCPtr, this, Cpcp_EnetProperties_t.getCPtr(value), value);
  }

  public void setWifi(Cpcp_WifiProperties_t value) {
    CpcpServiceCInterfaceJNI.Cpcp_ChannelProperties_t_wifi_set(swigCPtr, this, Cpcp_WifiProperties_t.getCPtr(value), value);
  }

}
