/*
 * Parcelable.Creator assigned to ModuleRequest.CREATOR; it rebuilds each incoming request through
 * the ModuleRequest Parcel constructor and makes ModuleRequest arrays of the requested size.
 */
package app.module.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  _______________________
 * / IPCRequest Creator   \
 * \_______________________/
 *        \   ^__^
 *         \  (oo)\_______
 *            (__)\       )\/\
 *                ||----w |
 *                ||     ||.
 *             通过写入的className动态创建对应的实体完成反序列化
 *
 */
public final class RequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel p) {
        return new ModuleRequest(p);
    }

    @Override
    public Object[] newArray(int size) {
        return new ModuleRequest[size];
    }
}
