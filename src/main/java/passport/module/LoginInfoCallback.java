package passport.module;

import org.velreren.video.module.icommunication.Callback;

import app.device.model.PooledParcelable;
import app.http.request.HttpCallback;
import org.velreren.video.module.utils.LogUtils;

/**
 * Answer of the third-party login-info request (passport module action 271), passed on to the
 * module caller.
 */
public class LoginInfoCallback implements HttpCallback<PooledParcelable> {

    public final Callback callback;

    public LoginInfoCallback(PassportModuleFacade facade, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(PooledParcelable data) {
        LogUtils.i("PassportModuleV2-->", "getLoginInfoFromBaiduSDK, end time is : ", Long.valueOf(System.currentTimeMillis()));
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(Object obj) {
        if (callback != null) {
            callback.onFail(obj);
        }
    }
}
