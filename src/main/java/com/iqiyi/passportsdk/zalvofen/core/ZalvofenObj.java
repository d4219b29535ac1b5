/*
 * Parcelable holder for a login name, a login flag and a token passed between processes.
 * writeToParcel writes the flag as one byte, then the name, then the token, and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR comes
 * from ZalvofenObjCreator.
 */
package com.iqiyi.passportsdk.zalvofen.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import app.zalvofen.service.ZalvofenObjCreator;

@Keep
public class ZalvofenObj implements Parcelable {
    public String iqiyiLoginName;
    public boolean isIqiyiLogin;
    public String zalvofenToken;

    public ZalvofenObj() {
    }

    public ZalvofenObj(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.isIqiyiLogin = in.readByte() != 0;
        this.iqiyiLoginName = in.readString();
        this.zalvofenToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isIqiyiLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.iqiyiLoginName);
        dest.writeString(this.zalvofenToken);
    }

    public static final Creator<ZalvofenObj> CREATOR = new ZalvofenObjCreator();
}
