/*
 * Parcelable creator that rebuilds RevokeCommand objects from a Parcel and allocates RevokeCommand
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.RevokeCommand;

public final class RevokeCommandCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new RevokeCommand(parcel);
	}

	public Object[] newArray(int i) {
		return new RevokeCommand[i];
	}
}
