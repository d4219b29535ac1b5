/*
 * Click handler for email verification: it sends a pingback, then branches on the action code
 * fixed at construction. Action 5 reinspects. Action 9 opens a page with the stored
 * PassportManager area-code value when that value is non-empty, and reinspects otherwise.
 */
package app.zalrivik.verify;

import android.text.TextUtils;
import android.view.View;

import app.account.callback.PassportManager;
import app.passport.helper.PassportHelper;
import passport.pingback.PassportPingback;

public class EmailVerifyClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; selects the branch taken in onClick.
     */
    public final int action;
    public final PhoneSafetyInspectionFragment fragment;

    public EmailVerifyClickListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment, int action) {
        this.fragment = phoneSafetyInspectionFragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        PassportPingback.sendAltPingback("modpsd_emailverify_button", "modpsd_noverify");
        switch (this.action) {
            case 5:
                break;
            case 9:
                String value = PassportManager.getInstance().areaCodeValue;
                // With action 9 and a null or empty value, the break falls through to reinspect,
                // the same end as action 5.
                if (!TextUtils.isEmpty(value)) {
                    PhoneSafetyInspectionFragment phoneSafetyInspectionFragment = this.fragment;
                    // Passes request code 102 and the fragment itself; the return skips the
                    // reinspect below.
                    phoneSafetyInspectionFragment.openPage(phoneSafetyInspectionFragment.activity, PassportHelper.toActionCode(this.fragment.actionCode), 102, this.fragment, value);
                    return;
                }
                break;
            default:
                // Only actions 5 and 9 are handled here
                return;
        }
        PhoneSafetyInspectionFragment.reinspect(this.fragment);
    }
}
