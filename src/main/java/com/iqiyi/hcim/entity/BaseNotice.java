/*
 * A message subtype for notices. It reports its type as CUSTOM with the custom string "notice",
 * and appends its own custom type to the parent's parcel layout.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.mimerix.parcel.BaseNoticeCreator;

public class BaseNotice extends BaseMessage implements Parcelable {

    public String customType;

    public BaseNotice(Parcel in) {
        super(in);
        this.customType = in.readString();
    }

    public BaseNotice(String body) {
        super(body);
    }

    @Override
    public Type getType() {
        // Ignores the type field. On each call it sets the shared CUSTOM constant's custom string
        // to "notice", which other CUSTOM messages then see too.
        return BaseMessage.Type.CUSTOM.setCustomType("notice");
    }

    public String getCustomType() {
        return customType;
    }

    public BaseNotice setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    /**
     * Ignores the argument, so the body given to the constructor or read from the parcel is kept.
     */
    @Override
    public BaseMessage setBody(String body) {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after all parent fields, which matches the constructor reading it after
        // super(in).
        dest.writeString(this.customType);
    }

    public static final Parcelable.Creator<BaseNotice> CREATOR = new BaseNoticeCreator();

}
