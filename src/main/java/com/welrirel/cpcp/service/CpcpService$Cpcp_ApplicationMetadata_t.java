/*
 * Carries descriptive metadata for an application, such as name, types, version, handle, publisher
 * details and custom fields, together with an error code.
 */
package com.welrirel.cpcp.service;

public class CpcpService$Cpcp_ApplicationMetadata_t
{
  final CpcpService                     cpcpService;
  public String                         name;
  public String                         types;
  public String                         version;
  public String                         handle;
  public String                         description;
  public String                         publisher;
  public String                         publisherUrl;
  public String                         productUrl;
  public String                         customDeviceName;
  public String                         customLocation;
  public String                         customMetadata;
  public int                            errorCode;


  /**
   * Only the error code comes from the arguments, and it is stored as given with no range check.
   */
  public CpcpService$Cpcp_ApplicationMetadata_t( CpcpService service, int errCode )
  {
    cpcpService = service;
    // Every string starts null, so any field a caller leaves unset stays null for readers.
    name = null;
    types = null;
    version = null;
    handle = null;
    description = null;
    publisher = null;
    publisherUrl = null;
    productUrl = null;
    customDeviceName = null;
    customLocation = null;
    customMetadata = null;
    this.errorCode = errCode;  
  }
}
