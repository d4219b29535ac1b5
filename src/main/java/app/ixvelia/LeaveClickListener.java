/*
 * Confirm-button handler on DefaultInfoFragment that keeps the default profile and moves on. It
 * opens the gender page if gender is hidden, else the birthday page if that is hidden, else shows
 * the publish hint and finishes. The leave pingback is sent in every case.
 */
package app.ixvelia;

import android.view.View;

import app.passport.helper.PassportUtilsKt;
import passport.pingback.PassportPingback;

public class LeaveClickListener implements View.OnClickListener {

    public final DefaultInfoFragment fragment;

    public LeaveClickListener(DefaultInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PassportUtilsKt.isGenderHidden()) {
            // The current page is removed before the next one is shown.
            fragment.removeFragment();
            GenderSelectFragment.launch(DefaultInfoFragment.getActivityForGender(fragment));
        } else if (PassportUtilsKt.isBirthdayHidden()) {
            fragment.removeFragment();
            BirthFragment.show(DefaultInfoFragment.getActivityForLeave(fragment));
        } else {
            DefaultInfoFragment.showPublishHintStatic(fragment);
            fragment.finishActivity();
        }
        PassportPingback.sendEmbedAltPingback("psprt_nkic_leave", "psprt_embed_nkic_close");
    }
}
