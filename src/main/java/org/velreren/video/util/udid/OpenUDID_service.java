/*
 * Bound service whose only work is to return a new UdidBinder over itself from onBind; RestrictTo
 * limits its use to the library it belongs to.
 */
package org.velreren.video.util.udid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.RestrictTo;

import device.udid.UdidBinder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OpenUDID_service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new UdidBinder(this);
    }

}
