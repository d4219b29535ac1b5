/*
 * Better-button handler on DefaultInfoFragment that returns to editing. From code 201 opens
 * NicknameFragment; any other code, such as 200 from EditNameFragment.submitInfo, reopens
 * EditNameFragment with the stored icon URL. The default page is removed afterwards in both
 * branches.
 */
package app.ixvelia;

import android.view.View;

import passport.pingback.PassportPingback;

public class RebackClickListener implements View.OnClickListener {

    public final DefaultInfoFragment fragment;

    public RebackClickListener(DefaultInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (DefaultInfoFragment.getFrom(fragment) == 201) {
            NicknameFragment.show(DefaultInfoFragment.getActivityForReback(fragment));
        } else {
            EditNameFragment.launch(DefaultInfoFragment.getActivityForClose(fragment), DefaultInfoFragment.getIconUrl(fragment));
        }
        fragment.removeFragment();
        PassportPingback.sendEmbedAltPingback("psprt_nkic_reback", "psprt_embed_nkic_close");
    }
}
