/*
 * Parcelable creator that rebuilds BaseError objects from a Parcel and allocates BaseError arrays
 * of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.BaseError;

public final class BaseErrorCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new BaseError(parcel);
	}

	public Object[] newArray(int i) {
		return new BaseError[i];
	}
}
