/*
 * Holds a channel type and its address properties, as nested inside device metadata.
 */
package com.welrirel.cpcp.service;

class CpcpService$Cpcp_CommChannelInfo_t
{
  final CpcpService                     cpcpService;
  public int                            type;
  public CpcpService$Cpcp_ChannelProperties_t       properties;

  
  public CpcpService$Cpcp_CommChannelInfo_t( CpcpService service )
  {
    cpcpService = service;
    // The type is held as the int swigValue of UNKNOWN_CHANNEL rather than the enum itself, so
    // comparisons use the int form.
    type = CpcpChannelType_e.UNKNOWN_CHANNEL.swigValue();
    properties = new CpcpService$Cpcp_ChannelProperties_t( service );
  
  }
}
