/*
 * Parcelable creator that rebuilds OfflineNotice objects from a Parcel and allocates OfflineNotice
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.OfflineNotice;

public final class OfflineNoticeCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new OfflineNotice(parcel);
	}

	public Object[] newArray(int i) {
		return new OfflineNotice[i];
	}
}
