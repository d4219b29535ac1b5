/*
 * On click, checks the picked birthday and, only if it passes, shows a saving loader and sends a
 * profile update. The birthday timestamp goes as the third argument and the other fields as empty
 * strings. BirthSaveCallback handles the reply.
 */
package app.ixvelia;

import android.view.View;

import app.plugin.util.PluginUtils;
import passport.res.R;
import passport.pingback.PassportPingback;

public class BirthSaveClickListener implements View.OnClickListener {

    public final BirthFragment fragment;

    public BirthSaveClickListener(BirthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Sent before validation, so rejected future dates are counted too.
        PassportPingback.sendEmbedAltPingback("psprt_bith_ok", "psprt_embed_bith");
        if (!BirthFragment.validateBirthDate(fragment)) {
            return;
        }

        fragment.activity.showLoading(fragment.getString(R.string.psdk_tips_saving));
        PluginUtils.updateProfileInfo("", "", BirthFragment.getBirthDate(fragment), "", "", "", new BirthSaveCallback(this));
    }
}
