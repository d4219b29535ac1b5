/*
 * Half-screen page where the user types a nickname and uploads an avatar. createView hands the
 * name field and avatar to a NicknameEditor presenter and an EditNameIconViewHolder, and wires
 * listener classes that call back through the static accessors. iconUrl and iconSaved survive
 * recreation through onSaveInstanceState and onCreate. Save is enabled only when an icon is saved
 * and the typed name is non-empty. After a save, goNextOrBack opens the gender or birthday page if
 * still hidden, or else finishes; backing out goes to DefaultInfoFragment when the presenter's
 * input is not enabled.
 */
package app.ixvelia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.profile.edit.NicknameEditor;
import app.login.qr.LoginPageBase;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import app.util.StringUtils;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession.LoginSessionHolder;
import passport.pingback.PassportPingback;
import profile.edit.EditInfoUtils;
import profile.edit.EditNameIconViewHolder;
import profile.edit.EditPageView;
import psdk.widget.PDV;

public class EditNameFragment extends LoginPageBase implements EditPageView {

    public NicknameEditor presenter;
    public View rootView;

    public TextView titleView;
    public ImageView closeButton;
    public PDV avatarView;
    public View saveButton;

    /**
     * True once an avatar exists, either because iconUrl was non-empty in createView or because
     * onAvatarUrlReceived fired; enabling save depends on it.
     */
    public boolean iconSaved;
    public String iconUrl;

    public EditNameIconViewHolder infoHelper;

    /**
     * Created during field initialisation, so it already exists when createView attaches it to the
     * save button.
     */
    public View.OnClickListener saveClickListener = new ProfileNicknameOkClickListener(this);

