/*
 * Carries the progress of one file transfer across a Binder call. It writes identifier and
 * filename as strings, the two sizes as longs and status as an int, and createFromParcel reads
 * them back in the same order into the constructor.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of one file transfer. Sizes are in kilobytes; status is a CpcpFileStatus_e value.
 */
public class AidlFileStatusInfo implements Parcelable {
	public String identifier;
	public String filename;
	public long filesize;
	public long kBytesTransferred;
	public int status;

	public AidlFileStatusInfo(String identifier, String filename, long filesize, long kBytesTransferred, int status) {
		this.identifier = identifier;
		this.filename = filename;
		this.filesize = filesize;
		this.kBytesTransferred = kBytesTransferred;
		this.status = status;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int wflags) {
		out.writeString(identifier);
		out.writeString(filename);
		out.writeLong(filesize);
		out.writeLong(kBytesTransferred);
		out.writeInt(status);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AidlFileStatusInfo createFromParcel(Parcel in) {
			// The reads mirror writeToParcel exactly. Because both sizes are longs, swapping them
			// would silently exchange filesize and kBytesTransferred without any error.
			return new AidlFileStatusInfo(in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt());
		}

		public AidlFileStatusInfo[] newArray(int size) {
			return new AidlFileStatusInfo[size];
		}
	};
}
