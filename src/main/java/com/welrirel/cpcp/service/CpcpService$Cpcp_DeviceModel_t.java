/*
 * Holds model and manufacturer details of a device, including related URLs. All six strings start
 * null and, being public, are set directly by callers.
 */
package com.welrirel.cpcp.service;

class CpcpService$Cpcp_DeviceModel_t
{
  final CpcpService cpcpService;
  public String modelName;
  public String modelNumber;
  public String manufacturer;
  public String manufacturerUrl;
  public String modelUrl;
  public String presentationUrl;


  CpcpService$Cpcp_DeviceModel_t( CpcpService service )
  {
    cpcpService = service;
    manufacturer = null;
    manufacturerUrl = null;
    modelName = null;
    modelNumber = null;
    modelUrl = null;
    presentationUrl = null;  
  }
}
