/*
 * Holds Wi-Fi channel addressing, adding the network SSID to the Ethernet fields. The startup
 * runnable sets ssid, ipV4addr and fqdn for both wlan and ppp interfaces, while ipV6addr and
 * domainName stay null.
 */
package com.welrirel.cpcp.service;

class CpcpService$Cpcp_WifiProperties_t
{
  final CpcpService                     cpcpService;
  public String                         ssid;
  public String                         ipV4addr;
  public String                         ipV6addr;
  public String                         domainName;
  public String                         fqdn;
  
  CpcpService$Cpcp_WifiProperties_t( CpcpService service )
  {
    cpcpService = service;
    ssid = null;
    ipV4addr = null;
    ipV6addr = null;
    domainName = null;
    fqdn = null;
  }
}
