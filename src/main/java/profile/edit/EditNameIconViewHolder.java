/*
 * Lets a profile page change the user's avatar and nickname. Avatar choices come from a popup
 * whose taps land in onClick. The camera and album choices go through a permission request,
 * pickAvatarImage, onActivityResult and cropAvatar, and uploadAvatarFile then posts the file with
 * its result routed to mainHandler. The third-party choices fetch an icon URL or an auth code and
 * reach uploadAvatar or thirdPartyLogin. avatarPath is the state these steps share: each capture
 * or crop assigns a fresh save path before launching, and onActivityResult reads it back. Static
 * helpers and nested callbacks hold SoftReferences, so a cleared activity or view is skipped
 * rather than touched.
 */
package profile.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.module.icommunication.Callback;

import account.pendant.PendantFragment;
import account.pendant.PendantUtil;
import account.ui.base.BaseAccountActivity;
import app.account.login.response.MapDataCallback;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.login.prefetch.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import app.plugin.util.PluginUtils;
import app.sync.PassportConfig;
import app.sync.PassportUiHandler;
import app.sync.ThirdPartyAuth;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.res.R;
import psdk.widget.PDV;

/**
 * showAvatarPopup registers this object as the click listener for the popup's views, so onClick
 * receives popup taps.
 */
public class EditNameIconViewHolder implements View.OnClickListener {
    public BaseAccountActivity activity;
    public Fragment fragment;
    public View rootView;
    public EditText nameInput;
    public PopupWindow avatarPopup;
    public PDV avatarImage;
    public EditPageView editView;
    public boolean nameEditable;
    /**
     * The constructor sets this to 1 or 2 from the fragment's class, and it stays 0 otherwise;
     * navigateBack reads it to choose what happens after loading ends.
     */
    public int pageType = 0;
    /**
     * Static, so it is shared by every holder; handleBackPressed finishes the activity only when
     * both this and isRootPage are true.
     */
    public static boolean shouldFinishOnBack = false;
    public static boolean isRootPage = false;


    /**
     * Built on the main looper, so anything the uploader set up in uploadAvatarFile posts to it is
     * handled on the UI thread.
     */
    public Handler mainHandler = new UploadResultHandler(this, Looper.getMainLooper());
    /**
     * Path of the current temp image: it is reassigned before every camera or album launch and
     * every crop, read back by onActivityResult, and restored in the constructor from the
     * "mAvatarPath" entry of saved state.
     */
    public String avatarPath;
    public static String qqImageTempName = "qqImgTemp";

    /**
     * When false, deleteTempImage leaves the "EditPersonalTemp" files in place; the constructor
     * sets it to true.
     */
    public boolean needCleanTemp = true;
    public static final boolean useCropOutputSize;

    static {
        // always on: the picker returns the raw image and cropping is done in a separate step
        useCropOutputSize = true;
    }

    /**
     * Created on the first loginWithWechat call and reused after that; it unregisters itself each
     * time it receives a broadcast.
     */
    public WechatCodeReceiver wechatReceiver;

