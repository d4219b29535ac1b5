/*
 * Parcelable creator that rebuilds TypingNotice objects from a Parcel and allocates TypingNotice
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.TypingNotice;

public final class TypingNoticeCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new TypingNotice(parcel);
	}

	public Object[] newArray(int i) {
		return new TypingNotice[i];
	}
}
