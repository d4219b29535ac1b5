package passport.login.ui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Base for phone account presenters: each is bound to a PhoneAccountActivity and implements the
 * lifecycle, intent and result hooks.
 */
abstract public class PhoneAccountBase {

    //标记接口
    static public interface Hook
    {
    };
    /**
     * Never assigned, so it stays 0, below CODE_FIRST (1) and CODE_SECOND (2).
     */
    static public int CODE_NONE;
    static public int CODE_FIRST = 1;
    static public int CODE_SECOND = 2;
    static public int defaultCode = 0x000065;
    static public Hook hook;

    public PhoneAccountActivity activity;
    public boolean flag;

    abstract public void init();
    abstract public void onResume();
    /** Action 43: offers the primary-device (account protection) page when it applies. */
    abstract public void handleProtectAction();
    /** Action 20: opens the change-phone page for the logged-in account. */
    abstract public void handleChangePhone();
    abstract public int resolveCode(Intent args);
    abstract public int resolveRequestCode(Intent args);
    abstract public void onActivityResult(int requestCode, int resultCode, Intent data);
}
