/*
 * On click, checks the nickname length and stops with a toast when it is out of range. Otherwise
 * it makes a callback that captures the name, disables save, shows the saving loader, sends a
 * profile update with the nickname as the first argument and the other fields empty, and then
 * sends a confirm pingback.
 */
package app.ixvelia;

import android.view.View;

import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import app.plugin.util.PluginUtils;
import passport.res.R;
import passport.pingback.PassportPingback;

public class NicknameSaveClickListener implements View.OnClickListener {

    public final NicknameFragment fragment;

    public NicknameSaveClickListener(NicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read once at click time; the same string is sent and later stored by
        // HalfNicknameSaveCallback.
        String nameInput = NicknameFragment.getEditor(fragment).nameInput.getText().toString();
        int charLength = StringUtils.getByteLength(nameInput);
        boolean isSuccess = true;

        // Accepts 4 to 30 inclusive, as counted by StringUtils.getByteLength, not by
        // String.length.
        if (charLength < 4 || charLength > 30) {
            ToastUtils.show(NicknameFragment.getSavingActivity(fragment), R.string.psdk_half_info_nickname_must_be_legal);
            isSuccess = false;
        }

        if (!isSuccess) {
            return;
        }
        HalfNicknameSaveCallback callback = new HalfNicknameSaveCallback(this, nameInput);
        // Stays disabled until the callback's onError or onEditCompleted enables it again.
        fragment.saveButton.setEnabled(false);

        fragment.activity.showLoading(fragment.getString(R.string.psdk_tips_saving));
        PluginUtils.updateProfileInfo(nameInput, "", "", "", "", "", callback);
        // Sent only after validation passes and the request is sent, so rejected names are not
        // counted.
        PassportPingback.sendEmbedAltPingback("psprt_nkname_ok", "psprt_embed_nkname");
    }
}
