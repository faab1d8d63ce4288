/*
 * Describes one communication channel with a numeric type, an id, an interface name, subnet
 * prefixes and a properties holder with Ethernet and Wi-Fi address records.
 */
package com.welrirel.cpcp.service;

class CpcpService$CommChannelConfig
{
  final CpcpService                     cpcpService;
  public int                            type;
  public String                         id;
  public CpcpService$Cpcp_ChannelProperties_t       properties;
  public String                         ifName;
  public long                           ipV4SubnetPrefix;
  public long                           ipV6SubnetPrefix;

 
  public CpcpService$CommChannelConfig( CpcpService service )
  {
    cpcpService = service;
    // Type stays 0 until a caller assigns one; the startup runnable sets 1 for Ethernet, 2 for
    // wlan and 7 for ppp interfaces.
    type = 0;
    id = null;
    ifName = null;
    // Properties is created here, so callers can write properties.wifi or properties.enet fields
    // directly.
    properties = new CpcpService$Cpcp_ChannelProperties_t( service );
  }
}
