/*
 * Represents a kick-off command: a BaseCommand that also carries the OnlineDevice that caused it,
 * built either from JSON or from an Android Parcel.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.mimerix.parcel.KickoffCommandCreator;

import org.json.JSONObject;

public class KickoffCommand extends BaseCommand implements Parcelable {

    public static final Creator<KickoffCommand> CREATOR = new KickoffCommandCreator();
    public OnlineDevice kicker;

    /**
     * Reads in the same order writeToParcel writes: base fields first, then kicker as a
     * Serializable. Changing one side alone would misread the parcel.
     */
    public KickoffCommand(Parcel in) {
        super(in);
        kicker = (OnlineDevice) in.readSerializable();
    }

    public KickoffCommand(String json, OnlineDevice kicker) {
        super(json);
        this.kicker = kicker;
    }

    /**
     * Returns null when the parsed device has an empty device id or when parsing throws. Otherwise
     * the whole JSON text goes to the base command.
     */
    public static KickoffCommand fill(JSONObject object) {
        try {
            OnlineDevice kicker = OnlineDevice.fill(object);
            if (TextUtils.isEmpty(kicker.getDeviceId())) {
                return null;
            } else {
                return new KickoffCommand(object.toString(), kicker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OnlineDevice getKicker() {
        return kicker;
    }

    public KickoffCommand setKicker(OnlineDevice kicker) {
        this.kicker = kicker;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(kicker);
    }
}
