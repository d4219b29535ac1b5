/*
 * Shares content to WeChat through the OpenSDK in two steps. canShare validates the ShareParams
 * for each share type and, for webpage, video and text, writes a channel-specific URL, title and
 * description back into the params, which doShare later reads. doShare creates and registers the
 * IWXAPI, checks that WeChat is installed and supports a minimum API level, and builds a
 * mini-program, webpage, video, image, text or gif message. Webpage, video and mini-program
 * messages get their thumbnail through loadThumbAndShare and a task executor, while image, text
 * and gif requests go straight to sendRequest. Early exits report "failed" to ShareSession, and
 * both early exits and the normal path fire the dismiss listener.
 */
package app.share.wechat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.velreren.share.bean.ShareParams;

import app.net.util.CommonUtils;
import e.q.res.ShareConfig;
import e.q.res.StringIds;
import share.ShareSession;
import config2.DefaultShareImage;
import config2.WeiboConfig;
import core.Registry;
import core.TaskExecutor;
import core.executor.SingleThreadExecutor;

public class WeChatShareChannel extends ShareChannel {

    /**
     * Assigned only in doShare; sendRequest dereferences it, so sendRequest is only usable after
     * doShare has created it.
     */
    public IWXAPI api;

    /**
     * Decides per share type whether the params are shareable; for webpage, video and text it also
     * fills the channel URL, title and description that doShare reads. A String switch throws
     * NullPointerException on null, so the share type and, for webpage or video, the channel must
     * be non-null.
     */
    @Override
    public boolean canShare(Context activity, ShareParams params) {
        switch (params.getShareType()) {
            case "image":
                String imageUrl = params.getImgUrl();
                // Image shares depend only on CommonUtils.checkUrl accepting the image URL;
                // nothing is written back into the params.
                return CommonUtils.checkUrl(imageUrl);
            case "video":
            case "webpage":
                // Webpage and video need a non-empty page URL and an image URL that passes
                // isEmptyOrHttpUrl; otherwise the case returns false without touching the params.
                if (!TextUtils.isEmpty(params.getUrl()) && CommonUtils.isEmptyOrHttpUrl(params.getImgUrl())) {
                    String channelUrl = params.getUrl();
                    // Tags the URL with the target. For "wechat" it appends
                    // "social_platform=wechat_friend", for "wechat_pyq" it appends
                    // "social_platform=wechat_circle", and any other channel keeps the URL
                    // unchanged.
                    switch (params.getChannel()) {
                        case "wechat":
                            channelUrl = CommonUtils.appendUrlParams(channelUrl, "social_platform=wechat_friend");
                            break;
                        case "wechat_pyq":
                            channelUrl = CommonUtils.appendUrlParams(channelUrl, "social_platform=wechat_circle");
                            break;
                    }
                    params.setChannelUrl(channelUrl);

                    // The generic title is used unless the channel has a non-empty override: the
                    // WeChat title for "wechat", the PYQ title for "wechat_pyq".
                    String shareTitle = params.getTitle();
                    if ("wechat".equals(params.getChannel()) && !TextUtils.isEmpty(params.getWeChatTitle())) {
                        shareTitle = params.getWeChatTitle();
                    } else if ("wechat_pyq".equals(params.getChannel()) && !TextUtils.isEmpty(params.getWeChatPYQTitle())) {

                        shareTitle = params.getWeChatPYQTitle();
                    }

                    // An empty title becomes a single space, and a longer one keeps only its first
                    // 512 characters. A 600-character title is cut to characters 0 through 511.
                    if (TextUtils.isEmpty(shareTitle)) {
                        shareTitle = " ";
                    } else if (shareTitle.length() > 512) {
                        shareTitle = shareTitle.substring(0, 512);
                    }
                    params.setChannelTitle(shareTitle);

                    // Only "wechat" has a description override; "wechat_pyq" always uses the
                    // generic description.
                    String shareDes = params.getDescription();
                    if ("wechat".equals(params.getChannel()) && !TextUtils.isEmpty(params.getWeChatDes())) {
                        shareDes = params.getWeChatDes();
                    }
                    // Same rule as the title, with a 1024-character cap: empty becomes " ", and a
                    // 1500-character description keeps its first 1024 characters.
                    if (TextUtils.isEmpty(shareDes)) {
                        shareDes = " ";
                    } else {
                        if (shareDes.length() > 1024) {
                            shareDes = shareDes.substring(0, 1024);
                        }
                    }
                    params.setChannelDes(shareDes);
                    return true;
                }
                return false;
            case "text":
                // Text shares use the same title selection as webpage, but cap at 1024 characters
                // and always return true, falling back to " " when no title is set.
                String text = params.getTitle();
                if ("wechat".equals(params.getChannel()) && !TextUtils.isEmpty(params.getWeChatTitle())) {
                    text = params.getWeChatTitle();
                } else if ("wechat_pyq".equals(params.getChannel()) && !TextUtils.isEmpty(params.getWeChatPYQTitle())) {
                    text = params.getWeChatPYQTitle();
                }
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() > 1024) {
                        text = text.substring(0, 1024);
                    }
                }
                params.setChannelTitle(TextUtils.isEmpty(text)?" ":text);
                return true;
            case "gif":
                String url = params.getImgUrl();
                // The gif path wins over the image URL unless isNullOrNullString rejects it;
                // doShare's gif case uses the same precedence.
                if (!CommonUtils.isNullOrNullString(params.getGifImagPath())) {
                    url = params.getGifImagPath();
                }

