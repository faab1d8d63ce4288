/*
 * Pairs a response byte buffer with an error code; responseBuffer starts null until assigned, so
 * readers must handle a null buffer.
 */
package com.welrirel.cpcp.service;

public class CpcpService$Cpcp_ResponseData_t
{
  final CpcpService                     cpcpService;
  public byte []                        responseBuffer;
  public int                            errorCode;


  public CpcpService$Cpcp_ResponseData_t( CpcpService service, int errCode )
  {
    cpcpService = service;
    this.responseBuffer = null;
    this.errorCode = errCode;  
  }
}
