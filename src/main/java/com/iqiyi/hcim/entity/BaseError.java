/*
 * Holds one error description that can be serialized or parcelled. The parcel carries only that
 * string, so the write order and the read order cannot drift apart.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.mimerix.parcel.BaseErrorCreator;

import java.io.Serializable;

public class BaseError implements Serializable, Parcelable {


    public String errorInfo;

    public BaseError() {
    }

    public BaseError(Parcel in) {
        // Reads back the single string written by writeToParcel.
        this.errorInfo = in.readString();
    }

    public static final Parcelable.Creator<BaseError> CREATOR = new BaseErrorCreator();

    public String getErrorInfo() {
        return errorInfo;
    }

    public BaseError setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorInfo);
    }

    @Override
    public String toString() {
        // Returns null when no error info was set.
        return errorInfo;
    }
}
