package app.zalrivik.verify;

import account.ui.base.AnimationAwareActivity;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;

/**
 * Success, failure and cancel all end the same way: the stored flag goes to
 * PassportHelper.handleFlagResult. A caller cannot tell the outcomes apart.
 */
public final class FlagResultCallback implements ActionListener {
    public final boolean flag;
    public final AnimationAwareActivity host;

    @Override
    public void onSuccess() {
        PassportHelper.handleFlagResult(host, flag);
    }

    @Override
    public void onFailure(String code, String message) {
        PassportHelper.handleFlagResult(host, flag);
    }

    @Override
    public void onCancel() {
        PassportHelper.handleFlagResult(host, flag);
    }

    public FlagResultCallback(AnimationAwareActivity host, boolean flag) {
        this.host = host;
        this.flag = flag;
    }
}
