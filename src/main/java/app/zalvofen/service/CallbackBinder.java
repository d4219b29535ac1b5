package app.zalvofen.service;

import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.plugin.util.PluginUtils;
import app.zalvofen.listener.TokenListener2;

/**
 * Binder handed to the partner app's zalvofen service with a token request. The service calls it
 * back with a bundle whose KEY_ZALVOFEN_OBJ holds the token, AES-encrypted with the request id.
 * The result reaches handler.listener on the main thread, and the service is then unbound.
 */
public class CallbackBinder extends Binder {
    public final ServiceConnection connection;
    public final IBinder service;
    public final long requestId;
    public final TokenHandler handler = new TokenHandler();

    public CallbackBinder(ServiceConnection connection, IBinder service, long requestId) {
        this.connection = connection;
        this.service = service;
        this.requestId = requestId;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        Bundle bundle = data.readBundle(ZalvofenObj.class.getClassLoader());
        ZalvofenObj obj = bundle != null ? (ZalvofenObj) bundle.getParcelable("KEY_ZALVOFEN_OBJ") : null;
        String token = obj != null && !TextUtils.isEmpty(obj.zalvofenToken)
                ? PassportSignHelper.aesDecrypt(obj.zalvofenToken, requestId) : null;
        handler.obtainMessage(0, token).sendToTarget();
        try {
            SessionHelper.getContext().unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            PluginUtils.logExceptionWithTag("ZalvofenSdk", e);
        }
        return true;
    }

    /**
     * Delivers the decrypted token, or a failure when none came back.
     */
    public static final class TokenHandler extends Handler {
        public TokenListener2 listener;

        public TokenHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (listener == null) {
                return;
            }
            String token = (String) msg.obj;
            if (TextUtils.isEmpty(token)) {
                listener.onFailure();
            } else {
                listener.onToken(token);
            }
        }
    }
}
