/*
 * Skips setting a password by sending the skip event and setting backTracked, which onKeyDown
 * checks before sending its back event. It then asks the host to handle a back press.
 */
package app.login.verify;

import android.view.View;
import passport.pingback.PassportPingback;

/**
 * 跳过密码输入点击监听器
 */
public class SkipClickListener implements View.OnClickListener {

    public final SetPasswordUI owner;

    public SkipClickListener(SetPasswordUI parent) {
        this.owner = parent;

    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("skipsetpwd", owner.getPageName());
        owner.backTracked = true;
        owner.getHostActivity().handleBackPress();
    }


}
