/*
 * Chooses the next login step after a phone number prefetch. If the helper's tryMobileLogin
 * succeeds, it logs and stops there. When it does not succeed, or the prefetch failed,
 * checkOtherLoginWay receives the same context and callback.
 */
package app.login.helper;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

import passport.helper.LogUtil;

public class MobileLoginCallback extends Callback {
    public MobileLoginCallback(LoginTypeOuterHelper helper, Context mContext, Callback callback) {
        this.helper = helper;
        this.mContext = mContext;
        this.callback = callback;
    }

    public final LoginTypeOuterHelper helper;
    public final Context mContext;
    public final Callback callback;

    @Override
    public void onSuccess(Object mobileObj) {
        // The prefetched value is never read here; only the boolean from tryMobileLogin decides
        // the branch.
        if (helper.tryMobileLogin(mContext, callback)) {
            LogUtil.log("PassportLoginTypeOuterHelper:", "pre phoneNum success, return mobile login");
            return;
        }
        helper.checkOtherLoginWay(mContext, callback);
    }


    @Override
    public void onFail(Object mobileObj) {
        // 预取失败
        helper.checkOtherLoginWay(mContext, callback);
    }
}
