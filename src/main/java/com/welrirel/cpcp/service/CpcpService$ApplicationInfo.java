/*
 * Pairs a client handle string with its callback interface and keeps a reference to the owning
 * service.
 */
package com.welrirel.cpcp.service;

class CpcpService$ApplicationInfo
{
  final CpcpService                                   cpcpService;
  public String                                       handle;
  public ICpcpServiceCallback         callback;


  public CpcpService$ApplicationInfo( CpcpService service, String uniqueHandle, ICpcpServiceCallback serviceCallback )
  {
    cpcpService = service;
    handle = null;
    callback = null; 
    // The handle is copied into a new String object, so a null uniqueHandle throws
    // NullPointerException here.
    handle = new String( uniqueHandle );
    callback = serviceCallback;
  }
}
