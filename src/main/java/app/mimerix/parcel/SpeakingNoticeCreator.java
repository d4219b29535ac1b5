/*
 * Parcelable creator that rebuilds SpeakingNotice objects from a Parcel and allocates
 * SpeakingNotice arrays of the requested length.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.SpeakingNotice;

public final class SpeakingNoticeCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new SpeakingNotice(parcel);
	}

	public Object[] newArray(int i) {
		return new SpeakingNotice[i];
	}
}
