/*
 * A Parcelable pairing a name with an integer type; writeToParcel writes the name then the type,
 * and the Parcel constructor must read them back in that same order.
 */
package com.beldarex.common.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PlaylistInfoCreator;

public class PlaylistInfo implements Parcelable {

	public PlaylistInfo() {
		name = "";
		type = 0;
	}

	public String name;
	public int type;

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(type);
	}

	public static final Parcelable.Creator CREATOR = new PlaylistInfoCreator();

	public PlaylistInfo(Parcel in) {
		name = in.readString();
		type = in.readInt();
	}
}
