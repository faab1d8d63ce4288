/*
 * Holds metadata describing a device: identity strings, OS, CPCP and firmware versions, serial
 * number, location, a model record, a channel record and an error code.
 */
package com.welrirel.cpcp.service;

class CpcpService$Cpcp_DeviceMetadata_t
{
  final CpcpService                     cpcpService;
    public String                   name;
  public String                         types;
  public String                         handle;
  public String                         osName;
  public String                         osVersion;
  public String                         cpcpVersion;
  public String                         firmwareVersion;
  public String                         serialNumber;
  public String                         location;
  public String                         geoLocation;
  public int                            metadataVersion;
  public int                            errorCode;
  public CpcpService$Cpcp_DeviceModel_t             deviceModel;
  public CpcpService$Cpcp_CommChannelInfo_t         commChannel;


  public CpcpService$Cpcp_DeviceMetadata_t ( CpcpService service, int errCode )
  {
    cpcpService = service;
    name = null;
    types = null;
    handle = null;
    osName = null;
    osVersion = null;
    cpcpVersion = null;
    firmwareVersion = null;
    serialNumber = null;
    location = null;
    geoLocation = null;
    // metadataVersion starts at 0 and every string field starts null until a caller fills it.
    metadataVersion = 0;
    this.errorCode = errCode;
    // The nested model and channel records are built here, so deviceModel and commChannel are
    // never null after construction, and the channel type starts as unknown.
    deviceModel = new CpcpService$Cpcp_DeviceModel_t( service );
    commChannel = new CpcpService$Cpcp_CommChannelInfo_t( service );
  }
}
