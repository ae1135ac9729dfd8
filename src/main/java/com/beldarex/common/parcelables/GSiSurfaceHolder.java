package com.beldarex.common.parcelables;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.SurfaceHolder;

import unnamed.GSiSurfaceHolderCreator;

/**
 * Carries a SurfaceHolder to the service. A SurfaceHolder cannot be parcelled, so this only works
 * in-process (the local binder); across processes the holder arrives empty.
 */
public class GSiSurfaceHolder implements Parcelable {
	public GSiSurfaceHolder() {
		surfaceHolder = null;
	}

	public SurfaceHolder surfaceHolder;

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<GSiSurfaceHolder> CREATOR = new GSiSurfaceHolderCreator();

	public GSiSurfaceHolder(Parcel in) {
		surfaceHolder = null;
	}
}
