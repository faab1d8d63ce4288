/*
 * Tracks the device's network for the service. The constructor registers a receiver for
 * connectivity changes and then calls report, so the callback hears the current state before
 * construction ends and again after every change. report picks an address from getAll, which puts
 * non-loopback interfaces first, and passes it with the interface type and connected flag to
 * NetworkState. shutdown unregisters the receiver.
 */
package com.welrirel.cpcp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Watches the device's network for CpcpService: reports the active network's address and state
 * to the callback at once and on every connectivity change, and lists the active interfaces.
 */
public class CpcpNetwork
{
  public static final int TYPE_WIRED = 1;
  public static final int TYPE_WIRELESS = 2;

  private final Context                             mContext;
  private final CpcpNetwork$CpcpNetworkCallback_i   mCallback;
  private final BroadcastReceiver                   mReceiver;

  public CpcpNetwork( Context context, CpcpNetwork$CpcpNetworkCallback_i callback ) throws IOException
  {
    mContext = context;
    mCallback = callback;
    mReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive( Context c, Intent intent )
      {
        report();
      }
    };
    mContext.registerReceiver( mReceiver, new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION ) );
    // This call comes after registration, so the callback runs synchronously inside the
    // constructor and must already be usable.
    report();
  }

  // Tells the callback the state of the active network and the address of its first interface of
  // that type.
  private void report()
  {
    ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE );
    NetworkInfo info = cm.getActiveNetworkInfo();
    boolean connected = ( info != null ) && info.isConnected();
    // Only a Wi-Fi active network counts as wireless; any other network type, or no active network
    // at all, is reported as wired.
    int type = ( info != null && info.getType() == ConnectivityManager.TYPE_WIFI ) ? TYPE_WIRELESS : TYPE_WIRED;
    String address = "0.0.0.0";
    try
    {
      List<CpcpNetwork$InetAddressInfo> all = getAll();
      if ( connected && !all.isEmpty() )
      {
        // The first entry is the fallback, and getAll places it before any loopback address. The
        // loop then prefers the first non-loopback address of the matching type. Example: for the
        // list eth0, wlan0, lo with Wi-Fi active, the result is wlan0's address.
        address = all.get( 0 ).inetA.getHostAddress();
        for ( CpcpNetwork$InetAddressInfo a : all )
          if ( a.type == type && !a.inetA.isLoopbackAddress() )
          {
            address = a.inetA.getHostAddress();
            break;
          }
      }
    }
    catch ( IOException e )
    {
      // If the interfaces cannot be listed, the network is reported as disconnected with the
      // default address.
      connected = false;
    }
    mCallback.NetworkState( address, type, connected );
  }

  /**
   * The IPv4 addresses of the interfaces that are up, others before the loopback interface.
   */
  public List<CpcpNetwork$InetAddressInfo> getAll() throws IOException
  {
    List<CpcpNetwork$InetAddressInfo> list = new ArrayList<CpcpNetwork$InetAddressInfo>();
    List<CpcpNetwork$InetAddressInfo> loopback = new ArrayList<CpcpNetwork$InetAddressInfo>();
    for ( NetworkInterface ni : Collections.list( NetworkInterface.getNetworkInterfaces() ) )
    {
      if ( !ni.isUp() )
        continue;
      // If an interface has several IPv6 addresses, the prefix of the last one listed is kept; 0
      // means it has none.
      long v6Prefix = 0;
      for ( InterfaceAddress ia : ni.getInterfaceAddresses() )
        if ( ia.getAddress() instanceof Inet6Address )
          v6Prefix = ia.getNetworkPrefixLength();
      for ( InterfaceAddress ia : ni.getInterfaceAddresses() )
      {
        if ( !( ia.getAddress() instanceof Inet4Address ) )
          continue;
        CpcpNetwork$InetAddressInfo info = new CpcpNetwork$InetAddressInfo();
        info.inetA = ia.getAddress();
        info.ifName = ni.getName();
        info.ipV4SubnetPrefix = ia.getNetworkPrefixLength();
        info.ipV6SubnetPrefix = v6Prefix;
        // The type is judged from the interface name: names starting with wlan or ppp are
        // wireless, and every other name is wired.
        info.type = ( ni.getName().startsWith( "wlan" ) || ni.getName().startsWith( "ppp" ) ) ? TYPE_WIRELESS : TYPE_WIRED;
        ( ni.isLoopback() ? loopback : list ).add( info );
      }
    }
    // Putting loopback entries last makes index 0 a real interface whenever one is up.
    list.addAll( loopback );
    return list;
  }

  public String getWifiSsid()
  {
    WifiManager wifi = (WifiManager) mContext.getSystemService( Context.WIFI_SERVICE );
    return wifi.getConnectionInfo().getSSID();
  }

  public void shutdown()
  {
    // Unregistering a receiver that is no longer registered throws IllegalArgumentException, so
    // this may run only once per instance.
    mContext.unregisterReceiver( mReceiver );
  }
}
