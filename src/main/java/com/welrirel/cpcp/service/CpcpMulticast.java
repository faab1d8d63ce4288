/*
 * Holds a Wi-Fi multicast lock from construction until shutdown, so the device keeps receiving
 * multicast packets meanwhile.
 */
package com.welrirel.cpcp.service;

import android.net.wifi.WifiManager;

import shared.core.util.helper.ViewHelper;

public class CpcpMulticast
{
    private static final String TAG = "CpcpMulticast";
    private WifiManager.MulticastLock mLock = null;
    
    public CpcpMulticast(WifiManager wifiManager)
    {
       try
       {
            mLock = wifiManager.createMulticastLock("cpcp");
            mLock.acquire();
        } catch(Exception e)
        {
            // Failure is only logged; if the lock was never created, mLock stays null and shutdown
            // does nothing.
            ViewHelper.logException(e, ViewHelper.startMessage("CpcpMulticast error "), TAG);
        }
    }
    
    public void shutdown()
    {
        if (mLock != null) mLock.release();
    }
}
