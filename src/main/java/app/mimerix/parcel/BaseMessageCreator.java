/*
 * Parcelable creator that rebuilds BaseMessage objects from a Parcel and allocates BaseMessage
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.BaseMessage;

public final class BaseMessageCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new BaseMessage(parcel);
	}

	public Object[] newArray(int i) {
		return new BaseMessage[i];
	}
}
