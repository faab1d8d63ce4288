/*
 * Carries across a Binder call the thirteen metadata strings a device supplies about itself.
 * writeToParcel packs them into one string array, and createFromParcel reads that array back and
 * passes entries 0 to 12 positionally to the constructor. The array order, the constructor's
 * parameter order and these indices must all agree, and a new field has to be added to all three.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The metadata a device provides about itself when the service asks for it.
 */
public class AidlProvidedDeviceMetadata implements Parcelable {
	public String name;
	public String osName;
	public String osVersion;
	public String manufacturer;
	public String manufacturerUrl;
	public String modelName;
	public String modelNumber;
	public String modelUrl;
	public String presentationUrl;
	public String firmwareVersion;
	public String serialNumber;
	public String location;
	public String geoLocation;

	public AidlProvidedDeviceMetadata(String name, String osName, String osVersion, String manufacturer,
			String manufacturerUrl, String modelName, String modelNumber, String modelUrl, String presentationUrl,
			String firmwareVersion, String serialNumber, String location, String geoLocation) {
		this.name = name;
		this.osName = osName;
		this.osVersion = osVersion;
		this.manufacturer = manufacturer;
		this.manufacturerUrl = manufacturerUrl;
		this.modelName = modelName;
		this.modelNumber = modelNumber;
		this.modelUrl = modelUrl;
		this.presentationUrl = presentationUrl;
		this.firmwareVersion = firmwareVersion;
		this.serialNumber = serialNumber;
		this.location = location;
		this.geoLocation = geoLocation;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int wflags) {
		// The position of each name in this array fixes the index createFromParcel reads it from.
		out.writeStringArray(new String[] { name, osName, osVersion, manufacturer, manufacturerUrl, modelName,
				modelNumber, modelUrl, presentationUrl, firmwareVersion, serialNumber, location, geoLocation });
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AidlProvidedDeviceMetadata createFromParcel(Parcel in) {
			// Arrays written by writeToParcel have exactly thirteen entries. A shorter array would
			// make s[12] throw ArrayIndexOutOfBoundsException.
			String[] s = in.createStringArray();
			return new AidlProvidedDeviceMetadata(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10],
					s[11], s[12]);
		}

		public AidlProvidedDeviceMetadata[] newArray(int size) {
			return new AidlProvidedDeviceMetadata[size];
		}
	};
}
