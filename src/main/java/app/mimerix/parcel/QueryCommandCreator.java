/*
 * Parcelable creator that rebuilds QueryCommand objects from a Parcel and allocates QueryCommand
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.QueryCommand;

public final class QueryCommandCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new QueryCommand(parcel);
	}

	public Object[] newArray(int i) {
		return new QueryCommand[i];
	}
}
