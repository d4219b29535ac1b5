/*
 * Offers a photo-or-album choice for an avatar and routes the outcome back to the page named by
 * fromType. launch stores fromType in the arguments; onActivityCreated restores it from saved
 * state or arguments, and onSaveInstanceState writes it under the same key. createView builds a
 * ProfileAvatarPicker that the photo and album listeners use, and onActivityResult hands returned
 * results to it for cropping or background processing. The picker reports back through the
 * EditPageView methods; onAvatarUrlReceived and the back and close buttons all end in
 * handleResult, which swaps in the name or avatar page or finishes the activity.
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

import account.profile.edit.PickerAvatarProcessRunnable;
import account.profile.edit.PickerAvatarProcessTask;
import account.profile.edit.ProfileAvatarPicker;
import app.login.qr.LoginPageBase;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import profile.edit.EditInfoUtils;
import profile.edit.EditPageView;
import passport.res.R;

public class PicSelectFragment extends LoginPageBase implements EditPageView {

    public View rootView;
    public ImageView closeButton;
    public TextView leftButton;
    public TextView rightButton;
    public ImageView backButton;
    public TextView titleView;
    /**
     * The photo and album listeners and onActivityResult read this, so it must have been created
     * by createView before they run.
     */
    public ProfileAvatarPicker presenter;
    /**
     * Target page code: 100 returns to EditNameFragment, 102 to AvatarEditFragment, and any other
     * value, including the default 0, finishes the activity.
     */
    public int fromType;

    public PicSelectFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProfileAvatarPicker picker = this.presenter;
        // Uri of the picker's own avatar file; requests 0, 1 and 2 work on it, while request 5
        // reads the document returned in the Intent instead.
        Uri uri = EditInfoUtils.getUriForFile(picker.host, picker.avatarPath);
        // request 0 with a valid uri is cropped right away
        if (requestCode != 0 || !EditInfoUtils.isFileNonEmpty(uri)) {
            // -1 is Activity.RESULT_OK; any other result, e.g. a cancel, only tells the callback
            // that the page resumed.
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
                        // Tries the document-provider path first and falls back to a generic
                        // lookup on the same uri; if both give nothing, or the file does not
                        // exist, handling ends.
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
                            picker.cropImage(EditInfoUtils.getUriForFile(picker.host, cropFilePath));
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
                    // Requests 1 and 2 need the avatar file's uri; both then run their task on
                    // AsyncTask's serial executor, off the main thread and one task at a time.
                    if (uri == null) {
                        return;
                    }
                    executor = AsyncTask.SERIAL_EXECUTOR;
                    runnable = new PickerAvatarProcessTask(picker);
                } else {
                    if (uri == null) {
                        return;
                    }
                    executor = AsyncTask.SERIAL_EXECUTOR;
                    runnable = new PickerAvatarProcessRunnable(picker);
                }
                executor.execute(runnable);
                return;
            }
            // Reached only for request 0 with RESULT_OK when isFileNonEmpty was false: the avatar
            // file's orientation is reset before cropping.
            EditInfoUtils.resetOrientation(picker.avatarPath);
        }
        picker.cropImage(uri);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over arguments so a recreated page keeps the value written by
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
        // The picker is replaced each time the view is created; the listeners below fetch it
        // through getPresenter at click time, so they see the current one.
        this.presenter = new ProfileAvatarPicker(activity, this, this, rootView, savedInstanceState);
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        backButton = rootView.findViewById(R.id.psdk_half_info_back);
        leftButton = rootView.findViewById(R.id.psdk_half_info_images_left);
        rightButton = rootView.findViewById(R.id.psdk_half_info_images_right);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new PicSelectBackListener(this));
        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        // An optional title from the activity's Intent replaces the layout's title; an empty or
        // missing extra leaves it as it is.
        String title = PassportUtils.getStringExtra(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        leftButton.setOnClickListener(new PhotoClickListener(this));
        rightButton.setOnClickListener(new AlbumClickListener(this));
        closeButton.setOnClickListener(new PicSelectCloseListener(this));

        PassportPingback.sendEmbedSimpleAltPingback("psprt_embed_icon_upload");
        return rootView;
    }

    public static void launch(LiteAccountActivity activity, int fromType) {
        Bundle bundle = new Bundle();
        bundle.putInt("LitePhotoSelectUI_FROM", fromType);
        PicSelectFragment picSelectFragment = new PicSelectFragment();
        picSelectFragment.setArguments(bundle);
        picSelectFragment.showFragment(activity, "LitePhotoSelectUI");
    }

    public static int getFromType(PicSelectFragment fragment) {
        return fragment.fromType;
    }

    public static void handleResultOf(PicSelectFragment fragment, int fromType, String result) {
        fragment.handleResult(fromType, result);
    }

    public static ProfileAvatarPicker getPresenter(PicSelectFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the close button: a null result for the same fromType.
        handleResult(this.fromType, null);
    }

    /**
     * E.g. fromType 102 with result "/a/b.jpg" removes this page and opens AvatarEditFragment
     * previewing that file; fromType 100 opens EditNameFragment instead; any other value finishes
     * the activity.
     */
    public final void handleResult(int fromType, String result) {
        switch (fromType) {
            case 100:
                removeFragment();
                EditNameFragment.launch(activity, result);
                break;
            case 102:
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
        // The URL the picker reports goes to the page chosen by fromType, where a back tap would
        // pass an empty string.
        handleResult(this.fromType, avatarUrl);
    }


    @Override
    public void onEditCompleted() {
        activity.hideLoading();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same key that launch uses, so onActivityCreated can read it from either bundle.
        outState.putInt("LitePhotoSelectUI_FROM", this.fromType);
    }

    @Override
    public void onPageResumed() {
    }

    @Override
    public void onActivityCanceled() {

    }
}
