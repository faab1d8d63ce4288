/*
 * Describes a device by a handle string, a types string and an integer metadata version, and moves
 * them through a Parcel. CREATOR rebuilds an instance by reading them back.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

public class AidlDeviceDescription implements Parcelable {
	public String types = null;
	public String handle = null;
	public int metadataVersion = 0;

	public AidlDeviceDescription() {}

	public AidlDeviceDescription(String handle, String types, int metadataVersion) {
		this.handle = handle;
		this.types = types;
		this.metadataVersion = metadataVersion;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * handle is written before types, which is the reverse of how the fields are declared. The
	 * constructor also takes handle first, so createFromParcel can pass its reads straight
	 * through.
	 */
	public void writeToParcel(Parcel out, int wflags) {
		out.writeString(handle);
		out.writeString(types);
		out.writeInt(metadataVersion);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
		public AidlDeviceDescription createFromParcel(Parcel in) { 
			return new AidlDeviceDescription(in.readString(), 
												in.readString(),
												in.readInt()); 
		}

		public AidlDeviceDescription[] newArray(int size) { 
			return new AidlDeviceDescription[size]; 
		} 
	};
}
