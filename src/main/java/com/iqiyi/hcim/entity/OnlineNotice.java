/*
 * Wraps a notice about a device coming online. fill parses the device details from the same JSON
 * object whose text it hands to the base class. Parcelling writes the base fields first and then
 * the device as a Serializable.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.mimerix.parcel.OnlineNoticeCreator;

import org.json.JSONObject;

public class OnlineNotice extends BaseNotice implements Parcelable {

    public static final Creator<OnlineNotice> CREATOR = new OnlineNoticeCreator();

    public OnlineDevice device;

    /**
     * Reads the base fields first and then the device, mirroring writeToParcel; changing one order
     * without the other misreads the parcel.
     */
    public OnlineNotice(Parcel in) {
        super(in);
        this.device = (OnlineDevice) in.readSerializable();
    }

    public OnlineNotice(String json, OnlineDevice device) {
        super(json);
        this.device = device;
    }

    public static OnlineNotice fill(JSONObject data) {
        OnlineDevice device = OnlineDevice.fill(data);
        return new OnlineNotice(data.toString(), device);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public OnlineDevice getDevice() {
        return device;
    }

    public OnlineNotice setDevice(OnlineDevice device) {
        this.device = device;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.device);
    }
}
