/*
 * Wraps one native Wi-Fi properties record by address. Its five string fields, domain name, FQDN,
 * IPv4 address, IPv6 address and SSID, are each read and written through CpcpServiceCInterfaceJNI,
 * with no Java-side copy or validation.
 */
package com.welrirel.cpcp.service;

public class Cpcp_WifiProperties_t {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  /**
   * Wraps an existing native address; with cMemoryOwn false, the caller keeps responsibility for
   * freeing it, and delete only forgets the address.
   */
  protected Cpcp_WifiProperties_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, the same value that delete leaves in swigCPtr.
   */
  protected static long getCPtr(Cpcp_WifiProperties_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_WifiProperties_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDomainName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_domainName_set(swigCPtr, this, value);
  }

  public String getDomainName() {
    return CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_domainName_get(swigCPtr, this);
  }

  public void setFqdn(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_fqdn_set(swigCPtr, this, value);
  }

  public String getFqdn() {
    return CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_fqdn_get(swigCPtr, this);
  }

  /**
   * Address strings are forwarded as given; no IPv4 or IPv6 format check happens here.
   */
  public void setIpV4addr(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_ipV4addr_set(swigCPtr, this, value);
  }

  public String getIpV4addr() {
    return CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_ipV4addr_get(swigCPtr, this);
  }

  public void setIpV6addr(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_ipV6addr_set(swigCPtr, this, value);
  }

  public String getIpV6addr() {
    return CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_ipV6addr_get(swigCPtr, this);
  }

  public void setSsid(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_ssid_set(swigCPtr, this, value);
  }

  public String getSsid() {
    return CpcpServiceCInterfaceJNI.Cpcp_WifiProperties_t_ssid_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and owns it, so delete or the finalizer frees it.
   */
  public Cpcp_WifiProperties_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_WifiProperties_t(), true);
  }

}
