/*
 * Groups the Ethernet and Wi-Fi property records of one channel.
 */
package com.welrirel.cpcp.service;

class CpcpService$Cpcp_ChannelProperties_t
{
  final CpcpService               cpcpService;
  public CpcpService$Cpcp_EnetProperties_t    enet;
  public CpcpService$Cpcp_WifiProperties_t    wifi;


  public CpcpService$Cpcp_ChannelProperties_t( CpcpService service )
  {
    cpcpService = service;
    // Both records are created eagerly, so neither enet nor wifi starts null.
    enet = new CpcpService$Cpcp_EnetProperties_t( service );
    wifi = new CpcpService$Cpcp_WifiProperties_t( service );
  }
}
