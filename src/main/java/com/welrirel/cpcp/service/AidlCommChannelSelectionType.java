/*
 * Integer codes for choosing which kind of communication channel to use, plus validType to check a
 * code before it is used.
 */
package com.welrirel.cpcp.service;

public class AidlCommChannelSelectionType {
	public static final int ANY_CHANNEL = 0;
	public static final int ETHERNET_CHANNELS = 1;
	public static final int WIFI_CHANNELS = 2;
	public static final int CELLULAR_CHANNELS = 3;
	public static final int BLUETOOTH_CHANNELS = 4;
	public static final int NFC_CHANNELS = 5;
	public static final int MODEM_CHANNELS = 6;
	public static final int ALL_CHANNELS = 7;
	public static final int NO_CHANNELS  = 8;
	public static final int VPN_CHANNELS  = 9;

	// Only these selection types are accepted.
	public static boolean validType(int type){
		// Five of the ten codes pass: 0, 1, 2, 8 and 9. For example, CELLULAR_CHANNELS (3) matches
		// no case and so returns false.
		switch (type){
		case(ANY_CHANNEL):
		case(ETHERNET_CHANNELS):
		case(WIFI_CHANNELS):
		case(NO_CHANNELS):
		case (VPN_CHANNELS):
			return true;
		}
		return false;
	}

}
