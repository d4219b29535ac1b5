/*
 * Runs the avatar pendant page. It reads the avatar's local path, the original avatar URL and the
 * pendant position info from the activity payload. It then sizes a square preview, seeds the grid
 * with the "no pendant" item and asks the server for the pendant list. When a pendant is chosen,
 * PendantRenderTask draws it over the avatar on PendantUtil's single worker thread. Save either
 * sets or uploads the plain avatar, or uploads the avatar first and then the pendant. The back key
 * asks for confirmation until an upload has finished.
 */
package account.pendant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import profile.edit.AvatarUploader;
import profile.edit.EditNameIconViewHolder;
import profile.edit.EditPageView;
import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;
import app.account.page.BaseAccountPage;
import base.res.R;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.account.login.response.UserInfoResponseCallback;
import app.plugin.util.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;

import psdk.widget.PDV;
import psdk.widget.PRL;

/**
 * 头像挂件选择页面
 */
public class PendantFragment extends BaseAccountPage implements PendantAdapter.PendantListener, View.OnClickListener, EditPageView {
    
    /**
     * This tag is used when logging JSON errors while the pendant info is built.
     */
    private static final String TAG = "PendantHandleUI";
    /**
     * These keys read the avatar path and the original avatar URL from the payload Bundle.
     */
    private static final String AVATAR_PATH = "PSDK_AVATAR_PATH";
    private static final String ORIGIN_AVATAR_URL = "PSDK_ORIGIN_AVATAR_URL";
    
    public String avatarPath; //本地头像路径
    public Bitmap avatarBitmap;
    public Bitmap pendantBitmap;
    public List<PendantItem> pendantList;
    public PendantAdapter adapter;

    public PDV avatarView;
    public EditNameIconViewHolder handler;
    
    /**
     * When this is non-empty, the avatar already shown on the edit page is reused, and the save
     * paths skip the avatar upload.
     */
    public String originAvatarUrl; //原头像地址
    public String pendantPosInfo; //头像挂件位置信息
    /**
     * This stays false until a save succeeds. While it is false, onKeyDown shows the exit
     * confirmation instead of leaving.
     */
    public boolean avatarUploaded;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_pendant_handle_layout;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        // Stored before super.onViewCreated, so contentView is already set when the base page's
        // setup runs.
        this.contentView = contentView;
        super.onViewCreated(contentView, savedInstanceState);

        // The payload is read only when it is a Bundle. Otherwise all three fields stay null,
        // neither avatar branch below runs, and the pendant list is never requested.
        Object payloadFragment = activity.getPayload();
        if (payloadFragment instanceof Bundle) {
            Bundle params = (Bundle) payloadFragment;
            avatarPath = params.getString(AVATAR_PATH);
            originAvatarUrl = params.getString(ORIGIN_AVATAR_URL);
            pendantPosInfo = params.getString("KEY_USER_PENDANT_POS_INFO");
        }

        avatarView = (PDV) contentView.findViewById(R.id.psdk_src_img);
        contentView.findViewById(R.id.phoneTopMyAccountBack).setOnClickListener(new PendantClickListener(this));

        RelativeLayout layFm = (PRL) contentView.findViewById(R.id.psdk_fm);
        // The preview frame is made square, as wide as the screen, for example 1080 × 1080 on a
        // screen 1080 pixels wide.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams layoutParams = layFm.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        layFm.setLayoutParams(layoutParams);

        RecyclerView listRecyclerView = (RecyclerView) contentView.findViewById(R.id.psdk_pendant_list_rv);
        TextView savePendantTv = (TextView) contentView.findViewById(R.id.psdk_pendent_save_tex);
        TextView changeAvatarTv = (TextView) contentView.findViewById(R.id.psdk_pic_change_tv);

        // The handler owns the avatar popup, the temporary image and the final avatar URL.
        // onKeyDown, onSaveInstanceState and onDestroy all go through it.
        handler = new EditNameIconViewHolder(activity, this, this, contentView, savedInstanceState);
        changeAvatarTv.setOnClickListener(this);
        savePendantTv.setEnabled(true);
        savePendantTv.setOnClickListener(this);

        pendantList = new ArrayList<>();
        // The first entry is the "no pendant" item and starts out selected. This matches the
        // adapter's initial selectedIndex of 0 and its special handling of position 0.
        PendantItem basicItem = new PendantItem();
        basicItem.selected = true;
        pendantList.add(basicItem);
        adapter = new PendantAdapter(activity, pendantList, this);
        // The grid has five columns.
        listRecyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        listRecyclerView.setAdapter(adapter);

