/*
 * Holds an int save flag, an absolute file path and an error code; save starts at 0 and
 * absolutePath at null.
 */
package com.welrirel.cpcp.service;

public class CpcpService$Cpcp_SaveFileInfo_t
{
  final CpcpService               cpcpService;
  public int                      save;
  public String                   absolutePath;
  public int                      errorCode;


  public CpcpService$Cpcp_SaveFileInfo_t ( CpcpService service, int errCode )
  {
    cpcpService = service;
    this.save = 0;
    this.absolutePath = null;
    this.errorCode = errCode;  
  }
}
