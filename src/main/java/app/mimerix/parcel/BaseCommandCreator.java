/*
 * Parcelable creator that rebuilds BaseCommand objects from a Parcel and allocates BaseCommand
 * arrays of the requested size.
 */
package app.mimerix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.hcim.entity.BaseCommand;

public final class BaseCommandCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return new BaseCommand(parcel);
	}

	public Object[] newArray(int i) {
		return new BaseCommand[i];
	}
}
