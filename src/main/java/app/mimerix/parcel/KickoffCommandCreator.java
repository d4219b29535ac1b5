/*
 * Parcelable creator that rebuilds KickoffCommand objects from a Parcel and allocates
 * KickoffCommand arrays of the requested length.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.KickoffCommand;

public final class KickoffCommandCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new KickoffCommand(parcel);
	}

	public Object[] newArray(int i) {
		return new KickoffCommand[i];
	}
}
