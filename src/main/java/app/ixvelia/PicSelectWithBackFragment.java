/*
 * Offers a photo-or-album avatar choice built on AvatarPicker, with its own fromType codes 1000
 * and 1002. fromType travels in the launch arguments, is restored in onActivityCreated from saved
 * state or arguments, and is saved back in onSaveInstanceState. createView builds the picker,
 * attaches IconBackClickListener, IconPhotoClickListener and IconAlbumClickListener to back, photo
 * and album, and PhotoSelectCloseListener to close. onActivityResult crops or processes results
 * through the picker, and onAvatarUrlReceived clears the icon-hidden flag before handleResult
 * swaps in the name or avatar page or finishes the activity.
 */
package app.ixvelia;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Executor;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.profile.edit.AvatarPicker;
import account.profile.edit.AvatarProcessRunnable;
import account.profile.edit.AvatarProcessTask;
import app.login.qr.LoginPageBase;
import app.passport.helper.PassportUtilsKt;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import profile.edit.EditInfoUtils;
import profile.edit.EditPageView;
import passport.res.R;

public class PicSelectWithBackFragment extends LoginPageBase implements EditPageView {

    public View rootView;
    public ImageView closeButton;
    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    public ImageView backButton;
    /**
     * Created in createView and read by onActivityResult and getPresenter, so it must exist before
     * any activity result arrives.
     */
    public AvatarPicker presenter;
    /**
     * Target page code: 1000 returns to EditNameFragment, 1002 to AvatarEditFragment, and any
     * other value, including the default 0, finishes the activity.
     */
    public int fromType;

