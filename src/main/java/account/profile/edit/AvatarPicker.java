/*
 * Lets the user pick a profile avatar from the camera or from an image chooser, optionally sends
 * it to the system crop screen, and uploads the file found at avatarPath. requestPermission asks
 * the host activity for camera or storage permission. The matching callback then calls
 * launchPicker with type 0 or 1, which makes a fresh avatarPath and starts an activity for result
 * from the fragment. crop also replaces avatarPath before the crop screen writes there.
 * uploadAvatar sends that path with the session auth cookie, and uploadHandler receives the
 * outcome on the main looper.
 */
package account.profile.edit;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import android.support.v4.app.Fragment;
import account.ui.base.BaseAccountActivity;
import app.device.util2.SessionHelper;
import app.passport.helper.ToastUtils;
import app.device.model.UserInfo2;
import passport.helper.PassportUtils;
import profile.edit.AvatarUploader;
import profile.edit.EditInfoUtils;
import profile.edit.EditPageView;

import java.io.File;

public class AvatarPicker {
    /**
     * Because this is true, launchPicker's type 1 goes to the plain chooser with request code 5,
     * and crop adds a 750 by 750 output size.
     */
    public static final boolean useCropExtras = true;
    public Fragment fragment;
    public BaseAccountActivity host;
    public EditPageView avatarCallback;
    /**
     * Path of the image file that capture or crop writes to and that uploadAvatar sends.
     * launchPicker and crop both overwrite it, and the constructor can restore it from saved
     * state.
     */
    public String avatarPath;
    /**
     * Name passed to EditInfoUtils.obtainImageSavePath each time a new save path is made.
     */
    public String tempName = "EditPersonalTemp";
    /**
     * Bound to the main looper, so upload result messages are handled on the UI thread.
     */
    public Handler uploadHandler = new AvatarUploadHandler(this, Looper.getMainLooper());

