/*
 * Shows a single-avatar page that previews a local image path and uploads it on save. launch puts
 * the path into the arguments, onCreate reads it, and createView either previews it or shows a
 * placeholder, then wires the save, avatar and close listeners. Tapping the avatar swaps this page
 * for PicSelectFragment with fromType 102, which hands the picked path back through launch. Saving
 * calls uploadFile, whose AvatarUploader reports to uploadHandler; that handler restores the
 * button, stores the new URL and calls uploadAvatar to choose the next page.
 */
package app.ixvelia;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.ModuleManager;

import psdk.widget.PDV;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.login.qr.LoginPageBase;
import app.passport.helper.PassportUtilsKt;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import profile.edit.AvatarUploader;
import app.util.StringUtils;
import passport.res.R;

public class AvatarEditFragment extends LoginPageBase {

    public ImageView closeButton;
    public TextView saveButton;
    public PDV avatarView;
    public View rootView;
    public String avatarUrl;
    public TextView titleView;
    /**
     * Bound to the main looper so the result messages from AvatarUploader are handled on the main
     * thread, where this fragment's views may be changed.
     */
    public Handler uploadHandler = new UploadHandler(this, Looper.getMainLooper());

    @NonNull
    @Override
    public View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.psdk_half_info_single_avatar, null);
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        avatarView = rootView.findViewById(R.id.psdk_half_info_avatar);
        saveButton = rootView.findViewById(R.id.psdk_half_info_save);
        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        String title = PassportUtils.getStringExtra(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            Uri uri = Uri.parse(StringUtils.newStringBuilder("file://").append(avatarUrl).toString());
            avatarView.setImageURI(uri);
            // Save is enabled only when a path exists; with no path this method leaves the button
            // as it was inflated.
            saveButton.setEnabled(true);
        } else {
            avatarView.setImageResource(R.drawable.psdk_half_info_upload_img);
        }
        saveButton.setOnClickListener(new AvatarSaveListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        closeButton.setOnClickListener(new AvatarCloseListener(this));
        PassportPingback.sendEmbedSimpleAltPingback("psprt_embed_icon");

        return rootView;
    }

    public static void onAvatarClick(AvatarEditFragment fragment) {
        fragment.removeFragment();
        // 102 is the fromType that PicSelectFragment.handleResult maps back to
        // AvatarEditFragment.launch, so the picked path returns to a fresh copy of this page.
        PicSelectFragment.launch(fragment.activity, 102);
    }

    public static void onCloseClick(AvatarEditFragment fragment) {
        fragment.finishActivity();
    }

    /**
     * Key must match the one read in onCreate, before createView shows it.
     */
    public static void launch(LiteAccountActivity activity, String avatarUrl) {
        Bundle bundle = StringUtils.createBundle("lite_key_url", avatarUrl);
        AvatarEditFragment avatarEditFragment = new AvatarEditFragment();
        avatarEditFragment.setArguments(bundle);
        avatarEditFragment.showFragment(activity, "LiteSingeAvatarUI");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            avatarUrl = bundle.getString("lite_key_url");
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity rather than only this page, the same as the close button.
        finishActivity();
    }

    public static String getAvatarUrl(AvatarEditFragment fragment) {
        return fragment.avatarUrl;
    }

    public final void uploadFile(String avatarUrl) {
        // An empty or null path does nothing: no loading indicator, no upload, and the save button
        // stays clickable.
        if (!PassportUtils.isEmptyOrNull(avatarUrl)) {
            AvatarUploader uploader = new AvatarUploader();
            // Results arrive as messages to uploadHandler, whose handleMessage calls onUploadDone
            // to undo the locking and loading done below.
            uploader.handler = uploadHandler;
            if (!PassportUtils.isEmptyOrNull(avatarUrl)) {
                saveButton.setClickable(false);
                activity.showLoading(this.getString(R.string.psdk_tips_saving));
                // Reads cookieQencry from the login response of the UserInfo2 the passport module
                // returns, and passes it with the path to the uploader.
                String authCookie = ((UserInfo2) ModuleManager.getInstance().getPassportModule().getDataFromModule(PooledParcelable.obtain(101))).loginResponse.cookieQencry;
                uploader.uploadAvatar(avatarUrl, authCookie);
            }
        }
    }

    public static LiteAccountActivity getActivity(AvatarEditFragment fragment) {
        return fragment.activity;
    }

    public static LiteAccountActivity getActivity2(AvatarEditFragment fragment) {
        return fragment.activity;
    }

    public static LiteAccountActivity getActivity3(AvatarEditFragment fragment) {
        return fragment.activity;
    }

    public static LiteAccountActivity getActivity4(AvatarEditFragment fragment) {
        return fragment.activity;
    }

    /**
     * Called by UploadHandler for every result, success, failure or other, so save is usable again
     * and the loading indicator goes away.
     */
    public void onUploadDone() {
        saveButton.setEnabled(true);
        saveButton.setClickable(true);
        activity.hideLoading();
    }

    public static void uploadFileOf(AvatarEditFragment fragment, String avatarUrl) {
        fragment.uploadFile(avatarUrl);
    }

    public static void uploadAvatarOf(AvatarEditFragment fragment) {
        fragment.uploadAvatar();
    }

    public final void uploadAvatar() {
        // Runs after a successful upload; the icon-hidden flag is cleared first, whichever page
        // follows.
        PassportUtilsKt.setIconHidden(false);
        // With auto login the password flow is finished; otherwise gender is checked before
        // birthday, the first one hidden gets its page, and if neither is hidden this page stays
        // open.
        if (LoginSession.LoginSessionHolder.instance.autoLogin) {
            this.onPwdFlowFinished();
        } else {
            if (PassportUtilsKt.isGenderHidden()) {
                this.removeFragment();
                GenderSelectFragment.launch(this.activity);
            } else if (PassportUtilsKt.isBirthdayHidden()) {
                this.removeFragment();
                BirthFragment.show(this.activity);
            }
        }
    }

    public void saveAvatarUrl(String avatarUrl) {
        // Works on a copy of the user info and saves it back; if loginResponse is null the copy is
        // saved unchanged.
        UserInfo2 userInfo2 = SessionHelper.getUserInfoCopy();
        if (userInfo2.loginResponse != null) {
            userInfo2.loginResponse.city = avatarUrl;
        }
        SessionHelper.saveUserInfo(userInfo2, false);
    }
}
