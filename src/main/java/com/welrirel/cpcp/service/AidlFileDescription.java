/*
 * Describes a file by an identifier, a file name and a size, and writes them into a Parcel.
 * CREATOR reads the same three values back in the same order.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

public class AidlFileDescription {
	public String identifier;
	public String filename;
	public long filesize;

	public AidlFileDescription() {}

	public AidlFileDescription(String identifier, String filename, long filesize) {
		this.identifier = identifier;
		this.filename = filename;
		this.filesize = filesize;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int wflags) {
		out.writeString(identifier);
		out.writeString(filename);
		// filesize is stored as a 64-bit long, so sizes above 2 GiB come back unchanged from the
		// Parcel.
		out.writeLong(filesize);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
		public AidlFileDescription createFromParcel(Parcel in) { 
			return new AidlFileDescription(in.readString(), 
												in.readString(),
												in.readLong()); 
		}

		public AidlFileDescription[] newArray(int size) { 
			return new AidlFileDescription[size]; 
		} 
	};
}
