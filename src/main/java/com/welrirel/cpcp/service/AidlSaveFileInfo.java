/*
 * Pairs an integer save value with an absolute path string and moves both through a Parcel. The
 * defaults are 0 and null.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

public class AidlSaveFileInfo {
	public int save = 0;
	public String absolutePath = null;

	public AidlSaveFileInfo() {}

	public AidlSaveFileInfo(int save, String absolutePath) {
		this.save = save;
		this.absolutePath = absolutePath;
	}
	
	public int describeContents() {
		return 0;
	}

	/**
	 * The int is written first and the path second, matching the argument order that
	 * createFromParcel passes to the constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(save);
		dest.writeString(absolutePath);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
		public AidlSaveFileInfo createFromParcel(Parcel in) { 
			return new AidlSaveFileInfo(in.readInt(),
										in.readString());
		}

		public AidlSaveFileInfo[] newArray(int size) { 
			return new AidlSaveFileInfo[size]; 
		} 
	}; 
}
