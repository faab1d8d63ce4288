package com.welrirel.cpcp.service;

import android.util.Log;

import java.util.Objects;

/**
 * Passes CpcpNetwork state changes into the service globals. Once a device handle exists, it also
 * reports them to the native layer.
 */
class CpcpService$CpcpNetworkCallbacks implements CpcpNetwork$CpcpNetworkCallback_i
{
  final CpcpService cpcpService;

  
  CpcpService$CpcpNetworkCallbacks( CpcpService service )
  {
    cpcpService = service;
  }


  /**
   * This function is invoked whenever the network state changes.
   */
  @Override
  public void NetworkState( String interfaceAddress, int channelType, boolean connected )
  {
    //  Remember the previous network enabled state
    boolean portNotConnected = CpcpService.mNetworkEnabled;
    CpcpCommStateEvent_e event;

    //  Determine if the network is enabled or not
    synchronized ( CpcpService.mNetworkEnabledSyncObj )
    {
        // Written under mNetworkEnabledSyncObj. The network setup thread polls this flag while it
        // waits.
        CpcpService.mNetworkEnabled = connected;
    }

    //  If the current device handle has not been initialized
    if ( CpcpService.mDeviceHandle == null )
    {
      //  If the IP address has not been initialized and we have a new connected without a bogus IP address
      if ( (CpcpService.mIpAddress == null) && (interfaceAddress != null) &&
           (interfaceAddress.matches( "0.0.0.0" ) == false) &&
           (interfaceAddress.matches( "255.255.255.255" ) == false) )
      {
        // Before a device handle exists, only the first usable address is kept. Later callbacks do
        // not replace it.
        synchronized ( CpcpService.mIpAddressSyncObj )
        {
            CpcpService.mIpAddress = interfaceAddress;
        }
      }
    }
    else
    {
      //  Only pass this status up to JNI IF the current device connected channel
      //  is of the type that this callback is being executed for, or the preferred
      //  channel is unknown or a VPN.
      if ( (CpcpService.mDevicePrefCommChannel.type == 0 ) || 
    	       (CpcpService.mDevicePrefCommChannel.type == 7) ||
    		   ((cpcpService.convertToNetworkCommChannelType( CpcpService.mDevicePrefCommChannel.type ) == channelType)) )
      {
        //  Only if there was a status or address change
        if ( (portNotConnected != connected) || !Objects.equals( CpcpService.mIpAddress, interfaceAddress ) )
        {
          // A preferred channel of type 0 or 7 accepts changes from any channelType. Otherwise
          // only the matching type is passed on.
          event = ( connected ) ? CpcpCommStateEvent_e.INTERFACE_CONNECTED : CpcpCommStateEvent_e.INTERFACE_DISCONNECTED;
          boolean isInformClient;
          isInformClient = false;

          // Only a change in connected state can inform the client. A change of address alone
          // passes the test above but sends nothing.
          if ( portNotConnected != connected )
          {
          	//  Based on if this is a connected or disconnected event
              if( connected == true )
            {
              //  If the address of this now connected is not the same as another interface address
              //  that is stored in the global IP address we store as the primary, then replace it
              if( !Objects.equals( CpcpService.mIpAddress, interfaceAddress ) && interfaceAddress.contentEquals( "0.0.0.0" ) == false )
              {
                synchronized ( CpcpService.mIpAddressSyncObj )
                {
                    CpcpService.mIpAddress = interfaceAddress;
                }
              }
              isInformClient = true;
            }
            else
            {
              //  A disconnect is only reported when the interface address is ALL zeros
              if( interfaceAddress.contentEquals( "0.0.0.0" ) )
              {
                isInformClient = true;
              }
            }
          }

          if ( isInformClient )
          {
            //  Inform the client of the new interface communication status
            String ipAddress = CpcpService.mIpAddress;
            try
            {
              // Sends the stored mIpAddress, not interfaceAddress, so a disconnect reports the
              // last primary address. A failure here is only logged.
              CpcpServiceCInterface.JniCcmInformCommChannelChange( CpcpService.mChannelIdentifier, event, ipAddress, null, 0, null, null, cpcpService.getIpV4MaskForIpAddress( ipAddress ), -1 );
            }
            catch( Exception ee )
            {
              Log.e( "CpcpService", "Network state config change exception " + ee.toString() );
                CpcpError_e state = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
            }
            CpcpError_e status = CpcpError_e.CPCP_SUCCESS;
          }
        }
      }
    }
  }


  /**
   * Network information notifications are not used.
   */
  @Override
  public void NetworkInfo( String format )
  {
  }
}
