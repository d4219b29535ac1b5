package com.iqiyi.hcim.entity;

import android.os.Parcel;

import app.mimerix.parcel.SpeakingNoticeCreator;

/** A notice with no body of its own (QNotice type 5). */
public class SpeakingNotice extends BaseNotice {
    public static final Creator<SpeakingNotice> CREATOR = new SpeakingNoticeCreator();

    public SpeakingNotice() {
        super((String) null);
    }

    public SpeakingNotice(Parcel in) {
        super(in);
    }
}
