/*
 * Parcelable creator that rebuilds BaseNotice objects from a Parcel and allocates BaseNotice
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.BaseNotice;

public final class BaseNoticeCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new BaseNotice(parcel);
	}

	public Object[] newArray(int i) {
		return new BaseNotice[i];
	}
}
