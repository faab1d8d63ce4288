/*
 * Carries across a Binder call the seven metadata strings an application supplies about itself.
 * writeToParcel writes them one by one, and createFromParcel reads them in the same order into the
 * constructor, whose parameter order matches the write order.
 * CpcpService.RetrieveApplicationMetadata copies these fields into its reply along with the
 * application's handle, which this type does not carry.
 */
package com.welrirel.cpcp.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The metadata an application provides about itself when the service asks for it.
 */
public class AidlProvidedApplicationMetadata implements Parcelable {
	public String description;
	public String publisher;
	public String publisherUrl;
	public String productUrl;
	public String customDeviceName;
	public String customLocation;
	public String customMetadata;

	public AidlProvidedApplicationMetadata(String description, String publisher, String publisherUrl,
			String productUrl, String customDeviceName, String customLocation, String customMetadata) {
		this.description = description;
		this.publisher = publisher;
		this.publisherUrl = publisherUrl;
		this.productUrl = productUrl;
		this.customDeviceName = customDeviceName;
		this.customLocation = customLocation;
		this.customMetadata = customMetadata;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int wflags) {
		out.writeString(description);
		out.writeString(publisher);
		out.writeString(publisherUrl);
		out.writeString(productUrl);
		out.writeString(customDeviceName);
		out.writeString(customLocation);
		out.writeString(customMetadata);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public AidlProvidedApplicationMetadata createFromParcel(Parcel in) {
			// All seven parameters are strings, so a change of order on either side would not
			// fail. Each value would simply land in the wrong field.
			return new AidlProvidedApplicationMetadata(in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(), in.readString());
		}

		public AidlProvidedApplicationMetadata[] newArray(int size) {
			return new AidlProvidedApplicationMetadata[size];
		}
	};
}
