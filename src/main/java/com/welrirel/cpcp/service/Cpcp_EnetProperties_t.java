/*
 * Wraps a native properties struct of four strings: fqdn, domain name, and IPv4 and IPv6
 * addresses. It uses the same scheme of a long pointer, an ownership flag and a one-time free in
 * delete.
 */
package com.welrirel.cpcp.service;

public class Cpcp_EnetProperties_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Cpcp_EnetProperties_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Exposes the raw pointer to package code; a null wrapper gives 0.
   */
  protected static long getCPtr(Cpcp_EnetProperties_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero pointer means the struct was already deleted, so repeated calls return at once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_EnetProperties_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFqdn(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_EnetProperties_t_fqdn_set(swigCPtr, this, value);
  }

  public String getFqdn() {
    return CpcpServiceCInterfaceJNI.Cpcp_EnetProperties_t_fqdn_get(swigCPtr, this);
  }

  public void setDomainName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_EnetProperties_t_domainName_set(swigCPtr, this, value);
  }

  public String getDomainName() {
    return CpcpServiceCInterfaceJNI.Cpcp_EnetProperties_t_domainName_get(swigCPtr, this);
  }

  public void setIpV4addr(String value) {
    // Addresses are plain strings with no parsing or validation on the Java side.
    CpcpServiceCInterfaceJNI.Cpcp_EnetProperties_t_ipV4addr_set(swigCPtr, this, value);
  }

  public String getIpV4addr() {
    return CpcpServiceCInterfaceJNI.Cpcp_EnetProperties_t_ipV4addr_get(swigCPtr, this);
  }

  public void setIpV6addr(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_EnetProperties_t_ipV6addr_set(swigCPtr, this, value);
  }

  public String getIpV6addr() {
    return CpcpServiceCInterfaceJNI.Cpcp_EnetProperties_t_ipV6addr_get(swigCPtr, this);
  }

  /**
   * Allocates and owns a new native struct; call delete to free it without waiting for
   * finalization.
   */
  public Cpcp_EnetProperties_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_EnetProperties_t(), true);
  }

}
