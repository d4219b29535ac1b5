package app.zalvofen.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenService;

import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;

/**
 * Binder that ZalvofenService hands to a bound partner app, answering the codes its client
 * (ZalvofenServiceConnection, TokenServiceConnection) sends: 17 the protocol version, 18 the login
 * state with the name AES-encrypted by the request id, 22 the login state in plain, 19 a token
 * request answered through the caller's binder.
 */
public class ServiceStub extends Binder {
    public final ZalvofenService service;

    public ServiceStub(ZalvofenService service) {
        this.service = service;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        boolean loggedIn = SessionHelper.isLoggedIn();
        String name = loggedIn ? passport.login.LoginSession.InstanceHolder.instance.getNickname() : "";
        switch (code) {
            case 17:
                reply.writeInt(3);
                return true;
            case 18: {
                Bundle request = data.readBundle(getClass().getClassLoader());
                long rid = request != null ? request.getLong("KEY_ZALVOFEN_REQUEST_ID") : 0L;
                ZalvofenObj obj = new ZalvofenObj();
                obj.isIqiyiLogin = loggedIn;
                obj.iqiyiLoginName = PassportSignHelper.aesEncrypt(name, rid);
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_ZALVOFEN_OBJ", obj);
                reply.writeBundle(bundle);
                return true;
            }
            case 19: {
                Bundle request = data.readBundle(getClass().getClassLoader());
                long rid = request != null ? request.getLong("KEY_ZALVOFEN_REQUEST_ID") : 0L;
                ZalvofenService.getManager(service).requestToken(rid, data.readStrongBinder());
                return true;
            }
            case 22: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INFO_ISLOGIN", loggedIn);
                bundle.putString("KEY_INFO_UNAME", name);
                reply.writeBundle(bundle);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
