package passport.login.ui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * No-op presenter: the lifecycle and result hooks do nothing. Both intent methods return
 * typeDefault (0) for any Intent, including null, since args is never read.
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
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }


    public int parseIntent(Intent args)
    {
        return typeDefault;
    }

    @Override
    public int inspectIntent(Intent args) {
        return typeDefault;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
