/*
 * VIP guide button: starts the VIP mission on the page and stores key_new_vip_guide_enable as
 * false in default_sharePreference. It then marks the dialog as shown and runs the activity's back
 * handling.
 */
package profile.edit;

import android.view.View;

import app.device.util2.SessionHelper;

public class VipGuideClickListener implements View.OnClickListener {
    public final EditPersonalInfoFragment page;

    public VipGuideClickListener(EditPersonalInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.startVipMission();
        SessionHelper.saveBooleanPref("key_new_vip_guide_enable", false, "default_sharePreference");
        page.vipDialogShown = true;

        page.activity.handleBackPress();
    }
}
