package com.welrirel.cpcp.service;

/**
 * Receives CpcpNetwork's reports: the address, interface type (CpcpNetwork.TYPE_*) and connected
 * state of the active network whenever it changes.
 */
public interface CpcpNetwork$CpcpNetworkCallback_i
{
  void NetworkState( String interfaceAddress, int channelType, boolean connected );

  void NetworkInfo( String format );
}
