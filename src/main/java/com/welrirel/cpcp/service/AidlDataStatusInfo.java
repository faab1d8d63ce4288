/*
 * Holds an identifier string, two 64-bit byte counts and an integer status, and writes them into a
 * Parcel. CREATOR rebuilds the object from a Parcel written this way.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

public class AidlDataStatusInfo {
	public String identifier;
	public long bytesSent;
	public long bytesReceived;
	public int status;

	public AidlDataStatusInfo() {}

	public AidlDataStatusInfo(String identifier, long bytesSent, long bytesReceived, int status) {
		this.identifier = identifier;
		this.bytesSent = bytesSent;
		this.bytesReceived = bytesReceived;
		this.status = status;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes a string, a long, a long and an int, and createFromParcel reads them in that order.
	 * Reordering either side would put the sent and received counts in each other's fields.
	 */
	public void writeToParcel(Parcel out, int wflags) {
		out.writeString(identifier);
		out.writeLong(bytesSent);
		out.writeLong(bytesReceived);
		out.writeInt(status);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
		public AidlDataStatusInfo createFromParcel(Parcel in) { 
			return new AidlDataStatusInfo(in.readString(), 
												in.readLong(),
												in.readLong(),
												in.readInt()); 
		}

		public AidlDataStatusInfo[] newArray(int size) { 
			return new AidlDataStatusInfo[size]; 
		} 
	};
}
