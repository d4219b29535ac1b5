/*
 * Wraps a phone number prefetch with a time limit measured from the startTime given at
 * construction. A success that arrives more than timeout milliseconds later is passed on as
 * onFail(null), a timely success as onSuccess(null), and a real failure as onFail(null). The
 * prefetched data itself is never forwarded.
 */
package app.login.helper;

import org.velreren.video.module.icommunication.Callback;

import passport.helper.LogUtil;

public class TimedPreLoginCallback extends Callback<Object> {

    public TimedPreLoginCallback(LoginTypeOuterHelper helper, final long now, long timeout, Callback callback) {
        this.startTime = now;
        this.timeout = timeout;
        this.callback = callback;
    }

    public final long timeout;
    public final long startTime;
    public final Callback callback;

    @Override
    public void onSuccess(Object data) {
        // Example: with startTime 1000 and timeout 3000, a reply at 4000 gives 3000, which is not
        // over the limit and counts as success; a reply at 4001 fails.
        if (System.currentTimeMillis() - startTime > timeout) {
            // 预取超时了, 当作查询失败
            if (callback != null) {
                callback.onFail(null);
                LogUtil.log("PassportLoginTypeOuterHelper:", "preMobilePhoneNum failed");
            }
        } else {
            // 预取成功
            if (callback != null) {
                callback.onSuccess(null);
                LogUtil.log("PassportLoginTypeOuterHelper:", "preMobilePhoneNum success");
            }
        }

    }

    @Override
    public void onFail(Object error) {
        // 预取失败
        if (callback != null) {
            callback.onFail(null);
            LogUtil.log("PassportLoginTypeOuterHelper:", "preMobilePhoneNum failed");
        }
    }
}