    public PicSelectWithBackFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AvatarPicker picker = this.presenter;
        // Uri of the picker's avatar file; requests 0, 1 and 2 use it, while request 5 reads the
        // document returned in the Intent.
        Uri uri = EditInfoUtils.getUriForFile(picker.host, picker.avatarPath);
        // request 0 with a valid uri is cropped right away
        if (requestCode != 0 || !EditInfoUtils.isFileNonEmpty(uri)) {
            // -1 is Activity.RESULT_OK; any other result only tells the callback that the page
            // resumed, and nothing is cropped or processed.
            if (resultCode != -1) {
                picker.avatarCallback.onPageResumed();
                return;
            }
            if (requestCode != 0) {
                Executor executor;
                Runnable runnable;
                if (requestCode != 1) {
                    if (requestCode != 2) {
                        // Request codes other than 0, 1, 2 and 5, or 5 without an Intent, are
                        // ignored.
                        if (requestCode != 5 || data == null) {
                            return;
                        }
                        // Tries the document-provider path, then a generic lookup on the same uri;
                        // an empty result from both, or a path whose file does not exist, ends
                        // handling.
                        String path = EditInfoUtils.getPathFromDocumentUri(picker.host.getContentResolver(), data.getData());
                        if (PassportUtils.isEmptyOrNull(path)) {
                            path = EditInfoUtils.getFilePathFromUri(picker.host.getContentResolver(), data.getData());
                        }
                        if (PassportUtils.isEmptyOrNull(path)) {
                            return;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            return;
                        }
                        FileInputStream stream = null;
                        try {
                            stream = new FileInputStream(file);
                            // copy the picked image to the crop file before cropping
                            String cropFilePath = EditInfoUtils.obtainImageSavePath(picker.host, picker.tempName);
                            EditInfoUtils.writeFile(cropFilePath, stream);
                            picker.crop(EditInfoUtils.getUriForFile(picker.host, cropFilePath));
                        } catch (FileNotFoundException e) {
                            LogUtil.logFormat("EditNameIconViewHolder", "cropImageUri:%s", e.getMessage());
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    LogUtil.logFormat("EditNameIconViewHolder", "inputStream.close:%s", e.getMessage());
                                }
                            }
                        }
                        return;
                    }
                    if (uri == null) {
                        return;
                    }
                    // Unlike request 5 and the crop path, requests 1 and 2 call hideLoading on the
                    // picker's callback before queuing their task.
                    picker.avatarCallback.hideLoading();
                    // The serial executor runs the task off the main thread, after any earlier
                    // task queued on it.
                    executor = AsyncTask.SERIAL_EXECUTOR;
                    runnable = new AvatarProcessTask(picker);
                } else {
                    if (uri == null) {
                        return;
                    }
                    picker.avatarCallback.hideLoading();
                    executor = AsyncTask.SERIAL_EXECUTOR;
                    runnable = new AvatarProcessRunnable(picker);
                }
                executor.execute(runnable);
                return;
            }
            // Reached only for request 0 with RESULT_OK when isFileNonEmpty was false: the avatar
            // file's orientation is reset before cropping.
            EditInfoUtils.resetOrientation(picker.avatarPath);
        }
        picker.crop(uri);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over arguments so a recreated page keeps the value from
        // onSaveInstanceState; with neither bundle, fromType stays 0.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
            if (savedInstanceState == null) {
                return;
            }
        }

        fromType = savedInstanceState.getInt("LitePhotoSelectUI_FROM");
    }

    @NonNull
    @Override
    public View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.psdk_half_info_pic_select, null);
        // A new picker is built each time the view is created and receives the saved state bundle;
        // getPresenter returns whichever one is current.
        this.presenter = new AvatarPicker(activity, this, this, rootView, savedInstanceState);
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        backButton = rootView.findViewById(R.id.psdk_half_info_back);
        // Back is forced visible here, whatever the layout's default is.
        backButton.setVisibility(View.VISIBLE);

        leftButton = rootView.findViewById(R.id.psdk_half_info_images_left);
        rightButton = rootView.findViewById(R.id.psdk_half_info_images_right);

        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        // An optional title from the activity's Intent replaces the layout's title; an empty or
        // missing extra leaves it unchanged.
        String title = PassportUtils.getStringExtra(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }


        backButton.setOnClickListener(new IconBackClickListener(this));
        leftButton.setOnClickListener(new IconPhotoClickListener(this));
        rightButton.setOnClickListener(new IconAlbumClickListener(this));
        closeButton.setOnClickListener(new PhotoSelectCloseListener(this));

        PassportPingback.sendEmbedSimpleAltPingback("psprt_embed_icon_upload");

        return rootView;
    }

    public static void launch(LiteAccountActivity activity, int fromType) {
        Bundle bundle = new Bundle();
        bundle.putInt("LitePhotoSelectUI_FROM", fromType);
        PicSelectWithBackFragment picSelectFragment = new PicSelectWithBackFragment();
        picSelectFragment.setArguments(bundle);
        picSelectFragment.showFragment(activity, "LitePhotoSelectUI");
    }

    public static int getFromType(PicSelectWithBackFragment fragment) {
        return fragment.fromType;
    }

    public static void handleResultOf(PicSelectWithBackFragment fragment, int fromType, String result) {
        fragment.handleResult(fromType, result);
    }

    public static AvatarPicker getPresenter(PicSelectWithBackFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the close button: a null result for the same fromType.
        handleResult(this.fromType, null);
    }

    /**
     * E.g. fromType 1002 with result "/a/b.jpg" removes this page and opens AvatarEditFragment
     * previewing that file; 1000 opens EditNameFragment instead; any other value finishes the
     * activity.
     */
    public final void handleResult(int fromType, String result) {
        switch (fromType) {
            case 1000:
                removeFragment();
                EditNameFragment.launch(activity, result);
                break;
            case 1002:
                removeFragment();
                AvatarEditFragment.launch(activity, result);
                break;
            default:
                finishActivity();
        }
    }

    @Override
    public void onNicknameChanged(String nickname) {

    }

    @Override
    public void hideLoading() {
        activity.showLoading(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void onAvatarUrlReceived(String avatarUrl) {
        // The icon-hidden flag is cleared before routing, so it is already false when the next
        // page starts.
        PassportUtilsKt.setIconHidden(false);
        handleResult(this.fromType, avatarUrl);
    }


    @Override
    public void onEditCompleted() {
        // Hides the activity's loading indicator once the picker reports the edit as complete.
        activity.hideLoading();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the launch key so onActivityCreated reads it back the same way from saved
        // state.
        outState.putInt("LitePhotoSelectUI_FROM", this.fromType);
    }

    @Override
    public void onPageResumed() {
    }

    @Override
    public void onActivityCanceled() {

    }
}
