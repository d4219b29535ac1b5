/*
 * Once bound, asks the service for a token by sending a request id and a callback binder in one
 * transaction. The token itself is delivered later, through that binder, to the TokenListener2.
 * Every failure path, including disconnection, goes through unbind, which detaches and then
 * reports onFailure.
 */
package app.zalvofen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.zalvofen.listener.TokenListener2;
import app.zalvofen.service.CallbackBinder;
import app.plugin.util.PluginUtils;

public final class TokenServiceConnection implements ServiceConnection {

    public final TokenListener2 callback;

    public TokenServiceConnection(TokenListener2 callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        Parcel parcel = Parcel.obtain();
        long rid = PassportSignHelper.generateRandomId();
        Bundle data = new Bundle();
        data.putLong("KEY_ZALVOFEN_REQUEST_ID", rid);
        parcel.writeBundle(data);
        CallbackBinder callbackBinder = new CallbackBinder(this, service, rid);
        // The listener is attached before the binder is written, so it is in place before the
        // remote side can see the binder.
        callbackBinder.handler.listener = callback;
        parcel.writeStrongBinder(callbackBinder);
        try {
            // request the zalvofen token; the result comes back through the callback binder
            if (!service.transact(19, parcel, null, 0)) {
                // A false return is treated as failure, ending the wait for a token.
                unbind();
            }
        } catch (RemoteException e) {
            PluginUtils.logExceptionWithTag("ZalvofenSdk", e);
            unbind();
        } finally {
            parcel.recycle();
        }
    }

    public final void unbind() {
        try {
            SessionHelper.getContext().unbindService(this);
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            PluginUtils.logExceptionWithTag("ZalvofenSdk", e);
        } finally {
            // This runs in finally so onFailure fires even when unbinding throws, for example
            // because the connection is no longer bound.
            callback.onFailure();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        unbind();
    }
}
