package com.welrirel.cpcp.service;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

/**
 * Initialize network connection and identify interfaces that are currently active with an 
 * IP address assigned.  This thread waits for the network to be enabled and then registers
 * each active interface with the service once the service has been initialized.
 */
class CpcpService$1 implements Runnable
{
  final CpcpService         cpcpService;

   CpcpService$1( CpcpService service )
   {
     cpcpService = service;
   }
   
  public void run()
  {
    String message;
    int sleepTime;

    // The whole setup runs under mNetworkSyncObj, so anything else waiting on that lock is held
    // off for all of the sleeps below. That is up to about 2.9 s, plus 8.5 s for each interface
    // while the service is not yet initialized.
    synchronized ( CpcpService.mNetworkSyncObj )
    {
      //  Initialize the global IP address
      CpcpService.mIpAddress = null;

      //  Initialize the discovered hub list to be empty (in case it was previously filled)
      synchronized( CpcpService.mDeviceCommChannelListSyncObj )
      {
          // This lock is taken inside mNetworkSyncObj. Code that takes both should take them in
          // this same order, or the two threads can deadlock.
          CpcpService.mDeviceCommChannelList.clear();
      }

      // A failed construction is only logged. The null check below then decides whether setup goes
      // on.
      try
      {
        //  Initialize our CPCP network object
        CpcpService.mNetwork = new CpcpNetwork( CpcpService.mContext, new CpcpService$CpcpNetworkCallbacks( cpcpService ) );
      }
      catch ( IOException e)
      {
        message = "Network initialization IO exception " + e.getMessage();
        Log.e( "CpcpService", message );
      }
      catch ( Exception e)
      {
        message = "Network initialization exception " + e.getMessage();
        Log.e( "CpcpService", message );
      }

      //  If the network object was created
      if ( CpcpService.mNetwork != null )
      {
        //  Wait for the network to become enabled
        sleepTime = 0;
        // Polls every 100 ms, at most 29 times (2.9 s), for mNetworkEnabled, which the
        // NetworkState callback sets. An interrupt ends the wait at once by setting sleepTime to
        // the limit.
        while ( (sleepTime < 2900) )
        try
        {
          Thread.sleep(100);
          sleepTime += 100;
          if ( CpcpService.mNetworkEnabled )
            break;
        }
        catch (InterruptedException ex)
        {
          Log.e( "CpcpService", "Network sleep exception " + ex.toString() );
          sleepTime = 2900;
        }

        //  If the network is not enabled at this point
        if ( CpcpService.mNetworkEnabled == false )
        {
          // This gives up without setting mChannelsInitialized. Dropping the network object lets a
          // later run start over from scratch.
          CpcpService.mNetwork.shutdown();
          CpcpService.mNetwork = null;
          return;
        }

        try
        {
          //  Obtain a list of the current communications channels on the device and process
          //  each communication channel based on its type
          List<CpcpNetwork$InetAddressInfo> currentInterfaces = CpcpService.mNetwork.getAll();

          // A null list registers nothing, but mChannelsInitialized is still set below.
          if ( currentInterfaces != null )
          {
            for(int jj = 0; jj < currentInterfaces.size(); ++jj )
            {
              InetAddress inetA = (( CpcpNetwork$InetAddressInfo) currentInterfaces.get( jj ) ).inetA;
              CpcpService$CommChannelConfig ichan = new CpcpService$CommChannelConfig( cpcpService );
              ichan.ifName = currentInterfaces.get( jj ).ifName;
              ichan.ipV4SubnetPrefix = currentInterfaces.get( jj ).ipV4SubnetPrefix;
              ichan.ipV6SubnetPrefix = currentInterfaces.get( jj ).ipV6SubnetPrefix;

              //  If the communication channel is a wireless device
              if ( currentInterfaces.get( jj ).type == 2 )
              {
                // A null ifName throws here, and the catch below then skips all remaining
                // interfaces. A type-2 name containing neither "ppp" nor "wlan" keeps type 0 and
                // is still registered.
                String temp = ichan.ifName;
                //  Determine if this is a VPN connection interface
                if ( temp.contains( "ppp" ) )
                {
                  ichan.type = 7;
                  ichan.properties.wifi.ipV4addr = inetA.getHostAddress();
                  // getCanonicalHostName may perform a reverse lookup, so it can block while the
                  // locks are held.
                  ichan.properties.wifi.fqdn = inetA.getCanonicalHostName();
                  ichan.properties.wifi.ssid = CpcpService.mNetwork.getWifiSsid();
                  message = "initializeNetwork: add VPN " + ichan.properties.wifi.ipV4addr + " i/f name " + ichan.ifName;
                  Log.i( "CpcpService", message );
                }
                //  Determine if this is the normal WIFI connection interface
                else if ( temp.contains( "wlan" ) )
                {
                  ichan.type = 2;
                  ichan.properties.wifi.ipV4addr = inetA.getHostAddress();
                  ichan.properties.wifi.fqdn = inetA.getCanonicalHostName();
                  ichan.properties.wifi.ssid = CpcpService.mNetwork.getWifiSsid();
                  message = "initializeNetwork: add WIFI " + ichan.properties.wifi.ipV4addr + " i/f name " + ichan.ifName;
                  Log.i( "CpcpService", message );
                }
              }
              //  Else the communication channel is for an ethernet device
              else
              {
                // Every interface whose type is not 2 is recorded as ethernet.
                ichan.type = 1;
                ichan.properties.enet.ipV4addr = inetA.getHostAddress();
                ichan.properties.enet.fqdn = inetA.getCanonicalHostName();
                message = "initializeNetwork: add ETHER " + ichan.properties.enet.ipV4addr + " i/f name " + ichan.ifName;
                Log.i( "CpcpService", message );
              }

              //  Wait for the service to finish initializing
              if ( CpcpService.mInitialized == false )
              {
                // Waits in 500 ms steps, at most 17 of them (8.5 s). mInitialized stays false
                // after a timeout, so each later interface waits the full time again.
                sleepTime = 0;
                while ( (sleepTime < 8500) && (CpcpService.mInitialized == false) )
                try
                {
                  Thread.sleep( 500 );
                  sleepTime += 500;
                  if ( CpcpService.mInitialized == true )
                    break;
                }
                catch (InterruptedException ex)
                {
                  Log.e( "CpcpService", "Network sleep exception " + ex.toString() );
                  sleepTime = 8500;
                }
              }

              // A channel found before the service finishes initializing is dropped, not queued.
              if ( CpcpService.mInitialized )
              {
                //  Register the channel with the service
                cpcpService.addWifiEther( ichan );
              }
            }
          }
        }
        catch ( IOException e)
        {
          message = "initializeCommChannels: IOException " + e.getMessage();
          Log.w( "CpcpService", message );
        }
        catch ( Exception e )
        {
          message = "initializeCommChannels: exception " + e.getMessage();
          Log.w( "CpcpService", message );
        }

        // This is set even when getAll or registration threw. It marks that setup has finished,
        // not that it succeeded.
        CpcpService.mChannelsInitialized = true;
      }
    }
  }
}