                return CommonUtils.checkUrl(url);
            default:
                return false;
        }
    }

    @Override
    public void doShare(Context activity, final ShareParams params) {
        // Built before any check so that every early return can still fire it.
        DialogInterface.OnDismissListener listener = new ShareDismissListener(this, activity);
        if (activity == null) {
            notifyDismiss(listener);
            ShareSession.instance.notifyResult("failed");
            return;
        }
        // A fresh API object is created and registered on each share with the configured app id.
        api = WXAPIFactory.createWXAPI(activity, WeiboConfig.APP_ID, false);
        api.registerApp(WeiboConfig.APP_ID);

        boolean isWXInstall = false;
        try {
            // An exception while probing is treated the same as the app being absent.
            isWXInstall = api.isWXAppInstalled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isWXInstall) {
            CommonUtils.notifyListener(activity.getString(StringIds.weixin_dialog_msg_no_weixin_app));
            notifyDismiss(listener);
            ShareSession.instance.notifyResult("failed");
            return;
        }

        boolean isSupportAPI = false;
        try {
            // The reported support level must reach this fixed minimum; an exception counts as
            // unsupported.
            isSupportAPI = api.getWXAppSupportAPI() >= 0x21020001;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSupportAPI) {
            CommonUtils.notifyListener(activity.getString(StringIds.weixin_dialog_msg_weixin_not_support));
            notifyDismiss(listener);
            ShareSession.instance.notifyResult("failed");
            return;
        }

        // Runs only after both checks pass, so failed attempts never reach the session's parameter
        // preparation.
        ShareSession.instance.prepareParams(params);

        Bundle bundle = params.getMiniAppBundle();
        boolean isShareMiniApp = false;
        // The mini-program path needs a bundle, an installed WeChat whose version compares at or
        // above "6.5.6", and a non-empty mini_app_path. With version "6.5.5" the comparison is
        // negative, so the code falls back to the plain share type below.
        if (bundle != null) {
            String versionName = CommonUtils.getAppVersionName(activity, "com.tencent.mm");
            int compared = CommonUtils.compareVersions(versionName, "6.5.6");
            isShareMiniApp = compared >= 0 && !TextUtils.isEmpty(bundle.getString("mini_app_path"));
            if (!isShareMiniApp) {
                CommonUtils.checkInit();
            }
        }
        if (isShareMiniApp) {
            // 如果是分享小程序
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = params.getChannelUrl(); // 兼容低版本的网页链接
            bundle = params.getMiniAppBundle();
            miniProgramObj.path = bundle.getString("mini_app_path");    // 用于请求小程序调用的path
            String miniAppId = bundle.getString("mini_app_username");
            miniProgramObj.userName = TextUtils.isEmpty(miniAppId) ? "gh_placeholder" : miniAppId;     // 未指定时使用默认小程序
            // Bundle.getInt returns 0 when the key is missing.
            miniProgramObj.miniprogramType = bundle.getInt("mini_app_share_type");

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = params.getChannelTitle();
            msg.description = params.getChannelDes();
            // Passing true lets loadThumbAndShare take the thumbnail from mini_app_img_url.
            loadThumbAndShare(activity, msg, params, "miniApp", true);
        } else {
            // Share types not listed here send nothing, but the dismiss listener still fires
            // below.
            switch (params.getShareType()) {
                case "webpage":
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = params.getChannelUrl();
                    WXMediaMessage webMsg = new WXMediaMessage(webpage);
                    webMsg.title = params.getChannelTitle();
                    webMsg.description = params.getChannelDes();
                    shareMessage(activity, webMsg, params, "webpage");
                    break;
                case "video":
                    WXVideoObject videoObject = new WXVideoObject();
                    videoObject.videoUrl = params.getChannelUrl();
                    WXMediaMessage videoMsg = new WXMediaMessage(videoObject);
                    videoMsg.title = params.getChannelTitle();
                    videoMsg.description = params.getChannelDes();
                    shareMessage(activity, videoMsg, params, "video");
                    break;
                case "image":

                    String imagePath = params.getImgUrl();
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.imagePath = imagePath;
                    WXMediaMessage msgImg = new WXMediaMessage();
                    msgImg.mediaObject = imgObj;
                    // The thumbnail is built on a one-off thread, but future.get blocks this
                    // thread until it finishes, so the step runs in order. Calling shutdown right
                    // after submit lets the thread end once the task is done.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    ThumbnailTask t = new ThumbnailTask(imagePath);
                    FutureTask<byte[]> future = new FutureTask<>(t);
                    executor.submit(future);
                    executor.shutdown();

                    try {
                        msgImg.thumbData = future.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                        msgImg.thumbData = CommonUtils.compressBitmapToSize(activity, DefaultShareImage.defaultLogoRes, null, 32.0, true);
                    }

                    String ImgtThumbDataLength = "thumbData size is (max is 32768):" + msgImg.thumbData.length; 
                    CommonUtils.checkInit();

                    SendMessageToWX.Req reqImg = new SendMessageToWX.Req();
                    reqImg.transaction = buildTransaction("img");
                    reqImg.message = msgImg;
                    // Any channel other than "wechat" goes to the timeline, whereas the text case
                    // sends only "wechat_pyq" there and everything else to a chat session.
                    reqImg.scene = !"wechat".equals(params.getChannel()) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    sendRequest((Activity) activity, reqImg, "image");
                    break;
                case "text":
                    String targetApp = params.getChannelTitle();
                    int scene = "wechat_pyq".equals(params.getChannel()) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                    WXTextObject textObj = new WXTextObject();
                    textObj.text = targetApp;
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = textObj;
                    wxMediaMessage.description = targetApp;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Unlike buildTransaction, this transaction is the bare millisecond timestamp
                    // with no type prefix.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = wxMediaMessage;
                    req.scene = scene;
                    req.toBundle(new Bundle());
                    sendRequest((Activity) activity, req, "text");
                    break;
                case "gif":
                    SendMessageToWX.Req request = new SendMessageToWX.Req();

                    String gifImagePath = null;
                    // The gif path overrides the image URL under the same rule canShare applied.
                    gifImagePath = params.getImgUrl();

                    if (!CommonUtils.isNullOrNullString(params.getGifImagPath())) {
                        gifImagePath = params.getGifImagPath();
                    }
                    WXEmojiObject gifObject = new WXEmojiObject();
                    gifObject.emojiPath = gifImagePath;

                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = gifObject;

                    // The GIF is decoded with a 150×150 sampling target, then compressed with the
                    // default logo resource passed alongside and a limit of 32, as for images.
                    Bitmap gifThumb = CommonUtils.decodeSampledBitmap(gifImagePath, 150, 150);
                    mediaMessage.thumbData = CommonUtils.compressBitmapToSize(activity, DefaultShareImage.defaultLogoRes, gifThumb, 32, true);
                    request.transaction = buildTransaction("Gif");
                    request.message = mediaMessage;
                    request.scene = (!"wechat".equals(params.getChannel())) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    sendRequest((Activity) activity, request, "gif");
                    break;
            }
        }

        // Fires once the request is sent or handed to the thumbnail loader, not necessarily after
        // the asynchronous send completes.
        notifyDismiss(listener);
    }


    /**
     * Entry for webpage and video messages, which never use the mini-program image override.
     */
    public final void shareMessage(Context activity, WXMediaMessage msg, ShareParams params, String type) {
        loadThumbAndShare(activity, msg, params, type, false);
    }

    public final void loadThumbAndShare(Context activity, WXMediaMessage msg, ShareParams params, String type, boolean isMiniApp) {
        // The mini-program image, when set, replaces the share image. The bundle is known to be
        // non-null here because doShare passes true only when one exists.
        String imgUrl = params.getImgUrl();
        if (isMiniApp) {
            Bundle bundle = params.getMiniAppBundle();
            String miniAppUrl = bundle.getString("mini_app_img_url");
            if (!CommonUtils.isNullOrNullString(miniAppUrl)) {
                imgUrl = miniAppUrl;
            }
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // The image is resolved through invokeWithContext, and WechatImageCallback carries
            // everything needed to finish the send once it arrives.
            CommonUtils.invokeWithContext(activity, imgUrl, new WechatImageCallback(this, msg, activity, params, type, isMiniApp));
        } else {
            // 没有图片地址时用默认图标
            Drawable drawable = activity.getResources().getDrawable(
                DefaultShareImage.defaultLogoRes);
            // The cast assumes the default logo resource decodes to a BitmapDrawable.
            Bitmap bm = (drawable == null ? null : ((BitmapDrawable) drawable).getBitmap());
            sendMessageWithBitmap(msg, bm, activity, params, type, false);
        }
    }

    @SuppressLint("ResourceType")
    public final void sendMessageWithBitmap(WXMediaMessage msg, Bitmap bitmap, Context activity, ShareParams params, String type, boolean isMiniApp) {
        // A missing message, bitmap, context or params ends the share silently, without reporting
        // a result to ShareSession.
        if (msg == null || bitmap == null || activity == null || params == null) {
            CommonUtils.checkInit();
            return;
        }

        Registry registry = Registry.INSTANCE;
        ShareConfig config = registry.service;
        // Uses the listener from the registered ShareConfig as the executor when one exists,
        // otherwise a new SingleThreadExecutor for this single task.
        TaskExecutor executor = (config == null || config.getListener() == null ? new SingleThreadExecutor() : registry.service.getListener());
        WechatShareTask task = new WechatShareTask(this, msg, isMiniApp, bitmap, type, params, activity);
        ((SingleThreadExecutor) executor).execute(task);
    }

    public final void sendRequest(Activity activity, SendMessageToWX.Req req, String type) {
        // Only a rejected request is reported: the session gets "failed", and ShareFailTask is
        // posted to the UI thread because this may run off it.
        if (api.sendReq(req)) {
            CommonUtils.checkInit();
        } else {
            CommonUtils.checkInit();
            ShareSession.instance.notifyResult("failed");
            activity.runOnUiThread(new ShareFailTask(this, activity));
        }
    }

    /**
     * Prefixes the current millisecond time with the type, so "img" at time 12345 gives
     * "img12345"; a null type gives only the digits.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * Produces the image-share thumbnail off the calling thread; doShare waits for it through a
     * FutureTask.
     */
    private static class ThumbnailTask implements Callable<byte[]> {

        public String imageUrl;

        public ThumbnailTask(String imagePath) {
            this.imageUrl = imagePath;
        }

        @Override
        public byte[] call() {
            // Decodes with a 150×150 sampling target, then compresses the JPEG with a limit of 32;
            // any exception here surfaces through future.get.
            Bitmap thumb = CommonUtils.decodeSampledBitmap(imageUrl, 150, 150);
            byte[] result = CommonUtils.compressJpegToSize(thumb, 32);
            return result;
        }
    }

    /**
     * Calls onDismiss with a null dialog, so listeners passed here must not rely on the dialog
     * argument; a null listener is ignored.
     */
    public final void notifyDismiss(DialogInterface.OnDismissListener dismissEvent) {
        if (dismissEvent != null) {
            dismissEvent.onDismiss(null);
        }
    }

}
