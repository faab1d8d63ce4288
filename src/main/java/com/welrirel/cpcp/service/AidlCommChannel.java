package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The comm channel an application or device asks to be registered on: a selection type (the
 * ordinal of Cpcp.CommChannelSelectionType), an optional IP address and a port (0 = any).
 */
public class AidlCommChannel implements Parcelable {
	public int type;
	public String ipAddress;
	public int port;

	public AidlCommChannel(int type, String ipAddress, int port) {
		this.type = type;
		this.ipAddress = ipAddress;
		this.port = port;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int wflags) {
		out.writeInt(type);
		out.writeString(ipAddress);
		out.writeInt(port);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AidlCommChannel createFromParcel(Parcel in) {
			return new AidlCommChannel(in.readInt(), in.readString(), in.readInt());
		}

		public AidlCommChannel[] newArray(int size) {
			return new AidlCommChannel[size];
		}
	};
}