        // A local avatar path is decoded and shown, and the list is fetched at once. The
        // remote-URL branch fetches the list only through its own image-load callback.
        if (!PassportUtils.isEmptyOrNull(avatarPath)) {
            avatarBitmap = BitmapFactory.decodeFile(avatarPath);
            avatarView.setImageBitmap(avatarBitmap);
            requestPendantList();
        } else if (!PassportUtils.isEmptyOrNull(originAvatarUrl)) {
            ((PassportCoreImpl) SessionHelper.getUserStore()).loadImage(activity, originAvatarUrl, false, new account.pendant.PendantListener(this));
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageResumed() {
    }

    @Override
    public String getPageName() {
        return "psdk_pendant";
    }

    /** The pendant page is tagged by its page name. */
    @Override
    public String getPageTag() {
        return getPageName();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the handler's current avatar path under "mAvatarPath" and keeps the temp image for the restore.
        EditNameIconViewHolder handler = this.handler;
        outState.putString("mAvatarPath", handler.avatarPath);
        handler.needCleanTemp = false;
    }
    
    /**
     * Shows the uploading spinner and posts the image with the session's auth cookie.
     * ImageUrlCallback receives the original URL along with the result.
     */
    public final void uploadAvatar(String path, String originUrl) {
        activity.showLoading(activity.getString(R.string.psdk_tips_upload_avator_going));
        AvatarUploader.postAvatarUpload(path, SessionHelper.getAuthcookie(), new ImageUrlCallback(this, originUrl));
    }

    @Override
    public void onAvatarUrlReceived(String url) {
        // This guard handles a callback that arrives after the fragment has been detached. Without
        // it, activity and handler would be used on a page that is gone.
        if (!isAdded()) {
            return;
        }
        activity.hideLoading();
        ToastUtils.toast(SessionHelper.getContext(), activity.getString(R.string.psdk_tips_upload_avator_success));
        LoginSession.LoginSessionHolder.instance.setRememberLogin(true);
        handler.setAvatarUrl(url);
        // Setting this before handleBackPress lets the back navigation go through without the exit
        // confirmation.
        avatarUploaded = true;
        activity.handleBackPress();
    }

    /**
     * Index 0 puts back the plain avatar bitmap. Any other index queues a render on the
     * single-thread executor, so renders run one at a time in the order of the taps.
     */
    public void onPendantChosen(int index, PendantItem item, String pendantPath) {
        if (index == 0) {
            avatarView.setImageBitmap(avatarBitmap);
        } else {
            activity.showLoading(null);
            PendantUtil.execute(new PendantRenderTask(this, pendantPath));
        }
    }

    public final void requestPendantList() {
        if (!isAdded()) {
            return;
        }
        // A network type of "-1" is handled as offline: a toast is shown and no request is sent.
        if ("-1".equals(PassportUtils.getNetworkType(activity))) {
            ToastUtils.toast(activity, activity.getString(R.string.psdk_net_err));
            return;
        }
        activity.showLoading(activity.getString(R.string.psdk_obtain_pendant_list), false);
        SessionHelper.getProxy(IPassportExtraApi.class)
                .queryPendantList()
                .sendWithCallback(new UserInfoResponseCallback(new PendantListCallback(this)));
    }

    @Override
    public void onNicknameChanged(String nickName) {
    }

    @Override
    public void onEditCompleted() {
        activity.hideLoading();
    }

    @Override
    public void onDestroy() {
        // Deletes the handler's temporary image and releases both bitmaps once the page is
        // destroyed.
        super.onDestroy();
        if (handler != null) {
            handler.deleteTempImage();
        }
        PassportUtilsKt.recycleBitmap(avatarBitmap);
        PassportUtilsKt.recycleBitmap(pendantBitmap);
    }

    public final void uploadPendant(String pendantPath, String avatarPath) {
        // With no avatar path, okState stays 0 and the icon info stays "", so only the pendant
        // path and the empty info are sent.
        int okState = 0;
        String iconInfo = "";
        if (!PassportUtils.isEmptyOrNull(avatarPath)) {
            okState = 1;
            // Builds one pendant entry, in the form [{"id":…,"type":"1","zip_url":…,"parts":[{…all
            // -1…,"name":"None"}]}]. If a put fails, the error is logged and the partly filled
            // object is still sent.
            JSONArray iconArray = new JSONArray();
            JSONObject tmpObj = new JSONObject();
            // The id and the zip URL are taken from the adapter's current selection at call time.
            // They are not taken from the item that was rendered.
            String pendantId = pendantList.get(adapter.selectedIndex).id;
            try {
                tmpObj.put("id", pendantId);
                tmpObj.put("type", "1");
                tmpObj.put("zip_url", pendantList.get(adapter.selectedIndex).zipUrl);
                JSONArray partArray = new JSONArray();
                JSONObject partObj = new JSONObject();
                partObj.put("xRotation", -1);
                partObj.put("yRotation", -1);
                partObj.put("zRotation", -1);
                partObj.put("scale", -1);
                JSONObject tmpRotateObj = new JSONObject();
                tmpRotateObj.put("x", -1);
                tmpRotateObj.put("y", -1);
                partObj.put("position", tmpRotateObj);
                JSONObject tmpRCObj = new JSONObject();
                tmpRCObj.put("x", -1);
                tmpRCObj.put("y", -1);
                partObj.put("roateCenter", tmpRCObj);
                partObj.put("name", "None");
                partArray.put(partObj);
                tmpObj.put("parts", partArray);
            } catch (JSONException e) {
                LogUtil.log(TAG, e.getMessage());
            }
            iconArray.put(tmpObj);
            iconInfo = iconArray.toString();
        }

        PluginUtils.modifyIconWithCallback(pendantPath, avatarPath, iconInfo, okState, new AvatarUploadCallback(this, pendantPath));
    }

    /**
     * SaveBitmapTask runs on the user store's background runner, not on the UI thread.
     */
    public final void loadUserInfo() {
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new SaveBitmapTask(PendantFragment.this));
    }

