/*
 * Parcelable.Creator behind ModuleResponse.CREATOR; it rebuilds responses through the
 * ModuleResponse Parcel constructor and makes ModuleResponse arrays of the requested size.
 */
package app.module.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  ________________________
 * / ModuleResponse Creator \
 * \________________________/
 *          \   ^__^
 *           \  (oo)\_______
 *              (__)\       )\/\
 *                  ||----w |
 *                  ||     ||
 */

public final class ResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return new ModuleResponse(p);
    }

    @Override
    public Object[] newArray(int size) {
        return new ModuleResponse[size];
    }
}
