package com.welrirel.cpcp.service;

import java.net.InetAddress;

/**
 * One IPv4 address of an active interface, with the interface's name, prefix lengths and type
 * (CpcpNetwork.TYPE_*).
 */
public class CpcpNetwork$InetAddressInfo
{
  public InetAddress      inetA;
  public String           ifName;
  public long             ipV4SubnetPrefix;
  public long             ipV6SubnetPrefix;
  public int              type;
}
