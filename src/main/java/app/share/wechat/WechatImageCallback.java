/*
 * Holds a pending WeChat message and its share settings until an image load finishes, then passes
 * the loaded bitmap and those settings to WeChatShareChannel.sendMessageWithBitmap. The string
 * argument of onImageLoaded is not used.
 */
package app.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import share.callback.ImageCallback;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.velreren.share.bean.ShareParams;

public class WechatImageCallback
    implements ImageCallback
{

    public void onImageLoaded(String s, Bitmap bitmap)
    {
        owner.sendMessageWithBitmap(message, bitmap, context, params, title, toTimeline);
    }

    public final Context context;
    /**
     * Forwarded unchanged as the timeline flag of sendMessageWithBitmap.
     */
    public final boolean toTimeline;
    public final ShareParams params;
    public final String title;
    public final WXMediaMessage message;
    public final WeChatShareChannel owner;

    public WechatImageCallback(WeChatShareChannel weixinparamimpl, WXMediaMessage wxmediamessage, Context context1, ShareParams shareparams, String s, boolean flag)
    {
        owner = weixinparamimpl;
        message = wxmediamessage;
        context = context1;
        params = shareparams;
        title = s;
        toTimeline = flag;
    }
}
