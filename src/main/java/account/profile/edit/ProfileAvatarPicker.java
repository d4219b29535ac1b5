/*
 * Runs the same pick, permission and crop flow as AvatarPicker for a page that takes the local
 * file. launchPicker and cropImage set avatarPath and start the camera, chooser or crop screen
 * from the fragment, and the permission callbacks drive launchPicker. There is no upload handler:
 * uploadAvatar hands avatarPath straight to the page's onAvatarUrlReceived, so the page receives a
 * file path rather than a remote URL.
 */
package account.profile.edit;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import android.support.v4.app.Fragment;
import account.ui.base.BaseAccountActivity;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import profile.edit.EditInfoUtils;
import profile.edit.EditPageView;

import java.io.File;

public class ProfileAvatarPicker {
    /**
     * Because this is true, launchPicker's type 1 opens the plain chooser with request code 5, and
     * cropImage adds a 750 by 750 output size.
     */
    public static final boolean useCropExtras = true;
    public EditPageView avatarCallback;
    /**
     * File that capture or crop writes into and that uploadAvatar passes on. launchPicker and
     * cropImage replace it, and the constructor may restore it from saved state.
     */
    public String avatarPath;
    public Fragment fragment;
    public BaseAccountActivity host;
    /**
     * Name passed to EditInfoUtils.obtainImageSavePath whenever a new save path is made.
     */
    public String tempName = "EditPersonalTemp";

    /**
     * Type 0 starts capture with request code 0, and type 1 opens the chooser. Other types return,
     * but only after avatarPath has already been replaced.
     */
    public static void launchPicker(ProfileAvatarPicker profileAvatarPicker, int type) {
        profileAvatarPicker.avatarPath = EditInfoUtils.obtainImageSavePath(profileAvatarPicker.host, profileAvatarPicker.tempName);
        Uri uriForFile = EditInfoUtils.getUriForFile(profileAvatarPicker.host, profileAvatarPicker.avatarPath);
        if (type != 0) {
            if (type != 1) {
                return;
            }
            if (!useCropExtras) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT", (Uri) null);
                intent.putExtra("output", uriForFile);
                intent.setType("image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                int cropSize = profileAvatarPicker.getCropSize();
                intent.putExtra("outputX", cropSize);
                intent.putExtra("outputY", cropSize);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", false);
                intent.addFlags(1);
                intent.addFlags(2);
                if (PassportUtils.canResolveIntent(profileAvatarPicker.host, intent)) {
                    profileAvatarPicker.fragment.startActivityForResult(intent, 1);
                    return;
                }
                return;
            }
            // The chooser gets no output URI; the picked image arrives in the result for request
            // code 5. If no app resolves the intent, nothing starts.
            Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
            intent2.setType("image/*");
            intent2.addCategory("android.intent.category.OPENABLE");
            if (PassportUtils.canResolveIntent(profileAvatarPicker.host, intent2)) {
                profileAvatarPicker.fragment.startActivityForResult(intent2, 5);
            }
            return;
        } else if (uriForFile != null && EditInfoUtils.isFileNonEmpty(uriForFile)) {
            new File(uriForFile.getPath()).delete();
        }
        Intent intent3 = new Intent("android.media.action.IMAGE_CAPTURE");
        intent3.putExtra("output", uriForFile);
        // Flags 1 and 2 are Intent.FLAG_GRANT_READ_URI_PERMISSION and
        // FLAG_GRANT_WRITE_URI_PERMISSION for the output URI.
        intent3.addFlags(1);
        intent3.addFlags(2);
        if (PassportUtils.canResolveIntent(profileAvatarPicker.host, intent3)) {
            profileAvatarPicker.fragment.startActivityForResult(intent3, 0);
        }
        // The grant happens even when no activity resolved and nothing was started.
        EditInfoUtils.grantUriPermissionToActivities(profileAvatarPicker.host, intent3, uriForFile);
    }

    /**
     * No network work happens here; the local path goes to the page callback, and a null or empty
     * path is passed on as it is.
     */
    public static void uploadAvatar(ProfileAvatarPicker profileAvatarPicker) {
        profileAvatarPicker.avatarCallback.onAvatarUrlReceived(profileAvatarPicker.avatarPath);
    }

    /**
     * Only the key mAvatarPath is read from saved state, so a path picked before recreation is
     * kept.
     */
    public ProfileAvatarPicker(BaseAccountActivity baseAccountActivity, Fragment fragment, EditPageView pageView, View view, Bundle bundle) {
        this.host = baseAccountActivity;
        this.fragment = fragment;
        this.avatarCallback = pageView;
        if (bundle != null) {
            this.avatarPath = bundle.getString("mAvatarPath");
        }
    }

    public static BaseAccountActivity getHost(ProfileAvatarPicker profileAvatarPicker) {
        return profileAvatarPicker.host;
    }

    public static String getAvatarPath(ProfileAvatarPicker profileAvatarPicker) {
        return profileAvatarPicker.avatarPath;
    }

    /**
     * Edge length used for both outputX and outputY of the square crop.
     */
    public final int getCropSize() {
        return 750;
    }

    /**
     * The left image view requests CAMERA with code 1 and PickerCameraCallback. The right one
     * requests WRITE_EXTERNAL_STORAGE with code 3 and PickerStorageCallback. Any other id returns
     * without asking.
     */
    public void requestPermission(int viewId) {
        String permission;
        BaseAccountActivity baseAccountActivity;
        int requestCode;
        BaseAccountActivity.PermissionCallback pickerCameraCallback;
        if (viewId == R.id.psdk_half_info_images_left) {
            baseAccountActivity = this.host;
            requestCode = 1;
            pickerCameraCallback = new PickerCameraCallback(this);
            permission = "android.permission.CAMERA";
        } else if (viewId != R.id.psdk_half_info_images_right) {
            return;
        } else {
            baseAccountActivity = this.host;
            requestCode = 3;
            pickerCameraCallback = new PickerStorageCallback(this);
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        baseAccountActivity.requestPermission(permission, requestCode, pickerCameraCallback);
    }

    /**
     * Sends uri to the system crop action for a 1:1 crop of 750 by 750, saving JPEG output to a
     * newly made avatarPath under request code 2. avatarPath changes before the URI null check, so
     * the toast branch still leaves the new path stored.
     */
    public final void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (useCropExtras) {
            int cropSize = getCropSize();
            intent.putExtra("outputX", cropSize);
            intent.putExtra("outputY", cropSize);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        this.avatarPath = EditInfoUtils.obtainImageSavePath(this.host, this.tempName);
        Uri uriForFile = EditInfoUtils.getUriForFile(this.host, this.avatarPath);
        if (uriForFile == null) {
            ToastUtils.showToast(this.host, R.string.psdk_half_info_enter_sdcard);
            return;
        }
        intent.putExtra("output", uriForFile);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Face detection is turned off for cropping, while the chooser branch in launchPicker sets
        // it to false.
        intent.putExtra("noFaceDetection", true);
        // These are the same read and write URI grants used for capture.
        intent.addFlags(1);
        intent.addFlags(2);
        if (PassportUtils.canResolveIntent(this.host, intent)) {
            this.fragment.startActivityForResult(intent, 2);
        }
        EditInfoUtils.grantUriPermissionToActivities(this.host, intent, uriForFile);
    }
}
