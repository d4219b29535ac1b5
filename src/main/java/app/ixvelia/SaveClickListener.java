/*
 * Save handler for the gender page: disables the button and shows the saving message, then calls
 * updateProfileInfo with only the gender filled and every other field empty, using
 * SaveResultCallback for the reply.
 */
package app.ixvelia;

import android.view.View;

import app.plugin.util.PluginUtils;
import com.iqiyi.flag.R;
import passport.pingback.PassportPingback;

public class SaveClickListener implements View.OnClickListener {

    public final GenderSelectFragment owner;

    public SaveClickListener(GenderSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveButton.setEnabled(false);
        owner.activity.showLoading(owner.getString(R.string.psdk_tips_saving));
        PluginUtils.updateProfileInfo("", GenderSelectFragment.getGender(owner), "", "", "", "", new SaveResultCallback(SaveClickListener.this));
        PassportPingback.sendEmbedAltPingback("psprt_gend_ok", "psprt_embed_gend");
    }
}
