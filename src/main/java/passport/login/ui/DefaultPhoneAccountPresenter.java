package passport.login.ui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * No-op presenter: the lifecycle and result hooks do nothing. Both intent methods return
 * CODE_NONE (0) for any Intent, including null, since args is never read.
 */
public class DefaultPhoneAccountPresenter extends PhoneAccountBase {

    public DefaultPhoneAccountPresenter(PhoneAccountActivity phoneAccountActivity)
    {
        activity = phoneAccountActivity;
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void handleProtectAction() {

    }

    @Override
    public void handleChangePhone() {

    }


    public int resolveCode(Intent args)
    {
        return CODE_NONE;
    }

    @Override
    public int resolveRequestCode(Intent args) {
        return CODE_NONE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