    /**
     * An error string that starts with "P00181" opens the sign-in-failed dialog with the text
     * after the first "#". For example, "P00181#msg" shows "msg". With no "#", indexOf gives -1,
     * so the whole string is shown. Any other data shows the generic upload-failure toast.
     */
    public final void handleUploadResult(Object data) {
        if (data instanceof String) {
            String errCode = (String) data;
            if (errCode.startsWith("P00181")) {
                int pos = errCode.indexOf("#");
                PassportUtilsKt.showSignInFailedDialog(activity, errCode.substring(pos + 1), null);
                return;
            }
        }

        ((PassportCoreImpl) SessionHelper.getUserStore()).showToast(activity, R.string.psdk_tips_upload_avator_failure);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.psdk_pendent_save_tex) {
            if (adapter.selectedIndex == 0) { //不使用挂件,直接上传设置头像地址
                if (PassportUtils.isEmptyOrNull(originAvatarUrl)) { //是否有在编辑页重新选头像
                    uploadAvatar(avatarPath, originAvatarUrl);
                } else { //否则直接展示编辑页头像
                    LoginSession.LoginSessionHolder.instance.setRememberLogin(true);
                    handler.setAvatarUrl(originAvatarUrl);
                    avatarUploaded = true;
                    activity.handleBackPress();
                }
            } else {  //修改头像 and 挂件
                activity.showLoading(getString(R.string.psdk_tips_upload_avator_going));
                if (PassportUtils.isEmptyOrNull(originAvatarUrl)) { //是否有在编辑页重新选头像，若使用了裁剪后的图片，需要先上传头像
                    // A cropped local image has to be uploaded first. PicUrlCallback then takes
                    // the returned URL forward.
                    AvatarUploader.postAvatarUpload(avatarPath, SessionHelper.getAuthcookie(), new PicUrlCallback(this));
                } else { //如果使用编辑页面头像，则直接修改头像挂件
                    loadUserInfo();
                }
            }
        } else if (id == R.id.psdk_pic_change_tv) {
            handler.showAvatarPopup();
        }
    }

    @Override
    public void hideLoading() {
        activity.showLoading(getString(R.string.psdk_tips_upload_avator_going));
    }

    @Override
    public void onActivityCanceled() {
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open avatar popup takes the first back press, which only dismisses it.
        if (handler != null && handler.avatarPopup != null && handler.avatarPopup.isShowing()) {
            handler.avatarPopup.dismiss();
            return true;
        }
        if (!avatarUploaded) { //显示二次弹框
            PassportHelper.createFailDialog(activity, activity.getString(R.string.psdk_pendant_exit), activity.getString(R.string.psdk_pendant_exit_y)
                    , new ConfirmClickListener(this), activity.getString(R.string.psdk_pendant_exit_btn), new NoopClickListener(this));
            // Returning true consumes the key, so the page stays open while the dialog decides.
            return true;
        } else {
            super.onKeyDown(keyCode, event);
            return false;
        }
    }
}