    public void showAvatarPopup() {
        // Nothing is shown once the activity is finishing.
        if (this.activity.isFinishing()) {
            return;
        }
        // The popup is inflated lazily and reused while this field is non-null; onClick nulls it
        // after a source is picked, so the next call inflates a fresh one.
        if (this.avatarPopup == null) {
            View popupView = LayoutInflater.from(this.activity).inflate(R.layout.psdk_avatar_modify_popup_menu_layout, null);
            // -1 for both dimensions is MATCH_PARENT, so the popup fills the window.
            this.avatarPopup = new PopupWindow(popupView, -1, -1);
            popupView.findViewById(R.id.avatar_popup_menu_choice_one).setOnClickListener(this);
            popupView.findViewById(R.id.avatar_popup_menu_choice_two).setOnClickListener(this);
            popupView.findViewById(R.id.avatar_root_layout).setOnClickListener(this);
        }
        this.avatarPopup.showAtLocation(this.rootView, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // Cancel taps only dismiss the popup and keep it for reuse; each source choice dismisses
        // it and drops it before starting its own flow.
        int id = v.getId();
        if (id == R.id.avatar_root_layout || id == R.id.avatar_popup_cancel) {
            PopupWindow popupWindow = this.avatarPopup;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.avatar_popup_menu_choice_one) {
            PopupWindow popupWindow2 = this.avatarPopup;
            if (popupWindow2 != null && popupWindow2.isShowing()) {
                this.avatarPopup.dismiss();
                this.avatarPopup = null;
            }
            // The pingback is sent only when the session has a phone; its last argument is "0"
            // when the icon is hidden and "1" otherwise.
            if (LoginSession.LoginSessionHolder.instance.hasPhone) {
                PassportPingback.sendAltPingbackFull("psprt_photo", "", "profile_edit", PassportUtilsKt.isIconHidden() ? "0" : "1");
            }
            // Request code 1 for the camera and 3 for storage keep the two permission requests
            // distinct.
            this.activity.requestPermission("android.permission.CAMERA", 1, new NicknameTabCallback(this));
        } else if (id == R.id.avatar_popup_menu_choice_two) {
            PopupWindow popupWindow3 = this.avatarPopup;
            if (popupWindow3 != null && popupWindow3.isShowing()) {
                this.avatarPopup.dismiss();
                this.avatarPopup = null;
            }
            if (LoginSession.LoginSessionHolder.instance.hasPhone) {
                PassportPingback.sendAltPingbackFull("psprt_album", "", "profile_edit", PassportUtilsKt.isIconHidden() ? "0" : "1");
            }
            this.activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 3, new SignTabCallback(this));
        } else if (id == R.id.avatar_popup_menu_choice_wechat) {
            PopupWindow popupWindow4 = this.avatarPopup;
            if (popupWindow4 != null && popupWindow4.isShowing()) {
                this.avatarPopup.dismiss();
                this.avatarPopup = null;
            }
            // Loading is shown before the async fetch; AvatarUploadCallback hides it on each
            // failure branch where the activity still exists.
            this.activity.showLoading("");
            core.app.vision.ar.util.PassportUtils.fetchExtraInfo(new AvatarUploadCallback(this.activity, this.editView, this.avatarImage));
            PassportPingback.sendAltPingbackFull(" ins_icon_from_wechat", "Passport", "profile_edit", PassportUtilsKt.isIconHidden() ? "0" : "1");
        } else if (id == R.id.avatar_popup_menu_choice_qq) {
            PopupWindow popupWindow5 = this.avatarPopup;
            if (popupWindow5 != null && popupWindow5.isShowing()) {
                this.avatarPopup.dismiss();
                this.avatarPopup = null;
            }
            this.activity.showLoading("");
            // Same flow as the WeChat branch, but through requestExtraInfo; both branches feed the
            // same callback type.
            core.app.vision.ar.util.PassportUtils.requestExtraInfo(new AvatarUploadCallback(this.activity, this.editView, this.avatarImage));
            PassportPingback.sendAltPingbackFull(" ins_icon_from_qq", "Passport", "profile_edit", PassportUtilsKt.isIconHidden() ? "0" : "1");
        }
    }


    /**
     * Receives a third-party extra-info response whose payload is JSON text with an "icon" URL,
     * and passes that URL on to uploadAvatar.
     */
    private static class AvatarUploadCallback extends Callback {
        /**
         * Soft references keep the callback from pinning the page; UI work is skipped whenever
         * get() returns null.
         */
        public SoftReference<BaseAccountActivity> avatarActivityRef;
        public SoftReference<EditPageView> editViewRef;
        public SoftReference<ImageView> imageRef;

