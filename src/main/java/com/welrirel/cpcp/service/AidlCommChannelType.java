/*
 * Integer codes for the kind of a communication channel, listed in the same order as
 * CpcpChannelType_e.
 */
package com.welrirel.cpcp.service;

public class AidlCommChannelType {
	public static final int UNKNOWN_CHANNEL  = 0;
    /**
     * NONE shares the value 0 with UNKNOWN_CHANNEL, so a 0 cannot tell the two apart.
     */
    public static final int NONE             = 0;
	public static final int ETHERNET         = 1;
	public static final int WIFI             = 2;
	public static final int CELLULAR         = 3;
	public static final int BLUETOOTH        = 4;
	public static final int NFC              = 5;
	public static final int MODEM            = 6;
	public static final int VPN              = 7;
}
