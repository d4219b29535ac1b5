package account.settings;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class PhoneAccountClickListener implements View.OnClickListener {
    public final PhoneAccountActivity activity;

    public PhoneAccountClickListener(SafetyPage page, PhoneAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * All handling lives in the activity; this listener only forwards the click to its back
     * handling (the page's onKeyDown then sends the back pingback and closes the activity).
     */
    @Override
    public void onClick(View v) {
        activity.handleBackPress();
    }
}
