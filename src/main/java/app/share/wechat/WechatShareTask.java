/*
 * Completes a WeChat share when run. It sets the message thumbnail from the bitmap, wraps the
 * message in a SendMessageToWX request with a transaction id, picks the scene from the channel and
 * sends the request through the owning WeChatShareChannel.
 */
package app.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.net.util.CommonUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.velreren.share.bean.ShareParams;

public class WechatShareTask
    implements Runnable
{

    public void run()
    {
        // With thumb set, the bitmap is compressed to a target of 128. Otherwise it is first
        // scaled to 150 by 150 and then compressed to a target of 32.
        message.thumbData = thumb
                ? CommonUtils.compressJpegToSize(bitmap, 128D)
                : CommonUtils.compressJpegToSize(CommonUtils.scaleBitmap(bitmap, 150D, 150D), 32D);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeChatShareChannel.buildTransaction(transactionKey);
        // Only the exact channel "wechat" goes to a chat; any other value, including null, goes to
        // the timeline.
        req.message = message;
        // 0 = chat session, 1 = timeline
        req.scene = !"wechat".equals(params.getChannel()) ? 1 : 0;
        req.toBundle(new Bundle());
        // The same key that built the transaction id is handed to the owner, and the context must
        // be an Activity for the cast to succeed.
        owner.sendRequest((Activity)context, req, transactionKey);
    }

    public final String transactionKey;
    public final boolean thumb;
    public final Bitmap bitmap;
    public final Context context;
    public final ShareParams params;
    public final WeChatShareChannel owner;
    public final WXMediaMessage message;

    public WechatShareTask(WeChatShareChannel weixinparamimpl, WXMediaMessage wxmediamessage, boolean flag, Bitmap bitmap1, String s, ShareParams shareparams, Context context1)
    {
        owner = weixinparamimpl;
        message = wxmediamessage;
        thumb = flag;
        bitmap = bitmap1;
        transactionKey = s;
        params = shareparams;
        context = context1;
    }
}
