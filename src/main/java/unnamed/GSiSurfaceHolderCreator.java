/*
 * Parcelable creator that rebuilds a GSiSurfaceHolder through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldarex.common.parcelables.GSiSurfaceHolder;

public final class GSiSurfaceHolderCreator implements Parcelable.Creator<GSiSurfaceHolder>{
 
	public final GSiSurfaceHolder createFromParcel(Parcel parcel) {
		return new GSiSurfaceHolder(parcel);
	}
	
	public final GSiSurfaceHolder[] newArray(int size) {
		return new GSiSurfaceHolder[size];
	}	
}