        public AvatarUploadCallback(BaseAccountActivity accountActivity, EditPageView editPageView, ImageView imageView) {
            this.avatarActivityRef = new SoftReference<>(accountActivity);
            this.editViewRef = new SoftReference<>(editPageView);
            this.imageRef = new SoftReference<>(imageView);
        }

        @Override
        public void onFail(Object failObj) {
            // A String failure is shown as its own toast text. Any other failure, or a String when
            // the activity is gone, falls back to the generic message, which does nothing without
            // an activity.
            if ((failObj instanceof String) && this.avatarActivityRef.get() != null) {
                this.avatarActivityRef.get().hideLoading();
                ToastUtils.show(this.avatarActivityRef.get(), (String) failObj);
                return;
            }
            EditNameIconViewHolder.showAvatarUploadFailure(this.avatarActivityRef.get());
        }


        @Override
        public void onSuccess(Object object) {
            // The cast expects the success payload to be the raw JSON text.
            String iconUrl = (String) object;
            try {
                JSONObject jsonObject = new JSONObject(iconUrl);
                String thirdPartyIcon = PassportUtilsKt.optStringOrEmpty(jsonObject, "icon");
                // An empty or missing icon ends the flow with the generic failure toast and no
                // upload.
                if (PassportUtils.isEmptyOrNull(thirdPartyIcon)) {
                    LogUtil.log("EditNameIconViewHolder", "get icon url is null");
                    if (this.avatarActivityRef.get() != null) {
                        this.avatarActivityRef.get().hideLoading();
                        ToastUtils.show(this.avatarActivityRef.get(), R.string.psdk_tips_upload_avator_failure);
                        return;
                    }
                    return;
                }
                // A null nickname reference and an empty name are passed, so only the icon URL is
                // supplied.
                EditNameIconViewHolder.uploadAvatar(this.avatarActivityRef, this.editViewRef, this.imageRef, thirdPartyIcon, null, "");
            } catch (JSONException e) {
                PluginUtils.logException(e);
                EditNameIconViewHolder.showAvatarUploadFailure(this.avatarActivityRef.get());
            }
        }
    }

    /**
     * Hides loading and shows the generic upload-failure toast. A null activity turns it into a
     * no-op, so callers can pass a cleared soft reference straight in.
     */
    public static void showAvatarUploadFailure(BaseAccountActivity accountActivity) {
        if (accountActivity != null) {
            accountActivity.hideLoading();
            ToastUtils.show(accountActivity, R.string.psdk_tips_upload_avator_failure);
        }
    }



    /**
     * Edge length in pixels for the square crop: with aspect 1:1 and outputX = outputY = 750, the
     * cropper is asked for a 750×750 image.
     */
    public final int getAvatarSize() {
        return 750;
    }

