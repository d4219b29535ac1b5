/*
 * Listens for logout push broadcasts and keeps only those whose pec_type extra is "passport". It
 * passes the pec_body text to the dialog router held in SessionHelper.configHolder, which shows a
 * re-login message.
 */
package app.logout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.device.util2.SessionHelper;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

public class LogoutPushHandler {


    public static class LogoutPushReceiver extends BroadcastReceiver {

        /**
         * The Activity argument is not kept, so the receiver holds no state.
         */
        public LogoutPushReceiver(Activity context) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String pecType = PassportUtils.getStringExtra(intent, "pec_type");
            // A null, empty or any other pec_type value ends handling silently, before the body is
            // read or logged.
            if (PassportUtils.isEmptyOrNull(pecType) || !"passport".equals(pecType)) return;
            String pecBody = PassportUtils.getStringExtra(intent, "pec_body");
            LogUtil.log("PB--->", "receive logout push msg, intent to show dialog and logout, body is : " + pecBody);
            // This needs a non-empty body and a set configHolder, which must be an AccountDialogRouter.
            // Otherwise the push is only logged.
            if (!TextUtils.isEmpty(pecBody) && SessionHelper.configHolder != null) {
                ((passport.login.ui.AccountDialogRouter) SessionHelper.configHolder).showReLoginMsg(pecBody);
            } else {
                LogUtil.log("PB--->", "receive logout push msg, but body is null");
            }
        }
    }

}
