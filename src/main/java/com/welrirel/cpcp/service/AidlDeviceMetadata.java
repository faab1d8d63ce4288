/*
 * Carries a remote device's metadata across a Binder call. writeToParcel sends nineteen strings as
 * one array, then metadataVersion and type as ints. The Creator reads the array back, assigns it
 * by index, and then reads the two ints in the order they were written.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Metadata of a remote device, as the service fills it field by field. type is the
 * CpcpChannelType_e value of its comm channel; ipV4addr, channelName and id come from that channel.
 */
public class AidlDeviceMetadata implements Parcelable {
	public String name;
	public String types;
	public String handle;
	public String osName;
	public String osVersion;
	public String cpcpVersion;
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
	public int metadataVersion;
	public int type;
	public String id;
	public String ipV4addr;
	public String channelName;

	public AidlDeviceMetadata() {}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int wflags) {
		// The array order differs from the field declaration order: id, ipV4addr and channelName
		// follow geoLocation at indices 16 to 18. createFromParcel must use those same indices.
		out.writeStringArray(new String[] { name, types, handle, osName, osVersion, cpcpVersion, manufacturer,
				manufacturerUrl, modelName, modelNumber, modelUrl, presentationUrl, firmwareVersion, serialNumber,
				location, geoLocation, id, ipV4addr, channelName });
		out.writeInt(metadataVersion);
		out.writeInt(type);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AidlDeviceMetadata createFromParcel(Parcel in) {
			String[] s = in.createStringArray();
			AidlDeviceMetadata m = new AidlDeviceMetadata();
			m.name = s[0];
			m.types = s[1];
			m.handle = s[2];
			m.osName = s[3];
			m.osVersion = s[4];
			m.cpcpVersion = s[5];
			m.manufacturer = s[6];
			m.manufacturerUrl = s[7];
			m.modelName = s[8];
			m.modelNumber = s[9];
			m.modelUrl = s[10];
			m.presentationUrl = s[11];
			m.firmwareVersion = s[12];
			m.serialNumber = s[13];
			m.location = s[14];
			m.geoLocation = s[15];
			m.id = s[16];
			m.ipV4addr = s[17];
			m.channelName = s[18];
			// The two ints must be read after the array and in the order they were written,
			// metadataVersion before type.
			m.metadataVersion = in.readInt();
			m.type = in.readInt();
			return m;
		}

		public AidlDeviceMetadata[] newArray(int size) {
			return new AidlDeviceMetadata[size];
		}
	};
}
