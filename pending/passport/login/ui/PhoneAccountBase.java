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
     * Never assigned, so it stays 0, below typeFirst (1) and typeSecond (2).
     */
    static public int typeDefault;
    static public int typeFirst = 1;
    static public int typeSecond = 2;
    static public int defaultCode = 0x000065;
    static public Hook hook;

    public PhoneAccountActivity activity;
    public boolean flag;

    abstract public void init();
    abstract public void start();
    abstract public void stop();
    abstract public void release();
    abstract public int parseIntent(Intent args);
    abstract public int inspectIntent(Intent args);
    abstract public void onActivityResult(int requestCode, int resultCode, Intent data);
}
