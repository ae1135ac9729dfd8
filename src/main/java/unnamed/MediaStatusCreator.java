/*
 * Raw-typed Parcelable creator that rebuilds a MediaStatus from a Parcel and returns MediaStatus
 * arrays typed as Object arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldarex.common.parcelables.MediaStatus;

public final class MediaStatusCreator implements Parcelable.Creator{
 
	public final Object createFromParcel(Parcel parcel) {
		return new MediaStatus(parcel);
	}
	
	public final Object[] newArray(int size) {
		return new MediaStatus[size];
	}	
}
