/*
 * Shares a ShareParams to QQ friends or to Qzone through the Tencent SDK and reports the outcome.
 * onCreate unpacks the params from a nested bundle and picks the target by channel: the exact
 * value "qq" goes to dispatchShare, and anything else goes to shareToQzone. Success, failure and
 * cancel each send a string resource to CommonUtils.notifyListener and a status word to
 * ShareSession, then finish the activity; success also reports a channel tag. One QQShareListener
 * instance serves every share call the activity makes.
 */
package com.velreren.share.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.net.util.CommonUtils;
import e.q.res.StringIds;
import share.ShareSession;
import config2.WeiboConfig;

import java.util.ArrayList;

import org.velreren.share.bean.ShareParams;

public class ShareQQActivity extends Activity{
    public static String TAG = "ShareQQActivity---> ";
    public ShareParams shareParams;
    /**
     * Created in onCreate before any share call; the share methods use it without a null check, so
     * they depend on onCreate's setup.
     */
    public Tencent mTencent;
    public QQShareListener listener = new QQShareListener();
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            // The class loader must be set on the bundle before getParcelable, so the bundle can
            // rebuild the ShareParams type.
            if (intent != null && intent.getBundleExtra("bundle") != null) {
                Bundle bundle = intent.getBundleExtra("bundle");
                bundle.setClassLoader(ShareParams.class.getClassLoader());
                shareParams = bundle.getParcelable("bean");
                mTencent = Tencent.createInstance(WeiboConfig.appKey, getApplicationContext());
                
                CommonUtils.checkInit();
                
                // A null channel is not equal to "qq", so it goes to Qzone. A null shareParams
                // throws here and ends in the catch as a failure.
                if ("qq".equals(shareParams.getChannel())) {
                    dispatchShare(this, shareParams);
                } else {
                    shareToQzone(this, shareParams);
                }
            } else {
                CommonUtils.notifyListener(getString(StringIds.sns_share_fail));
                ShareSession.instance.notifyResult("failed");
                finish();
            }
        } catch (Exception e) {
            // checkInit is repeated because the exception may be thrown before the try block
            // reaches its own call. Failure is then reported exactly as in the missing-bundle
            // branch.
            CommonUtils.checkInit();
            CommonUtils.notifyListener(getString(StringIds.sns_share_fail));
            ShareSession.instance.notifyResult("failed");
            finish();
        }
    }
    
    public void dispatchShare(Activity activity, ShareParams shareParam) {
        // A switch on a String throws NullPointerException when the type is null, and onCreate's
        // catch turns that into a failure. Types outside the five cases match nothing, so nothing
        // is shared and the activity stays open.
        String shareType = shareParam.getShareType();
        switch (shareType) {
            case "video":
            case "webpage":
            case "text":
                // Video, webpage and text all become the same link share, carrying the title,
                // target URL, summary and image URL.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", shareParam.getChannelTitle());
                params.putString("targetUrl", shareParam.getChannelUrl());
                params.putString("summary", shareParam.getChannelDes());
                params.putString("imageUrl", shareParam.getImgUrl());
                mTencent.shareToQQ(activity, params, listener);
                break;
            case "image":
                shareLocalImageToQQ(activity, shareParam.getImgUrl());
                break;
            case "gif":
                String uri = shareParam.getImgUrl();
                // Uses the gif path when CommonUtils.isNullOrNullString returns false for it;
                // otherwise it falls back to the image URL.
                shareLocalImageToQQ(activity, !CommonUtils.isNullOrNullString(shareParam.getGifImagPath()) ? shareParam.getGifImagPath() : uri);
                break;
        }
    }
    
    /**
     * QQ本地图片分享
     *
     * @param imageUri 本地图片路径
     */
    public final void shareLocalImageToQQ(Activity activity, String imageUri) {
        // The image is sent by its local path under req_type 5, with no title or link.
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imageUri);
        mTencent.shareToQQ(activity, params, listener);
    }
    
    /**
     * Qzone takes its images as a string list, so the single image URL is wrapped in a one-element
     * list. Title, target URL and summary are set the same way as in a QQ link share.
     */
    public void shareToQzone(Activity activity, ShareParams shareParam) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareParam.getChannelTitle());
        params.putString("targetUrl", shareParam.getChannelUrl());
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareParam.getImgUrl());
        params.putString("summary", shareParam.getChannelDes());
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(activity, params, listener);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either of these two request codes is reported as a cancel, whatever resultCode and data
        // hold. Any other request code is ignored. listener is assigned when the activity is
        // constructed, so the null check passes.
        if (requestCode == 10103 || requestCode == 10104) {
            if (listener != null) {
                CommonUtils.notifyListener(getString(StringIds.sns_share_cancel));
                ShareSession.instance.notifyResult("cancel");
                finish();
            }
        }
    }
    
    /**
     * Each callback reports to both listeners and then finishes. onComplete also passes code 5
     * with a tag chosen by channel: "share_qq_friend" for "qq" and "share_qq_zone" otherwise,
     * which matches the routing in onCreate.
     */
    private class QQShareListener implements IUiListener {
        @Override
        public void onCancel() {
            CommonUtils.notifyListener(getString(StringIds.sns_share_cancel));
            ShareSession.instance.notifyResult("cancel");
            finish();
        }
        
        @Override
        public void onError(UiError e) {
            CommonUtils.notifyListener(getString(StringIds.sns_share_fail));
            ShareSession.instance.notifyResult("failed");
            finish();
        }
        
        @Override
        public void onComplete(Object arg0) {
            CommonUtils.notifyListener(getString(StringIds.sns_share_success));
            ShareSession.instance.notifyResult("success");
            CommonUtils.notifyError(5, "qq".equals(getShareParams(ShareQQActivity.this).getChannel()) ? "share_qq_friend" : "share_qq_zone");
            finish();
        }
    }
    
    /**
     * Static accessor the inner listener uses to read the parsed params of its outer activity.
     */
    public static ShareParams getShareParams(ShareQQActivity shareQQActivity) {
        return shareQQActivity.shareParams;
    }
}
