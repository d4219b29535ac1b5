/*
 * Answers every transaction the same way whatever its code: it echoes the request's first int,
 * then writes the "openudid" preference, or null if unset, so readers must read an int before the
 * string.
 */
package device.udid;

import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;

import org.velreren.video.util.udid.OpenUDID_service;

public class UdidBinder extends Binder {
    public final OpenUDID_service service;
    public UdidBinder(OpenUDID_service service) {
        this.service = service;
    }

    @Override
    public boolean onTransact (int code,
                                  Parcel data,
                                  Parcel reply,
                                  int flags) {
        SharedPreferences prefs = service.getSharedPreferences("openudid_prefs", 0);
        reply.writeInt(data.readInt());
        reply.writeString(prefs.getString("openudid", null));
        return true;
    }
}
