/*
 * Continues login after a phone number prefetch. On success it asks the helper to try mobile
 * login. When that returns false, or when the prefetch failed, it reports a result of -1 with
 * empty strings through sendLoginResult to the stored callback.
 */
package app.login.helper;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

public class FallbackCallback extends Callback {

    public FallbackCallback(LoginTypeOuterHelper helper, final Context context, final Callback b) {
        this.helper = helper;
        this.context = context;
        this.callback = b;
    }

    public final LoginTypeOuterHelper helper;
    public final Context context;
    public final Callback callback;

    @Override
    public void onSuccess(Object s) {

        // 预取手机号成功
        if (!helper.tryMobileLogin(context, callback)) {
            helper.sendLoginResult(context, "", -1, "", callback);
        }
    }

    @Override
    public void onFail(Object s) {
        // 预取失败
        helper.sendLoginResult(context, "", -1, "", callback);
    }
}
