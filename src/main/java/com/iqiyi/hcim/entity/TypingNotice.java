package com.iqiyi.hcim.entity;

import android.os.Parcel;

import app.mimerix.parcel.TypingNoticeCreator;

/** A notice with no body of its own (QNotice type 4). */
public class TypingNotice extends BaseNotice {
    public static final Creator<TypingNotice> CREATOR = new TypingNoticeCreator();

    public TypingNotice() {
        super((String) null);
    }

    public TypingNotice(Parcel in) {
        super(in);
    }
}
