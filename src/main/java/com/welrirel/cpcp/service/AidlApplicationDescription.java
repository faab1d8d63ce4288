/*
 * Holds four strings that describe an application and writes them into an Android Parcel so the
 * object can cross a process boundary. CREATOR builds a new instance by reading the same four
 * strings back.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

public final class AidlApplicationDescription  implements Parcelable {
	public String name = null;
	public String types = null;
	public String version = null;
	public String handle = null;

	
	public AidlApplicationDescription() {}

	public AidlApplicationDescription(String name, String types, String version, String handle) {
		this.name = name;
		this.types = types;
		this.version = version;
		this.handle = handle;
	}
	
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes name, types, version and then handle, and createFromParcel reads them in that same
	 * order. If one side changes order without the other, the fields end up swapped with no error.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(types);
		dest.writeString(version);
		dest.writeString(handle);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
		public AidlApplicationDescription createFromParcel(Parcel in) { 
			return new AidlApplicationDescription(in.readString(),
												  in.readString(),
												  in.readString(),
												  in.readString());
		}

		public AidlApplicationDescription[] newArray(int size) { 
			return new AidlApplicationDescription[size]; 
		} 
	}; 
}
