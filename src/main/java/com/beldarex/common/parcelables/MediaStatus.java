/*
 * A Parcelable holding a title, a playable flag and a position; writeToParcel and the Parcel
 * constructor must keep the same order, string, boxed Boolean, int, and CREATOR builds instances
 * when unparcelling.
 */
package com.beldarex.common.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MediaStatusCreator;

public class MediaStatus implements Parcelable {
	public MediaStatus() {
		title = "";
		playable = false;
		position = 0;
	}

	public String title;
	public Boolean playable;
	public int position;

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeValue(new Boolean(playable));
		dest.writeInt(position);
	}

	public static final Parcelable.Creator CREATOR = new MediaStatusCreator();

	public MediaStatus(Parcel in) {
		title = in.readString();
		// playable is written with writeValue, so it is read back with readValue and unboxed.
		playable = ((Boolean) in.readValue(null)).booleanValue();
		position = in.readInt();
	}
}