    @Override
    public View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.psdk_half_info_name_and_avater, null);
        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        String title = PassportUtils.getStringExtra(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        avatarView = rootView.findViewById(R.id.psdk_half_info_avatar);
        saveButton = rootView.findViewById(R.id.psdk_half_info_save);
        EditText nameInput = rootView.findViewById(R.id.psdk_half_info_edit_name);
        // INVISIBLE hides the nickname view but keeps its layout space.
        rootView.findViewById(R.id.psdk_half_info_nickanme).setVisibility(View.INVISIBLE);

        saveButton.setOnClickListener(saveClickListener);
        // Save starts disabled; onPageResumed and onNicknameChanged recompute its state.
        saveButton.setEnabled(false);

        presenter = new NicknameEditor(activity, this);
        infoHelper = new EditNameIconViewHolder(activity, this, this, rootView, savedInstanceState);
        // The holder gets the same avatar view and name field that the presenter uses, so both act
        // on one input.
        infoHelper.avatarImage = avatarView;
        infoHelper.nameInput = nameInput;
        // A supplied URL counts as a saved icon; otherwise the upload placeholder is shown and
        // iconSaved keeps its restored or default value.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconSaved = true;
            avatarView.setImageURI(Uri.parse(iconUrl));
        } else {
            avatarView.setImageResource(R.drawable.psdk_half_info_upload_img);
        }
        avatarView.setOnClickListener(new ProfileIconClickListener(this));
        presenter.countText = rootView.findViewById(R.id.psdk_half_info_edit_count);
        presenter.clearIcon = rootView.findViewById(R.id.psdk_half_info_edit_delete);
        presenter.errorText = rootView.findViewById(R.id.psdk_half_info_nickname_already_used);
        presenter.nameInput = nameInput;
        // deviceToken holds the last typed name, written in onPageResumed and onNicknameChanged,
        // so this restores that draft with the cursor at the end before setupInput runs.
        if (!PassportUtils.isEmptyOrNull(LoginSessionHolder.instance.deviceToken)) {
            presenter.nameInput.setText(LoginSessionHolder.instance.deviceToken);
            presenter.nameInput.setSelection(presenter.nameInput.length());
        }
        presenter.setupInput();
        presenter.nameInput.setOnClickListener(new ProfileNicknameClickListener(this));
        presenter.clearIcon.setOnClickListener(new ProfileClearNicknameClickListener(this));
        closeButton.setOnClickListener(new ProfileCloseClickListener(this));
        // The qq entry is shown only when prepareFingerSensor returns true, while the wx entry is
        // hidden in every case.
        if (PassportHelper.prepareFingerSensor(activity)) {
            rootView.findViewById(R.id.psdk_half_qq).setOnClickListener(new ProfileQqClickListener(this));
        } else {
            rootView.findViewById(R.id.psdk_half_qq).setVisibility(View.GONE);
        }
        // SessionHelper.getDataStore() must return a PassportUiHandler here, since any other type
        // throws ClassCastException at this cast.
        PassportUiHandler passportUiHandler = ((PassportUiHandler) SessionHelper.getDataStore());
        passportUiHandler.serviceRouter.refresh();
        rootView.findViewById(R.id.psdk_half_wx).setVisibility(View.GONE);

        PassportHelper.applyThemeRecursive(rootView);
        PassportPingback.sendEmbedSimpleAltPingback("psprt_embed_nkic");
        return rootView;
    }

    /**
     * These keys must match the ones read in onCreate. "lite_key_url" is also the
     * argument key used by launch().
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("lite_key_url", iconUrl);
        outState.putBoolean("icon_saved", iconSaved);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads only iconUrl from the arguments; a recreation restores both iconUrl
        // and iconSaved from the saved state.
        if (savedInstanceState == null) {
            Bundle infos = getArguments();
            if (infos != null) {
                iconUrl = infos.getString("lite_key_url");
            }
        } else {
            iconUrl = savedInstanceState.getString("lite_key_url");
            iconSaved = savedInstanceState.getBoolean("icon_saved");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Deletes the temporary image file named by qqImageTempName every time the page pauses.
        EditInfoUtils.clearTempFile(activity, EditNameIconViewHolder.qqImageTempName);
    }

    @Override
    public void onPageResumed() {
        // Copies the typed name into the session and refreshes iconUrl from
        // SessionHelper.getUserName(). For example, iconSaved true with name "abc" enables save,
        // while an empty name disables it.
        String name = presenter.nameInput.getText().toString();
        LoginSessionHolder.instance.deviceToken = name;
        iconUrl = SessionHelper.getUserName();
        saveButton.setEnabled(iconSaved && !TextUtils.isEmpty(name));
    }

    @Override
    public void onNicknameChanged(String nickname) {
        String name = presenter.nameInput.getText().toString();
        LoginSessionHolder.instance.deviceToken = name;
        iconUrl = SessionHelper.getUserName();
        saveButton.setEnabled(iconSaved && !TextUtils.isEmpty(name));
    }

    @Override
    public void onBackPressed() {
        submitInfo();
    }

    public final void submitInfo() {
        PassportUtils.hideKeyboard(activity);
        // If the presenter reports input enabled, the activity just finishes. Otherwise this page
        // is swapped for DefaultInfoFragment with from code 200 and the current iconUrl, so its
        // better button leads back here.
        if (presenter.inputEnabled)
            finishActivity();
        else {
            removeFragment();
            DefaultInfoFragment.launch(activity, 200, iconUrl);
        }
    }

    // Moves on to the next profile page still missing, or leaves.
    public final void goNextOrBack() {
        // The nickname-hidden flag is cleared first, so later checks no longer count the nickname
        // as missing.
        PassportUtilsKt.setNickHidden(false);
        // Auto-login sessions go to onPwdFlowFinished instead of the profile chain; otherwise
        // gender is checked before birthday.
        if (LoginSessionHolder.instance.autoLogin) {
            onPwdFlowFinished();
        } else if (PassportUtilsKt.isGenderHidden()) {
            removeFragment();
            GenderSelectFragment.launch(activity);
        } else if (PassportUtilsKt.isBirthdayHidden()) {
            removeFragment();
            BirthFragment.show(activity);
        } else {
            finishActivity();
        }
    }

    @Override
    public void onAvatarUrlReceived(String url) {
        // Only marks the icon as saved and clears the icon-hidden flag; the save button waits for
        // the next recompute.
        iconSaved = true;
        PassportUtilsKt.setIconHidden(false);
    }

    @Override
    public void onEditCompleted() {
        // Re-enables save and removes the loading indicator shown by hideLoading.
        saveButton.setEnabled(true);
        activity.hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public String getPingbackBlock() {
        return "psprt_embed_nkic";
    }

    /**
     * iconUrl may be null. It travels under "lite_key_url" and is read back in onCreate.
     */
    public static void launch(LiteAccountActivity activity, @Nullable String iconUrl) {
        Bundle bundle = StringUtils.createBundle("lite_key_url", iconUrl);
        EditNameFragment fragment = new EditNameFragment();
        fragment.setArguments(bundle);
        fragment.showFragment(activity, "LiteEditInfoUINew");
    }

    /**
     * Save is disabled before saveProfile starts, so taps while the request runs do nothing;
     * onEditCompleted re-enables it.
     */
    public static void lockSave(EditNameFragment self) {
        self.saveButton.setEnabled(false);
        self.infoHelper.saveProfile();
    }

    public static LiteAccountActivity getActivityForIcon(EditNameFragment self) {
        return self.activity;
    }

    public static NicknameEditor getPresenter(EditNameFragment self) {
        return self.presenter;
    }

    public static LiteAccountActivity getActivityForUpload(EditNameFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForPhoto(EditNameFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForSuccess(EditNameFragment self) {
        return self.activity;
    }

    public static void submit(EditNameFragment self) {
        self.submitInfo();
    }

    public static LiteAccountActivity getActivityForAlbum(EditNameFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForSave(EditNameFragment self) {
        return self.activity;
    }

    public static LiteAccountActivity getActivityForDialog(EditNameFragment self) {
        return self.activity;
    }

    public static void checkLoginAndNextStatic(EditNameFragment self) {
        self.goNextOrBack();
    }

    public static LiteAccountActivity getActivityForDone(EditNameFragment self) {
        return self.activity;
    }

    @Override
    public void onActivityCanceled() {

    }

    @Override
    public void hideLoading() {
        // Disables save and shows the saving message on the activity; onEditCompleted reverses
        // both.
        saveButton.setEnabled(false);
        activity.showLoading(getString(R.string.psdk_tips_saving));
    }
}
