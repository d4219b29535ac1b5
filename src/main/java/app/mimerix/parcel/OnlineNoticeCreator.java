/*
 * Parcelable creator that rebuilds OnlineNotice objects from a Parcel and allocates OnlineNotice
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.OnlineNotice;

public final class OnlineNoticeCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new OnlineNotice(parcel);
	}

	public Object[] newArray(int i) {
		return new OnlineNotice[i];
	}
}
