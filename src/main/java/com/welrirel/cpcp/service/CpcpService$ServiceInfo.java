/*
 * Stores an integer start id for the owning service, copied unchanged from the constructor
 * argument.
 */
package com.welrirel.cpcp.service;

class CpcpService$ServiceInfo
{
  final CpcpService                   cpcpService;
  public int                          startId;   


  public CpcpService$ServiceInfo( CpcpService service, int startIdNum )
  {
    cpcpService = service;
    startId = startIdNum;
  }
}
