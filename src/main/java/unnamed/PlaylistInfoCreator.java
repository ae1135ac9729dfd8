/*
 * Rebuilds PlaylistInfo objects from a Parcel and allocates typed arrays of them, as Android's
 * Parcelable unmarshalling requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldarex.common.parcelables.PlaylistInfo;

public final class PlaylistInfoCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new PlaylistInfo(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        // The array must be a PlaylistInfo array, not an Object array, so typed reads of parcelled
        // arrays work.
        return new PlaylistInfo[i];
    }
}
