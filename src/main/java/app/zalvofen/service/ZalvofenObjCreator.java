package app.zalvofen.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

/**
 * Parcelable creator of ZalvofenObj, read back through its Parcel constructor.
 */
public final class ZalvofenObjCreator implements Parcelable.Creator<ZalvofenObj> {
    @Override
    public ZalvofenObj createFromParcel(Parcel in) {
        return new ZalvofenObj(in);
    }

    @Override
    public ZalvofenObj[] newArray(int size) {
        return new ZalvofenObj[size];
    }
}
