/*
 * Parcelable creator that rebuilds UploadCommand objects from a Parcel and allocates UploadCommand
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.UploadCommand;

public final class UploadCommandCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new UploadCommand(parcel);
	}

	public Object[] newArray(int i) {
		return new UploadCommand[i];
	}
}
