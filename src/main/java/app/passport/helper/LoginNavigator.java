/*
 * UI hooks for login flows: a message dialog with a dismiss callback, a re-login message and a
 * re-login guide.
 */
package app.passport.helper;

import android.app.Activity;
import android.content.DialogInterface;

public interface LoginNavigator {

    void showMsgDialog(Activity activity, String message, DialogInterface.OnDismissListener listener);

    void showReLoginMsg(String msg);

    void showGuideReLogin(String reqToken, String nameTips);
}
