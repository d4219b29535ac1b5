/*
 * Copies the share link to the system clipboard as a share channel. canShare accepts every
 * request. doShare tags the URL, stores it as HTML clip text, reports success or failure through
 * the listener and ShareSession, then finishes the hosting activity.
 */
package app.share.wechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import app.net.util.CommonUtils;
import e.q.res.StringIds;
import share.ShareSession;

import org.velreren.share.bean.ShareParams;

public class ClipboardChannel extends ShareChannel
{
    public ClipboardChannel()
    {
    }

    public boolean canShare(Context context, ShareParams shareparams)
    {
        shareparams.setUrl(shareparams.getUrl());
        return true;
    }

    public void doShare(Context context, ShareParams shareparams)
    {
        // The tag marks the copied URL as coming from the link channel, and the same string serves
        // as both the plain text and the HTML text of the clip.
        String s = CommonUtils.appendUrlParams(shareparams.getUrl(), "social_platform=link");
        ClipboardManager clipboardmanager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        int i = Build.VERSION.SDK_INT;
        ClipData clipdata = ClipData.newHtmlText("Html Text", s, s);
        if (clipboardmanager != null)
        {
            clipboardmanager.setPrimaryClip(clipdata);
            // Reading the clip back is the success check. If the clipboard service is null no
            // result is reported at all, yet the activity is still finished below.
            if (clipboardmanager.hasPrimaryClip())
            {
                CommonUtils.notifyListener(context.getString(StringIds.sns_copy_success));
                ShareSession.instance.notifyResult("success");
                CommonUtils.notifyError(5, "share_link");
            } else
            {
                CommonUtils.notifyListener(context.getString(StringIds.sns_copy_failed));
                ShareSession.instance.notifyResult("failed");
            }
        }
        CommonUtils.finishActivity(context);
    }
}
