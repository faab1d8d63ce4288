/*
 * Wraps a native communication channel configuration struct whose address, domain, port, SSID and
 * subnet prefix fields are read and written through native calls on each access. JniCcmAddChannel
 * takes an instance by pointer, so a caller can fill one through the setters and pass it in. The
 * public constructor allocates and owns the struct, and delete() or the finalizer frees it once.
 */
package com.welrirel.cpcp.service;

public class Cpcp_CommChannelConfig_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Cpcp_CommChannelConfig_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_CommChannelConfig_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is dropped before the native free and the pointer zeroed after, so repeated calls,
   * including from finalize(), do nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_CommChannelConfig_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public Cpcp_CommChannelConfig_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_CommChannelConfig_t(), true);
  }

  public String getDomainName() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_domainName_get(swigCPtr, this);
  }

  /**
   * The prefix and port values are Java longs handed to or from native code unchanged; no range
   * check happens here.
   */
  public long getIpV4SubnetPrefix() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ipV4SubnetPrefix_get(swigCPtr, this);
  }

  public String getIpV4addr() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ipV4addr_get(swigCPtr, this);
  }

  public long getIpV6SubnetPrefix() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ipV6SubnetPrefix_get(swigCPtr, this);
  }

  public String getIpV6addr() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ipV6addr_get(swigCPtr, this);
  }

  public long getPort() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_port_get(swigCPtr, this);
  }

  public String getSsid() {
    return CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ssid_get(swigCPtr, this);
  }

  public void setDomainName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_domainName_set(swigCPtr, this, value);
  }

  public void setIpV4SubnetPrefix(long value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ipV4SubnetPrefix_set(swigCPtr, this, value);
  }

  public void setIpV4addr(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ipV4addr_set(swigCPtr, this, value);
  }

  public void setIpV6SubnetPrefix(long value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ipV6SubnetPrefix_set(swigCPtr, this, value);
  }

  public void setIpV6addr(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ipV6addr_set(swigCPtr, this, value);
  }

  /**
   * Forwards any long, including negatives, without validation.
   */
  public void setPort(long value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_port_set(swigCPtr, this, value);
  }

  public void setSsid(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_CommChannelConfig_t_ssid_set(swigCPtr, this, value);
  }

}
