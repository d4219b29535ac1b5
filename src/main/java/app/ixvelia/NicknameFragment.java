/*
 * Shows a half-screen nickname editor and decides where the flow goes after a successful save.
 * createView inflates the layout, takes an optional title from the intent, builds a NicknameEditor
 * over four views and pre-fills it from the login session's deviceToken. While the user types, and
 * on resume, the input is copied back into that deviceToken and save is enabled only for non-empty
 * text. NicknameSaveClickListener sends the request and HalfNicknameSaveCallback handles the
 * reply. After success, proceedAfterSave opens the gender or birthday page, ends the flow, or
 * finishes.
 */
package app.ixvelia;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.profile.edit.NicknameEditor;
import app.login.qr.LoginPageBase;
import app.passport.helper.PassportUtilsKt;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import profile.edit.EditPageView;
import passport.res.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * profile 半屏昵称编辑页面
 */

public class NicknameFragment extends LoginPageBase implements EditPageView {

    public View rootView;
    public TextView titleView;
    public ImageView closeButton;
    public TextView saveButton;
    public NicknameEditor editor;
    /**
     * Created during construction and bound to this instance; createView attaches it to the save
     * button.
     */
    public View.OnClickListener saveClickListener = new NicknameSaveClickListener(this);

    public static void triggerReturn(NicknameFragment fragment) {
        fragment.returnToPrevious();
    }

    /**
     * Checks in a fixed order and takes only the first match: autoLogin ends the flow, then a
     * hidden gender, then a hidden birthday, and otherwise the activity finishes. With both gender
     * and birthday hidden, the gender page comes first. The nick-hidden flag is cleared every
     * time.
     */
    public final void proceedAfterSave() {
        PassportUtilsKt.setNickHidden(false);
        if (LoginSession.LoginSessionHolder.instance.autoLogin) {
            onPwdFlowFinished();
        } else if (PassportUtilsKt.isGenderHidden()) {
            // The current fragment is removed before the next page is launched, so it is not left
            // underneath.
            removeFragment();
            GenderSelectFragment.launch(activity);

        } else if (PassportUtilsKt.isBirthdayHidden()) {
            removeFragment();
            BirthFragment.show(activity);
        } else {
            //  所有的模块都完了
            finishActivity();
        }
    }

    /**
     * inputEnabled is set true by HalfNicknameSaveCallback after a successful save. Until then,
     * leaving the page swaps in DefaultInfoFragment with 201 and null instead of finishing.
     */
    public final void returnToPrevious() {
        if (editor.inputEnabled) {
            finishActivity();
        } else {
            removeFragment();
            DefaultInfoFragment.launch(activity, 201, null);
        }
    }

    public static void show(LiteAccountActivity activity){
    new NicknameFragment().showFragment(activity,"LiteSingleNicknameUI");
    }

    public static NicknameEditor getEditor(NicknameFragment fragment) {
        return fragment.editor;
    }

    /**
     * getSavingActivity, getSuccessActivity, getBlankActivity, getFailureActivity,
     * getErrorActivity and getDisplayActivity each return the same activity field.
     */
    public static LiteAccountActivity getSavingActivity(NicknameFragment fragment) {
        return fragment.activity;
    }

    public static LiteAccountActivity getSuccessActivity(NicknameFragment fragment) {
        return fragment.activity;
    }

    public static void proceedAfterSaveOf(NicknameFragment fragment) {
        fragment.proceedAfterSave();
    }

    public static LiteAccountActivity getBlankActivity(NicknameFragment fragment) {
        return fragment.activity;
    }

    public static LiteAccountActivity getFailureActivity(NicknameFragment fragment) {
        return fragment.activity;
    }

    public static LiteAccountActivity getErrorActivity(NicknameFragment fragment) {
        return fragment.activity;
    }

    public static LiteAccountActivity getDisplayActivity(NicknameFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onBackPressed() {
        returnToPrevious();
    }

    /**
     * Disables save and shows the saving loader; onEditCompleted reverses both.
     */
    @Override
    public void hideLoading() {
        saveButton.setEnabled(false);
        activity.showLoading(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void onAvatarUrlReceived(String url) {
        //no action
    }

    /**
     * Ignores its argument and reads the input view directly, so deviceToken and the save button's
     * state always follow the visible text. Length limits are checked only on click.
     */
    @Override
    public void onNicknameChanged(String nickname) {
        String name = editor.nameInput.getText().toString();
        LoginSession.LoginSessionHolder.instance.deviceToken = name;
        saveButton.setEnabled(!TextUtils.isEmpty(name));

    }

    @Override
    public void onEditCompleted() {
        saveButton.setEnabled(true);
        activity.hideLoading();
    }

    @Override
    public void onActivityCanceled() {
        //no action
    }

    /**
     * Does the same sync as onNicknameChanged, so a page coming back to the front reflects
     * whatever the input holds.
     */
    @Override
    public void onPageResumed() {
        String name = editor.nameInput.getText().toString();
        LoginSession.LoginSessionHolder.instance.deviceToken = name;
        saveButton.setEnabled(!TextUtils.isEmpty(name));
    }

    @NonNull
    @Override
    public View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.psdk_half_info_single_nickname, null);
        titleView = rootView.findViewById(R.id.psdk_half_info_title);

        // The title extra replaces the layout's title only when it is non-empty.
        String title = PassportUtils.getStringExtra(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        saveButton = rootView.findViewById(R.id.psdk_half_info_save);
        saveButton.setOnClickListener(saveClickListener);
        closeButton.setOnClickListener(new NicknameCloseListener(this));
        // The editor is built before its views are assigned. setupInput must stay after all four
        // assignments and the pre-fill.
        editor = new NicknameEditor(activity, this);
        editor.countText = rootView.findViewById(R.id.psdk_half_info_edit_count);
        editor.clearIcon = rootView.findViewById(R.id.psdk_half_info_edit_delete);
        editor.errorText = rootView.findViewById(R.id.psdk_half_info_nickname_already_used);
        editor.nameInput = rootView.findViewById(R.id.psdk_half_info_edit_name);

        // Restores the text saved in deviceToken and puts the cursor at its end.
        if (!PassportUtils.isEmptyOrNull(LoginSession.LoginSessionHolder.instance.deviceToken)) {
            editor.nameInput.setText(LoginSession.LoginSessionHolder.instance.deviceToken);
            editor.nameInput.setSelection(editor.nameInput.length());
        }
        editor.setupInput();
        editor.nameInput.setOnClickListener(new NicknameClickListener(this));
        editor.clearIcon.setOnClickListener(new ClearTextListener(this));

        // Pingback for the nickname page being shown.
        PassportPingback.sendEmbedSimpleAltPingback("psprt_embed_nkname");

        return rootView;
    }
}
