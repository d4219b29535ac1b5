package app.zalrivik.verify;

import account.ui.base.AnimationAwareActivity;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;

/**
 * Success, failure and cancel all end the same way: the stored flag goes to
 * PassportHelper.finishIfNeeded. A caller cannot tell the outcomes apart.
 */
public final class FlagResultCallback implements ActionListener {
    public final boolean flag;
    public final AnimationAwareActivity host;

    @Override
    public void onSuccess() {
        PassportHelper.finishIfNeeded(host, flag);
    }

    @Override
    public void onFailure(String code, String message) {
        PassportHelper.finishIfNeeded(host, flag);
    }

    @Override
    public void onCancel() {
        PassportHelper.finishIfNeeded(host, flag);
    }

    public FlagResultCallback(AnimationAwareActivity host, boolean flag) {
        this.host = host;
        this.flag = flag;
    }
}
