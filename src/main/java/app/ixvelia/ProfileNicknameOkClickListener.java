/*
 * Confirms a nickname edit on EditNameFragment. It sends a pingback first, then checks the length
 * and stops with a toast when it is out of range. Otherwise it builds a callback that captures the
 * name, hides the soft keyboard from the name input, disables save, shows the saving loader and
 * sends the update. The nickname goes as the first argument and the other fields as empty strings.
 * ProfileNicknameSaveCallback handles the reply.
 */
package app.ixvelia;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import app.plugin.util.PluginUtils;
import passport.res.R;
import passport.pingback.PassportPingback;

public class ProfileNicknameOkClickListener implements View.OnClickListener {

    public final EditNameFragment host;

    public ProfileNicknameOkClickListener(EditNameFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Sent before validation, so out-of-range names are counted too.
        PassportPingback.sendEmbedAltPingback("psprt_nkic_ok", host.getPingbackBlock());
        String nameInput = EditNameFragment.getPresenter(host).nameInput.getText().toString();
        int charLength = StringUtils.getByteLength(nameInput);
        boolean isSuccess = true;

        // Accepts 4 to 30 inclusive, as counted by StringUtils.getByteLength.
        if (charLength < 4 || charLength > 30) {
            ToastUtils.show(EditNameFragment.getActivityForUpload(host), R.string.psdk_half_info_nickname_must_be_legal);
            isSuccess = false;
        }

        if (!isSuccess) {
            return;
        }

        ProfileNicknameSaveCallback callback = new ProfileNicknameSaveCallback(this, nameInput);

        // Each of context, editText and the InputMethodManager is null-checked; if any is missing,
        // hiding the keyboard is skipped and the save still goes ahead.
        Context context = EditNameFragment.getActivityForPhoto(host);
        EditText editText = EditNameFragment.getPresenter(host).nameInput;

        if (context != null && editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses the input's window token with no flags to close the keyboard before the
                // loader appears.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        // Stays disabled until ProfileNicknameSaveCallback's onError enables it or onSuccess calls
        // onEditCompleted.
        host.saveButton.setEnabled(false);
        host.activity.showLoading(host.getString(R.string.psdk_tips_saving));
        PluginUtils.updateProfileInfo(nameInput, "", "", "", "", "", callback);
    }
}
