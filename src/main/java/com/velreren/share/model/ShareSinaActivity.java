/*
 * Shares a ShareParams to Weibo through the SDK share handler and reports the outcome through the
 * three WbShareCallback methods. onCreate unpacks the params, installs the SDK, registers the
 * handler and then picks a path. Image and gif shares go straight to dispatchShare. Other types
 * with no image URL use the default logo. The rest hand the image URL to
 * CommonUtils.invokeWithContext with a SinaImageCallback. prepareImageAndShare compresses a bitmap
 * into the params' image data before dispatching, and createImageObject later reads those bytes.
 * The SDK's reply returns through onActivityResult into doResultIntent.
 */
package com.velreren.share.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import app.net.util.CommonUtils;
import config2.WeiboConfig;
import config2.DefaultShareImage;
import e.q.res.StringIds;
import share.SinaImageCallback;
import share.ShareSession;

import org.velreren.share.bean.ShareParams;

public class ShareSinaActivity extends Activity implements WbShareCallback {

    /**
     * Created and registered in onCreate. Every send and onActivityResult use it, so it must exist
     * before any share.
     */
    public WbShareHandler shareHandler;
    public ShareParams shareParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // A missing bundle extra makes the next line throw, and the catch turns that into a
            // failure result.
            Bundle bundle = intent.getBundleExtra("bundle");
            bundle.setClassLoader(ShareParams.class.getClassLoader());
            shareParams = (ShareParams) bundle.getParcelable("bean");

            // The SDK is installed and the handler registered before any share path runs, because
            // each path ends in shareHandler.shareMessage.
            WbSdk.install(ShareSinaActivity.this, new AuthInfo(ShareSinaActivity.this, WeiboConfig.appKey, WeiboConfig.redirectUrl, WeiboConfig.scope));
            shareHandler = new WbShareHandler(this);
            shareHandler.registerApp();
            CommonUtils.checkInit();
            final ShareParams param = shareParams;

            final String imgUrl = param.getImgUrl();

            // Image and gif shares skip the bitmap preparation step, and their files are
            // referenced by path. Image shares also copy whatever image data the params already
            // hold.
            if ("image".equals(param.getShareType()) || "gif".equals(param.getShareType())) {
                dispatchShare(this, param);
            } else if (TextUtils.isEmpty(imgUrl)) {
                // use default image
                prepareImageAndShare(this, param, null);
            } else {
                CommonUtils.invokeWithContext(this, imgUrl, new SinaImageCallback(this, this, param));
            }
            shareParams.toString();
            CommonUtils.checkInit();
        } catch (Exception e) {
            // This failure is reported only to ShareSession, not to notifyListener as the SDK
            // failure callback does.
            CommonUtils.checkInit();
            ShareSession.instance.notifyResult("failed");
            finish();
        }
    }

    @Override
    public void onWbShareSuccess() {
        CommonUtils.notifyListener(getString(StringIds.sns_share_success));
        ShareSession.instance.notifyResult("success");
        // Success also sends code 5 with the "share_weibo" tag, as the QQ activity does with its
        // channel tags.
        CommonUtils.notifyError(5, "share_weibo");
        finish();
    }

    @Override
    public void onWbShareCancel() {
        CommonUtils.notifyListener(getString(StringIds.sns_share_cancel));
        ShareSession.instance.notifyResult("cancel");
        finish();
    }

    @Override
    public void onWbShareFail() {
        CommonUtils.notifyListener(getString(StringIds.sns_share_fail));
        ShareSession.instance.notifyResult("failed");
        finish();
    }

    public void dispatchShare(Activity activity, ShareParams shareParam) {
        // A null activity stops before the type is read. A null type still throws in the switch,
        // and types outside the five cases send nothing.
        if (activity == null) {
            return;
        }
        String shareType = shareParam.getShareType();
        switch (shareType) {
            case "video":
            case "webpage":
                // Video and webpage shares send the channel description together with the prepared
                // image data; the title and URL are not included.
                TextObject textObject = createTextObject(shareParam.getChannelDes());
                shareWeiboMessage(activity, createImageObject(shareParam), textObject, "webpage");
                break;
            case "text":
                // Text shares send only the channel title, with no image object.
                WeiboMultiMessage message = new WeiboMultiMessage();
                TextObject textObjectOnly = new TextObject();
                textObjectOnly.text = shareParam.getChannelTitle();
                message.textObject = textObjectOnly;
                sendMessage(message);
                break;
            case "image":
                // Image shares set both the file path and any image data already stored on the
                // params.
                ImageObject imageObject = createImageObject(shareParam);
                imageObject.imagePath = shareParam.getImgUrl();
                shareWeiboMessage(activity, imageObject, createTextObject(shareParam.getDescription()), "image");
                break;
            case "gif":
                ImageObject ImageObjectGif = new ImageObject();
                String uri = shareParam.getImgUrl();
                // Gif shares build the image object by path only, preferring the gif path and
                // falling back to the image URL.
                ImageObjectGif.imagePath = !CommonUtils.isNullOrNullString(shareParam.getGifImagPath()) ? shareParam.getGifImagPath() : uri;
                shareWeiboMessage(activity, ImageObjectGif, createTextObject(shareParam.getChannelDes()), "Gif");
                break;
        }
    }

    public final void shareWeiboMessage(final Activity activity, final ImageObject img, final TextObject text, final String qiyoTag) {

        // Text and image go into one multi message. The second argument to shareMessage is true
        // both here and in sendMessage.
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        weiboMultiMessage.imageObject = img;
        weiboMultiMessage.textObject = text;
        shareHandler.shareMessage(weiboMultiMessage, true);
    }

    /**
     * Static entry into prepareImageAndShare that takes the activity, context, params and bitmap
     * as separate arguments.
     */
    public static void prepareAndShare(ShareSinaActivity activity, Context context, ShareParams shareParams, Bitmap bitmap) {
        activity.prepareImageAndShare(context, shareParams, bitmap);
    }

    @SuppressLint("ResourceType")
    public final void prepareImageAndShare(Context context, ShareParams shareParams, Bitmap bitmap) {
        // With no bitmap, the default logo drawable is loaded and cast to BitmapDrawable; a
        // drawable of another kind would throw ClassCastException.
        if (bitmap == null) {
            Drawable drawable = context.getResources().getDrawable(DefaultShareImage.defaultLogoRes);
            if (drawable == null) {
                bitmap = null;
            } else {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        // The bitmap, or null, is compressed with the logo resource, 300.0 as the size argument
        // and a true flag. The bytes are stored on the params for createImageObject to read. The
        // context is then cast to Activity for dispatch, so it must be an Activity.
        shareParams.setImageDatas(CommonUtils.compressBitmapToSize(context, DefaultShareImage.defaultLogoRes, bitmap, 300.0, true));
        dispatchShare((Activity) context, shareParams);
    }

    public final ImageObject createImageObject(ShareParams shareParam) {
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = shareParam.getImageDatas();
        return imageObject;
    }

    public final TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    public final void sendMessage(WeiboMultiMessage message) {
        shareHandler.shareMessage(message, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned intent to the share handler, which reports back through this
        // activity's WbShareCallback methods.
        shareHandler.doResultIntent(data, this);
    }
}
