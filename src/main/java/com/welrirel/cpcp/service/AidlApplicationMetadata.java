/*
 * Carries a remote application's descriptive fields across a Binder call. writeToParcel packs all
 * eleven strings into one string array, and the Creator reads that array back by position, from
 * index 0 for name to index 10 for customMetadata. Both sides must list the fields in the same
 * order, and a new field has to be added to both.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Metadata of a remote application, as the service fills it field by field.
 */
public class AidlApplicationMetadata implements Parcelable {
	public String name;
	public String types;
	public String version;
	public String handle;
	public String description;
	public String publisher;
	public String publisherUrl;
	public String productUrl;
	public String customDeviceName;
	public String customLocation;
	public String customMetadata;

	public AidlApplicationMetadata() {}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int wflags) {
		// The array always has exactly eleven entries. Null fields survive the round trip because
		// a string array may hold null elements.
		out.writeStringArray(new String[] { name, types, version, handle, description, publisher, publisherUrl,
				productUrl, customDeviceName, customLocation, customMetadata });
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AidlApplicationMetadata createFromParcel(Parcel in) {
			// Each index below must match the position the field has in the array written above.
			String[] s = in.createStringArray();
			AidlApplicationMetadata m = new AidlApplicationMetadata();
			m.name = s[0];
			m.types = s[1];
			m.version = s[2];
			m.handle = s[3];
			m.description = s[4];
			m.publisher = s[5];
			m.publisherUrl = s[6];
			m.productUrl = s[7];
			m.customDeviceName = s[8];
			m.customLocation = s[9];
			m.customMetadata = s[10];
			return m;
		}

		public AidlApplicationMetadata[] newArray(int size) {
			return new AidlApplicationMetadata[size];
		}
	};
}
