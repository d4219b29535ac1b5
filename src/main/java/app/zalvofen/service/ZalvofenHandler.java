package app.zalvofen.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import app.http.request.PassportSignHelper;
import app.plugin.util.PluginUtils;
import app.zalvofen.listener.TokenListener2;

/**
 * The service side of a token request (code 19): fetches a one-time login token for the signed-in
 * user and sends it to the caller's binder, AES-encrypted with the request id, under
 * KEY_ZALVOFEN_OBJ. A failed fetch sends an empty bundle. Callers stay in callbacks until sent.
 */
public class ZalvofenHandler {
    public final RemoteCallbackList<IInterface> callbacks = new RemoteCallbackList<>();

    public void requestToken(final long requestId, final IBinder callback) {
        final IInterface client = () -> callback;
        callbacks.register(client);
        PassportSignHelper.fetchZalvofenToken(new TokenListener2() {
            @Override
            public void onToken(String token) {
                ZalvofenObj obj = new ZalvofenObj();
                obj.zalvofenToken = PassportSignHelper.aesEncrypt(token, requestId);
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_ZALVOFEN_OBJ", obj);
                send(client, bundle);
            }

            @Override
            public void onFailure() {
                send(client, new Bundle());
            }
        });
    }

    void send(IInterface client, Bundle bundle) {
        Parcel data = Parcel.obtain();
        try {
            data.writeBundle(bundle);
            client.asBinder().transact(1, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            PluginUtils.logExceptionWithTag("ZalvofenSdk", e);
        } finally {
            data.recycle();
            callbacks.unregister(client);
        }
    }
}
