/*
 * Wraps a native application description struct through a raw pointer and reads and writes its
 * string fields by native calls on every access, keeping no Java-side copy. The ownership flag
 * decides whether delete() frees the struct. The public constructor allocates a struct and owns
 * it, while the protected constructor takes whatever flag it is given.
 */
package com.welrirel.cpcp.service;

public class Cpcp_ApplicationDescription_t {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Cpcp_ApplicationDescription_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Cpcp_ApplicationDescription_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the ownership flag before freeing and zeroing the pointer afterwards makes a second
   * call, including the one from finalize(), do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CpcpServiceCInterfaceJNI.delete_Cpcp_ApplicationDescription_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public Cpcp_ApplicationDescription_t() {
    this(CpcpServiceCInterfaceJNI.new_Cpcp_ApplicationDescription_t(), true);
  }

  public String getHandle() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationDescription_t_handle_get(swigCPtr, this);
  }

  public String getName() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationDescription_t_name_get(swigCPtr, this);
  }

  public String getTypes() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationDescription_t_types_get(swigCPtr, this);
  }

  public String getVersion() {
    return CpcpServiceCInterfaceJNI.Cpcp_ApplicationDescription_t_version_get(swigCPtr, this);
  }

  public void setHandle(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationDescription_t_handle_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationDescription_t_name_set(swigCPtr, this, value);
  }

  public void setTypes(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationDescription_t_types_set(swigCPtr, this, value);
  }

  public void setVersion(String value) {
    CpcpServiceCInterfaceJNI.Cpcp_ApplicationDescription_t_version_set(swigCPtr, this, value);
  }

}