    /**
     * Type 0 starts image capture with request code 0, and type 1 starts the image chooser. Any
     * other type returns after only resetting avatarPath. The new path and its URI are made before
     * the type is checked, so even a rejected type replaces the stored path.
     */
    public static void launchPicker(AvatarPicker avatarPicker, int type) {
        avatarPicker.avatarPath = EditInfoUtils.obtainImageSavePath(avatarPicker.host, avatarPicker.tempName);
        Uri uriForFile = EditInfoUtils.getUriForFile(avatarPicker.host, avatarPicker.avatarPath);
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
                int cropSize = avatarPicker.getCropSize();
                intent.putExtra("outputX", cropSize);
                intent.putExtra("outputY", cropSize);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", false);
                intent.addFlags(1);
                intent.addFlags(2);
                if (PassportUtils.canResolveIntent(avatarPicker.host, intent)) {
                    avatarPicker.fragment.startActivityForResult(intent, 1);
                    return;
                }
                return;
            }
            // The chooser gets no output URI; the picked content comes back in the result for
            // request code 5. Nothing starts if no app can handle the intent.
            Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
            intent2.setType("image/*");
            intent2.addCategory("android.intent.category.OPENABLE");
            if (PassportUtils.canResolveIntent(avatarPicker.host, intent2)) {
                avatarPicker.fragment.startActivityForResult(intent2, 5);
            }
            return;
        } else if (uriForFile != null && EditInfoUtils.isFileNonEmpty(uriForFile)) {
            new File(uriForFile.getPath()).delete();
        }
        Intent intent3 = new Intent("android.media.action.IMAGE_CAPTURE");
        intent3.putExtra("output", uriForFile);
        // Flags 1 and 2 are Intent.FLAG_GRANT_READ_URI_PERMISSION and
        // FLAG_GRANT_WRITE_URI_PERMISSION, which let the receiving app read and write the output
        // URI.
        intent3.addFlags(1);
        intent3.addFlags(2);
        // The activity starts only if some app resolves the intent; otherwise the call is silently
        // skipped.
        if (PassportUtils.canResolveIntent(avatarPicker.host, intent3)) {
            avatarPicker.fragment.startActivityForResult(intent3, 0);
        }
        // URI permissions are granted even when no activity was started.
        EditInfoUtils.grantUriPermissionToActivities(avatarPicker.host, intent3, uriForFile);
    }

    /**
     * Returns without uploading when avatarPath is null or empty. Otherwise a new AvatarUploader
     * gets uploadHandler as its handler and uploads the file with the session auth cookie.
     */
    public static void uploadAvatar(AvatarPicker avatarPicker) {
        String path = avatarPicker.avatarPath;
        if (path == null || PassportUtils.isEmptyOrNull(path)) {
            return;
        }
        AvatarUploader avatarUploader = new AvatarUploader();
        avatarUploader.handler = avatarPicker.uploadHandler;
        if (!PassportUtils.isEmptyOrNull(avatarPicker.avatarPath)) {
            avatarUploader.uploadAvatar(avatarPicker.avatarPath, SessionHelper.getAuthcookie());
        }
    }

    /**
     * Writes url into the current user's login response when it has one, then saves the user info
     * in either case.
     */
    public void setUploadedUrl(String url) {
        UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
        UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
        if (loginResponse != null) {
            loginResponse.avatarUrl = url;
        }
        SessionHelper.saveUserInfo(userInfo, false);
    }

    /**
     * Only the saved-state key mAvatarPath is read back, so a path chosen before the page was
     * recreated is still there for a later upload.
     */
    public AvatarPicker(BaseAccountActivity baseAccountActivity, Fragment fragment, EditPageView pageView, View view, Bundle bundle) {
        this.host = baseAccountActivity;
        this.fragment = fragment;
        this.avatarCallback = pageView;
        if (bundle != null) {
            this.avatarPath = bundle.getString("mAvatarPath");
        }
    }

    public static BaseAccountActivity getHost(AvatarPicker avatarPicker) {
        return avatarPicker.host;
    }

    // Returns the given flag without storing it.
    public static boolean echoFlag(AvatarPicker avatarPicker, boolean flag) {
        return flag;
    }

    public static String getAvatarPath(AvatarPicker avatarPicker) {
        return avatarPicker.avatarPath;
    }

    public static EditPageView getAvatarCallback(AvatarPicker avatarPicker) {
        return avatarPicker.avatarCallback;
    }

    /**
     * Edge length for the square crop output, used for both outputX and outputY.
     */
    public final int getCropSize() {
        return 750;
    }

    /**
     * The left image view asks for CAMERA with request code 1 and a callback that starts capture.
     * The right one asks for WRITE_EXTERNAL_STORAGE with code 3 and a callback that starts the
     * chooser. Any other id does nothing.
     */
    public void requestPermission(int viewId) {
        String permission;
        BaseAccountActivity baseAccountActivity;
        int requestCode;
        BaseAccountActivity.PermissionCallback cameraPermissionCallback;
        if (viewId == R.id.psdk_half_info_images_left) {
            baseAccountActivity = this.host;
            requestCode = 1;
            cameraPermissionCallback = new CameraPermissionCallback(this);
            permission = "android.permission.CAMERA";
        } else if (viewId != R.id.psdk_half_info_images_right) {
            return;
        } else {
            baseAccountActivity = this.host;
            requestCode = 3;
            cameraPermissionCallback = new StoragePermissionCallback(this);
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        baseAccountActivity.requestPermission(permission, requestCode, cameraPermissionCallback);
    }

    /**
     * Sends uri to the system crop action for a 1:1 crop of 750 by 750, with JPEG output to a
     * newly made avatarPath and request code 2. avatarPath changes before the URI null check, so
     * it is replaced even when the toast branch returns without starting anything.
     */
    public final void crop(Uri uri) {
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
        // Unlike the chooser branch in launchPicker, face detection is turned off here.
        intent.putExtra("noFaceDetection", true);
        // These are the same read and write URI grants as for capture, so the crop app can write
        // to the output file.
        intent.addFlags(1);
        intent.addFlags(2);
        if (PassportUtils.canResolveIntent(this.host, intent)) {
            this.fragment.startActivityForResult(intent, 2);
        }
        EditInfoUtils.grantUriPermissionToActivities(this.host, intent, uriForFile);
    }
}