    /**
     * Text longer than 30 by StringUtils.getByteLength is left in the field but only triggers a toast; shorter
     * text is forwarded to the page.
     */
    private class NicknameWatcher implements TextWatcher {
        private NicknameWatcher() {
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
            // A null field skips both the length check and the page callback.
            if (EditNameIconViewHolder.this.nameInput == null) {
                return;
            }
            // Reads the whole field rather than the changed span, so the check covers the full
            // nickname.
            String nickName = EditNameIconViewHolder.this.nameInput.getText().toString();
            // The limit is on byte length, not character count: a 31-byte name shows the toast and
            // the page is not told, while a 30-byte name is forwarded.
            if (StringUtils.getByteLength(nickName) > 30) {
                ToastUtils.show(EditNameIconViewHolder.getActivity(EditNameIconViewHolder.this), R.string.psdk_half_info_nickname_within_number);
            } else {
                EditNameIconViewHolder.getEditView(EditNameIconViewHolder.this).onNicknameChanged(nickName);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Stores the flag that isNameEditable and uploadAvatarFile read; when the name is not
     * editable, the avatar view falls back to the default head drawable.
     */
    public void setNameEditable(boolean editable) {
        this.nameEditable = editable;
        if (this.avatarImage != null && !editable) {
            this.avatarImage.setImageResource(R.drawable.psdk_edit_head_icon);
        }
        if (this.nameInput != null) {
            // Each call adds another watcher, so calling this twice makes every edit run the
            // length check and the page callback twice.
            this.nameInput.addTextChangedListener(new NicknameWatcher());
            // 1 is InputType.TYPE_CLASS_TEXT.
            this.nameInput.setInputType(1);
            EditText editText = this.nameInput;
            // Moves the cursor to the end of any existing text.
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Waits for the local broadcast carrying the WeChat auth code and turns it into a type-29
     * thirdPartyLogin through uploadAvatarFromWeb.
     */
    private static class WechatCodeReceiver extends BroadcastReceiver {
        public SoftReference<BaseAccountActivity> activityRef;
        public SoftReference<EditText> nameEditTextRef;
        public SoftReference<ImageView> imageRef;
        public SoftReference<EditPageView> editViewRef;

        public WechatCodeReceiver(BaseAccountActivity accountActivity, EditText nameInput, ImageView imageView, EditPageView editPageView, ThirdExtInfoCallback unusedCallback) {
            this.activityRef = new SoftReference<>(accountActivity);
            this.nameEditTextRef = new SoftReference<>(nameInput);
            this.imageRef = new SoftReference<>(imageView);
            this.editViewRef = new SoftReference<>(editPageView);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means each registration handles exactly one broadcast, whether
            // or not it succeeds; loginWithWechat registers again on the next attempt.
            LocalBroadcastManager.getInstance(SessionHelper.getContext()).unregisterReceiver(this);
            if (intent != null) {
                String wxCode = intent.getStringExtra("code");
                // A null intent or a missing "code" extra hides loading and shows the auth-error
                // toast through the session context, which does not depend on the activity still
                // existing.
                if (wxCode != null) {
                    EditNameIconViewHolder.uploadAvatarFromWeb(wxCode, this.activityRef, this.imageRef, this.nameEditTextRef, this.editViewRef);
                    return;
                }
            }
            if (this.activityRef.get() != null) {
                this.activityRef.get().hideLoading();
            }
            LogUtil.log("EditNameIconViewHolder", "intent is null or wxCode is null");
            ToastUtils.show(SessionHelper.getContext(), R.string.psdk_auth_err);
        }
    }

    /**
     * Starts WeChat authorization; the code comes back through the broadcast receiver registered
     * here, not as a return value.
     */
    public void loginWithWechat() {
        // With no active network, only a toast is shown: no receiver is registered and no loading
        // dialog appears.
        if (StringUtils.getActiveNetworkInfo(this.activity) == null) {
            ToastUtils.show(this.activity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        LoginSession.LoginSessionHolder.instance.attachResult(new LoginSession.LoginExtras());
        if (this.wechatReceiver == null) {
            this.wechatReceiver = new WechatCodeReceiver(this.activity, this.nameInput, this.avatarImage, this.editView, null);
        }
        // The receiver is registered before the login starts, so the code broadcast cannot arrive
        // before anything is listening.
        LocalBroadcastManager.getInstance(SessionHelper.getContext()).registerReceiver(this.wechatReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        this.activity.showLoading(this.activity.getString(R.string.psdk_loading_wait));
        PassportHelper.startWeixinLogin(this.activity);
    }

    /**
     * Handles the QQ login result started by saveProfile and forwards uid and access_token to
     * thirdPartyLogin with account type 4.
     */
    private static class ThirdLoginCallback implements HttpCallback {
        public SoftReference<BaseAccountActivity> activityRef;
        public SoftReference<EditText> nameEditTextRef;
        public SoftReference<ImageView> imageRef;
        public SoftReference<EditPageView> editViewRef;

        public ThirdLoginCallback(BaseAccountActivity accountActivity, EditText nameInput, ImageView imageView, EditPageView editPageView, ThirdExtInfoCallback unusedCallback) {
            this.activityRef = new SoftReference<>(accountActivity);
            this.nameEditTextRef = new SoftReference<>(nameInput);
            this.imageRef = new SoftReference<>(imageView);
            this.editViewRef = new SoftReference<>(editPageView);
        }

        @Override
        public void onSuccess(Object object) {
            Bundle bundle = (Bundle) object;
            // If the activity is gone, nothing happens here, including hiding the loading dialog.
            BaseAccountActivity activity = this.activityRef.get();
            if (activity != null) {
                // A null bundle is treated as an authorization error.
                if (bundle == null) {
                    activity.hideLoading();
                    ToastUtils.show(activity, R.string.psdk_auth_err);
                    return;
                }
                String uId = bundle.getString("uid");
                String token = bundle.getString("access_token");
                bundle.getString("expires_in");
                EditNameIconViewHolder.thirdPartyLogin(this.activityRef, 4, uId, token, "", this.imageRef, this.nameEditTextRef, this.editViewRef);
            }
        }


        @Override
        public void onError(Object errorObj) {
            BaseAccountActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Errors only hide loading; no toast is shown.
            activity.hideLoading();
        }
    }

    /**
     * Shows loading, then starts QQ login through the data store's service router;
     * ThirdLoginCallback continues the chain.
     */
    public void saveProfile() {
        this.activity.showLoading(this.activity.getString(R.string.psdk_loading_wait));
        // The data store is cast to PassportUiHandler, so any other implementation throws
        // ClassCastException here.
        PassportUiHandler uiHandler = (PassportUiHandler) SessionHelper.getDataStore();
        ThirdPartyAuth mPassportSyncService = uiHandler.serviceRouter;
        mPassportSyncService.loginWithQqCallback(this.activity, new ThirdLoginCallback(this.activity, this.nameInput, this.avatarImage, this.editView, null));
    }

    /**
     * pageType becomes 1 for EditPersonalInfoFragment, 2 for PendantFragment, and stays 0 for any
     * other fragment.
     */
    public EditNameIconViewHolder(BaseAccountActivity activity, Fragment fragment, EditPageView editView, View rootView, Bundle savedInstance) {
        if (fragment instanceof EditPersonalInfoFragment) {
            this.pageType = 1;
        } else if (fragment instanceof PendantFragment) {
            this.pageType = 2;
        }
        this.activity = activity;
        this.fragment = fragment;
        this.editView = editView;
        this.rootView = rootView;
        // Restoring the temp path after recreation lets onActivityResult find the image that was
        // written while the page was gone.
        if (savedInstance != null) {
            this.avatarPath = savedInstance.getString("mAvatarPath");
        }
        this.needCleanTemp = true;
    }

    /**
     * Posts an extra-info request with the auth cookie, the account type as a string, a fixed "1",
     * the id, the token, the nickname slot and the configured channel code. MapDataCallback wraps
     * ThirdExtInfoCallback, which receives the response.
     */
    public static void thirdPartyLogin(SoftReference<BaseAccountActivity> activityRef, int accountType, String openId, String accessToken, String nickname, SoftReference<ImageView> imageRef, SoftReference<EditText> nameEditTextRef, SoftReference<EditPageView> editViewRef) {
        if (activityRef.get() != null) {
            activityRef.get().showLoading(activityRef.get().getString(R.string.psdk_loading_wait));
        }

        ThirdExtInfoCallback thirdPartyRequestCallback = new ThirdExtInfoCallback(activityRef, editViewRef, imageRef, nameEditTextRef);
        HttpRequest request = SessionHelper.getProxy(IPassportExtraApi.class).thirdExtInfo(SessionHelper.getAuthcookie(), "" + accountType, "1", openId, accessToken, nickname, ((PassportConfig) SessionHelper.getConfig()).getChannelCode());
        request.callback = new MapDataCallback(thirdPartyRequestCallback);
        SessionHelper.getNetworkExecutor().sendRequest(request);
    }

    /**
     * WeChat path: type 29 with an empty openId and token, the auth code travelling in the
     * nickname slot.
     */
    public static void uploadAvatarFromWeb(String wxCode, SoftReference<BaseAccountActivity> activityRef, SoftReference<ImageView> imageRef, SoftReference<EditText> nameEditTextRef, SoftReference<EditPageView> editViewRef) {
        thirdPartyLogin(activityRef, 29, "", "", wxCode, imageRef, nameEditTextRef, editViewRef);
    }

    /**
     * type 0 opens the camera and type 1 the album; any other value still assigns a new avatarPath
     * but launches nothing.
     */
    public static void pickAvatarImage(EditNameIconViewHolder holder, int type) {
        Intent intent;
        holder.avatarPath = EditInfoUtils.obtainImageSavePath(holder.activity, "EditPersonalTemp");
        Uri destination = EditInfoUtils.getUriForFile(holder.activity, holder.avatarPath);
        if (type != 0) {
            if (type == 1) {
                // useCropOutputSize is always true, so the album returns the raw pick under
                // request code 5 and onActivityResult crops it afterwards.
                if (useCropOutputSize) {
                    intent = new Intent("android.intent.action.GET_CONTENT");

                    intent.setType("image/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    // The picker starts only if some app resolves the intent; otherwise the tap
                    // does nothing.
                    if (PassportUtils.canResolveIntent(holder.activity, intent)) {
                        holder.fragment.startActivityForResult(intent, 5);
                    }
                } else {
                    intent = new Intent("android.intent.action.GET_CONTENT", null);
                    intent.putExtra("output", destination);
                    intent.setType("image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", holder.getAvatarSize());
                    intent.putExtra("outputY", holder.getAvatarSize());
                    intent.putExtra("scale", true);
                    intent.putExtra("scaleUpIfNeeded", true);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", false);
                    intent.addFlags(1);
                    intent.addFlags(2);
                    if (PassportUtils.canResolveIntent(holder.activity, intent)) {
                        holder.fragment.startActivityForResult(intent, 1);
                    }
                }
            }
        } else {
            // A leftover non-empty file at the target is deleted first, because onActivityResult
            // treats a non-empty file at avatarPath as a fresh capture and would otherwise crop
            // stale content.
            if (destination != null && EditInfoUtils.isFileNonEmpty(destination)) {
                File original = new File(destination.getPath());
                original.delete();
            }
            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
            intent2.putExtra("output", destination);
            // Flags 1 and 2 grant read and write access to the output URI.
            intent2.addFlags(1);
            intent2.addFlags(2);
            if (PassportUtils.canResolveIntent(holder.activity, intent2)) {
                holder.fragment.startActivityForResult(intent2, 0);
            }
            // URI permission is granted to each activity that can handle the intent, and this runs
            // even when nothing was started.
            EditInfoUtils.grantUriPermissionToActivities(holder.activity, intent2, destination);
        }
    }

    /**
     * Launches the system crop action on the image and writes a square JPEG to a new temp path,
     * which becomes avatarPath; the result returns under request code 2.
     */
    public final void cropAvatar(Uri cropAvatarUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(cropAvatarUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (useCropOutputSize) {
            intent.putExtra("outputX", getAvatarSize());
            intent.putExtra("outputY", getAvatarSize());
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // From here avatarPath names the crop output, not the input image, so the later result
        // handling reads the cropped file.
        this.avatarPath = EditInfoUtils.obtainImageSavePath(this.activity, "EditPersonalTemp");
        Uri fUri = EditInfoUtils.getUriForFile(this.activity, this.avatarPath);
        // Without a file URI, a toast is shown and the crop is not launched.
        if (fUri == null) {
            ToastUtils.show(this.activity, "请插入内存卡后重试");
            return;
        }
        intent.putExtra("output", fUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(1);
        intent.addFlags(2);
        if (PassportUtils.canResolveIntent(this.activity, intent)) {
            this.fragment.startActivityForResult(intent, 2);
        }
        EditInfoUtils.grantUriPermissionToActivities(this.activity, intent, fUri);
    }

    /**
     * An empty path still builds the uploader but sends nothing, so no result from this call
     * reaches mainHandler; the callback's flag is the inverse of nameEditable.
     */
    public final void uploadAvatarFile(String path) {
        AvatarUploader uploader = new AvatarUploader();
        uploader.handler = this.mainHandler;
        if (!PassportUtils.isEmptyOrNull(path)) {
            AvatarUploader.postAvatarUpload(path, SessionHelper.getAuthcookie(), new profile.edit.AvatarUploadCallback(uploader, !this.nameEditable));
        }
    }


    /**
     * Request codes are 0 for camera, 1 for album with crop, 2 for crop and 5 for a raw album
     * pick. A non-empty file at avatarPath after a camera request is cropped whatever the result
     * code; otherwise only RESULT_OK (-1) proceeds, and any other result calls onActivityCanceled.
     */
    public void onActivityResult(int re, int result, Intent data) {
        // Built from avatarPath, which the launch step set, so it names the file the other app was
        // told to write.
        Uri uri = EditInfoUtils.getUriForFile(this.activity, this.avatarPath);
        if (re == 0 && EditInfoUtils.isFileNonEmpty(uri)) {
            cropAvatar(uri);
        } else if (result == -1) {
            switch (re) {
                case 0:
                    EditInfoUtils.resetOrientation(this.avatarPath);
                    cropAvatar(uri);
                    return;
                case 1:
                case 2:
                    if (uri != null) {
                        // Loading the result runs on AsyncTask's serial executor, off the UI
                        // thread and one task at a time; a null URI ends the flow silently.
                        AsyncTask.SERIAL_EXECUTOR.execute(new AvatarLoadRunnable(this));
                        return;
                    }
                    return;
                case 5:
                    if (data != null) {
                        // The picked URI is resolved first as a document URI and then, if that
                        // yields nothing, by the plain URI lookup.
                        String inputPath = EditInfoUtils.getPathFromDocumentUri(this.activity.getContentResolver(), data.getData());
                        if (PassportUtils.isEmptyOrNull(inputPath)) {
                            inputPath = EditInfoUtils.getFilePathFromUri(this.activity.getContentResolver(), data.getData());
                        }
                        // A missing path or a missing file ends the flow with no message.
                        if (!PassportUtils.isEmptyOrNull(inputPath)) {
                            File input = new File(inputPath);
                            if (input.exists()) {
                                // The stream is closed on every path: after the crop launch, after
                                // a FileNotFoundException, and in the Throwable handler before the
                                // rethrow.
                                FileInputStream inputStream = null;
                                try {
                                    try {
                                        inputStream = new FileInputStream(input);
                                        // The pick is copied into a temp file and that copy is
                                        // cropped, instead of handing the picker's URI to the
                                        // cropper.
                                        String output = EditInfoUtils.obtainImageSavePath(this.activity, "EditPersonalTemp");
                                        EditInfoUtils.writeFile(output, inputStream);
                                        cropAvatar(EditInfoUtils.getUriForFile(this.activity, output));
                                        try {
                                            inputStream.close();
                                            return;
                                        } catch (IOException e) {
                                            LogUtil.logFormat("EditNameIconViewHolder", "inputStream.close:%s", e.getMessage());
                                            return;
                                        }
                                    } catch (FileNotFoundException e) {
                                        LogUtil.logFormat("EditNameIconViewHolder", "cropImageUri:%s", e.getMessage());
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                                return;
                                            } catch (IOException e2) {
                                                LogUtil.logFormat("EditNameIconViewHolder", "inputStream.close:%s", e2.getMessage());
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                } catch (Throwable th) {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e3) {
                                            LogUtil.logFormat("EditNameIconViewHolder", "inputStream.close:%s", e3.getMessage());
                                        }
                                    }
                                    throw th;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else {
            // Any non-OK result that is not a usable camera capture lands here, including a
            // cancelled crop.
            this.editView.onActivityCanceled();
        }
    }

    /**
     * Empty URLs are ignored. The URL is stored in the session copy's loginResponse.city and saved
     * only when that response exists and the value differs, so repeated calls do not save again;
     * the avatar view is updated either way.
     */
    public void setAvatarUrl(String url) {
        if (PassportUtils.isEmptyOrNull(url)) {
            return;
        }
        UserInfo2 userInfoCopy = SessionHelper.getUserInfoCopy();
        UserInfo2.LoginResponse loginResponse = userInfoCopy.loginResponse;
        if (loginResponse != null && !url.equals(loginResponse.city)) {
            userInfoCopy.loginResponse.city = url;
            SessionHelper.saveUserInfo(userInfoCopy, false);
        }
        PDV avatarView = this.avatarImage;
        if (avatarView != null) {
            avatarView.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Returns true when the back press is consumed: either a showing popup is dismissed (and kept
     * for reuse), or the activity is finished when both static flags are set.
     */
    public boolean handleBackPressed() {
        PopupWindow popupWindow = this.avatarPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.avatarPopup.dismiss();
            return true;
        } else if (!shouldFinishOnBack || !isRootPage) {
            return false;
        } else {
            this.activity.finish();
            return true;
        }
    }

    /**
     * Removes the "EditPersonalTemp" files unless needCleanTemp has been turned off.
     */
    public void deleteTempImage() {
        if (this.needCleanTemp) {
            EditInfoUtils.clearTempFile(this.activity, "EditPersonalTemp");
        }
    }

    /**
     * Hands the icon URL to the plugin's modify call; ImageUploadCallback receives the result
     * along with the same references and the name.
     */
    public static void uploadAvatar(SoftReference<BaseAccountActivity> accountActivityRef, SoftReference<EditPageView> editViewRef1, SoftReference<ImageView> imageRef, String icon, SoftReference<EditText> nameEditTextRef, String name) {
        PluginUtils.modifyIconWithCallback(icon, "", "", 0, new ImageUploadCallback(accountActivityRef, icon, imageRef, editViewRef1, nameEditTextRef, name));
    }

    /**
     * Types 0 and 1 hide loading and upload the file at avatarPath, and type 1 also closes the
     * pendant first. Type 2 hides loading and hands the work to AvatarFileRunnable without
     * uploading here. Any other value does nothing.
     */
    public static void navigateBack(EditNameIconViewHolder holder) {
        switch (holder.pageType) {
            case 0:
                holder.editView.hideLoading();
                break;
            case 1:
                holder.editView.hideLoading();
                PendantUtil.closePendant();
                break;
            case 2:
                holder.editView.hideLoading();
                PendantUtil.execute(new AvatarFileRunnable(holder));
                return;
            default:
                return;
        }
        holder.uploadAvatarFile(holder.avatarPath);
    }

    /**
     * An empty name or a null field leaves the existing text untouched; otherwise the text is set
     * and the cursor moves to the end.
     */
    public static void setNameText(EditText input, String name) {
        if (!PassportUtils.isEmptyOrNull(name) && input != null) {
            input.setText(name);
            input.setSelection(input.getText().length());
        }
    }

    public static String getAvatarPath(EditNameIconViewHolder holder) {
        return holder.avatarPath;
    }

    /**
     * Same as uploadAvatarFile, so an empty path uploads nothing.
     */
    public static void startAvatarUpload(EditNameIconViewHolder holder, String path) {
        holder.uploadAvatarFile(path);
    }

    public static EditPageView getEditView(EditNameIconViewHolder holder) {
        return holder.editView;
    }

    public static boolean isNameEditable(EditNameIconViewHolder holder) {
        return holder.nameEditable;
    }

    public static BaseAccountActivity getActivity(EditNameIconViewHolder holder) {
        return holder.activity;
    }

}
