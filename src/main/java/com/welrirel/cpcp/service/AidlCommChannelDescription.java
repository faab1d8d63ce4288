/*
 * Describes one comm channel of a device for transfer across a Binder call. writeToParcel writes
 * the nine values one by one, mixing ints and strings, and createFromParcel reads them back in the
 * same order straight into the constructor's parameters. A Parcel carries no field names, so
 * changing the order or type of any value on one side without the other shifts every later read.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comm channel of a device: type and state are the values of CpcpChannelType_e and
 * CpcpCommChannelState_e, followed by the channel's configuration.
 */
public class AidlCommChannelDescription implements Parcelable {
	public int type;
	public String identifier;
	public String name;
	public int state;
	public String ipV4addr;
	public String ipV6addr;
	public int port;
	public String ssid;
	public String domainName;

	public AidlCommChannelDescription(int type, String identifier, String name, int state, String ipV4addr,
			String ipV6addr, int port, String ssid, String domainName) {
		this.type = type;
		this.identifier = identifier;
		this.name = name;
		this.state = state;
		this.ipV4addr = ipV4addr;
		this.ipV6addr = ipV6addr;
		this.port = port;
		this.ssid = ssid;
		this.domainName = domainName;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int wflags) {
		out.writeInt(type);
		out.writeString(identifier);
		out.writeString(name);
		out.writeInt(state);
		out.writeString(ipV4addr);
		out.writeString(ipV6addr);
		out.writeInt(port);
		out.writeString(ssid);
		out.writeString(domainName);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AidlCommChannelDescription createFromParcel(Parcel in) {
			// Java evaluates these reads left to right, and that is what pairs each value with the
			// matching constructor parameter.
			return new AidlCommChannelDescription(in.readInt(), in.readString(), in.readString(), in.readInt(),
					in.readString(), in.readString(), in.readInt(), in.readString(), in.readString());
		}

		public AidlCommChannelDescription[] newArray(int size) {
			return new AidlCommChannelDescription[size];
		}
	};
}
