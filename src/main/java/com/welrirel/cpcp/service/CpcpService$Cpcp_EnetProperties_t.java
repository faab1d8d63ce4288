/*
 * Holds Ethernet channel addressing: IPv4 and IPv6 addresses, domain name and fully qualified
 * name. For Ethernet interfaces, the startup runnable fills only ipV4addr and fqdn.
 */
package com.welrirel.cpcp.service;

class CpcpService$Cpcp_EnetProperties_t
{
  final CpcpService                     cpcpService;
  public String                         ipV4addr;
  public String                         ipV6addr;
  public String                         domainName;
  public String                         fqdn;
  
  CpcpService$Cpcp_EnetProperties_t( CpcpService service )
  {
    cpcpService = service;
    ipV4addr = null;
    ipV6addr = null;
    domainName = null;
    fqdn = null;
  }
}
