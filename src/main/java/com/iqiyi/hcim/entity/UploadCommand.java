package com.iqiyi.hcim.entity;

import android.os.Parcel;

import app.mimerix.parcel.UploadCommandCreator;

/** Command type 4, handled inside the SDK (an internal command). */
public class UploadCommand extends BaseCommand {
    public static final Creator<UploadCommand> CREATOR = new UploadCommandCreator();

    public UploadCommand() {
        super((String) null);
    }

    public UploadCommand(Parcel in) {
        super(in);
    }
}
