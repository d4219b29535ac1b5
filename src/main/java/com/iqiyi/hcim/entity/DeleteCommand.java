package com.iqiyi.hcim.entity;

import android.os.Parcel;

import app.mimerix.parcel.DeleteCommandCreator;

/** Command type 6: its body names what to delete. */
public class DeleteCommand extends BaseCommand {
    public static final Creator<DeleteCommand> CREATOR = new DeleteCommandCreator();

    public DeleteCommand(String body) {
        super(body);
    }

    public DeleteCommand(Parcel in) {
        super(in);
    }
}
