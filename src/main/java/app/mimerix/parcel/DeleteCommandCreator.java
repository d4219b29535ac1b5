/*
 * Parcelable creator that rebuilds DeleteCommand objects from a Parcel and allocates DeleteCommand
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.DeleteCommand;

public final class DeleteCommandCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new DeleteCommand(parcel);
	}

	public Object[] newArray(int i) {
		return new DeleteCommand[i];
	}
}
