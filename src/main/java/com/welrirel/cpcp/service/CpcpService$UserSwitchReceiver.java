package com.welrirel.cpcp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for user switch intents; shuts the current device down when
 * the user is switched to the background.
 */
public class CpcpService$UserSwitchReceiver extends BroadcastReceiver {
  final CpcpService   cpcpService;

  
  public CpcpService$UserSwitchReceiver( CpcpService service )
  {
    cpcpService = service;
  }
  
  
  @Override
  public void onReceive( Context context, Intent intent )
  {
    // Any action other than USER_BACKGROUND, including a foreground switch, leaves the device
    // running.
    boolean backgroundSet = intent.getAction().equals( "android.intent.action.USER_BACKGROUND" );
    intent.getAction().equals( "android.intent.action.USER_FOREGROUND" );

    //  If the user is being changed to the background
    if (backgroundSet) 
    {
      //  Make sure that the global device references are not in the process of being modified
      synchronized (CpcpService.mDeviceSyncObj) 
      {
    	// Holding mDeviceSyncObj keeps the device handle from changing mid-shutdown, provided
    	// writers take the same lock.
    	cpcpService.shutdown( CpcpService.mDeviceHandle );
      }
    }
  }
}
