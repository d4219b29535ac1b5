/*
 * Wraps a message body as a command that can cross Android parcels. Its command type string comes
 * from the inherited message type, and parcelling reuses the parent's field layout unchanged.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.mimerix.parcel.BaseCommandCreator;

public class BaseCommand extends BaseMessage implements Parcelable {

    public static final Parcelable.Creator<BaseCommand> CREATOR = new BaseCommandCreator();

    public BaseCommand(Parcel in) {
        super(in);
    }

    public BaseCommand(String body) {
        super(body);
    }

    /**
     * Returns the type's custom string, or its lower-cased name when that string is empty; throws
     * NullPointerException if no type was set.
     */
    public String getCmdType() {
        Type type = getType();
        return type.getCustomType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
