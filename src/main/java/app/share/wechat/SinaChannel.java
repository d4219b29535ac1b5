/*
 * Prepares and launches Weibo sharing. canShare fills the Weibo-specific fields of the params
 * according to the share type and returns whether sharing may go ahead. doShare passes the params
 * to ShareSinaActivity and finishes the current activity.
 */
package app.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.util.CommonUtils;

import com.velreren.share.model.ShareSinaActivity;

import org.velreren.share.bean.ShareParams;

public class SinaChannel extends ShareChannel
{
    public SinaChannel()
    {
    }

    public boolean canShare(Context context, ShareParams shareparams)
    {
        String shareType = shareparams.getShareType();
        boolean flag;
        switch ( shareType )
        {
        case "video":
        case "webpage":
            if (!CommonUtils.checkUrls(shareparams.getUrl(), shareparams.getImgUrl()))
            {
                flag = false;
            } else
            {
                shareparams.setChannelUrl(CommonUtils.appendUrlParams(shareparams.getUrl(), "social_platform=weibo"));
                // A null description becomes empty so that the contains check below cannot throw.
                String description = shareparams.getDescription() == null ? "" : shareparams.getDescription();
                if (!TextUtils.isEmpty(shareparams.getSinaDes()))
                    description = shareparams.getSinaDes();
                // A text without a link gets the tagged URL appended directly, with no separator.
                // For example, "Watch" becomes "Watch" immediately followed by the tagged URL.
                if (!description.contains("http"))
                    description = String.format("%s%s", description, shareparams.getChannelUrl());
                shareparams.setChannelDes(description);
                flag = true;
            }
            break;

        case "text":
            // Text shares use the title, or the Weibo description when one is set, as the post
            // body.
            String title = shareparams.getTitle() == null ? "" : shareparams.getTitle();
            if (!TextUtils.isEmpty(shareparams.getSinaDes()))
                title = shareparams.getSinaDes();
            // The link is added only when the text has none and a URL exists, so channelUrl is set
            // only on that path.
            if (!title.contains("http") && !TextUtils.isEmpty(shareparams.getUrl()))
            {
                shareparams.setChannelUrl(CommonUtils.appendUrlParams(shareparams.getUrl(), "social_platform=weibo"));
                title = String.format("%s%s", title, shareparams.getChannelUrl());
            }
            // An empty result is stored as a single space.
            shareparams.setChannelTitle(TextUtils.isEmpty(title) ? " " : title);
            flag = true;
            break;

        case "image":
            String imageDes = shareparams.getDescription();
            if (!TextUtils.isEmpty(shareparams.getSinaDes()))
                imageDes = shareparams.getSinaDes();
            // A single-space description becomes empty, so the image goes out with no text.
            if (" ".equals(imageDes))
                imageDes = "";
            shareparams.setChannelDes(TextUtils.isEmpty(imageDes) ? "" : imageDes);
            // The description is stored before the image check, so it stays set even when the
            // check fails.
            flag = CommonUtils.checkUrl(shareparams.getImgUrl());
            break;

        case "gif":
            String imgUrl = shareparams.getImgUrl();
            if (!CommonUtils.isNullOrNullString(shareparams.getGifImagPath()))
                imgUrl = shareparams.getGifImagPath();
            flag = CommonUtils.checkUrl(imgUrl);
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    public void doShare(Context context, ShareParams shareparams)
    {
        // Requires an Activity context, because the cast throws otherwise.
        context = (Activity)context;
        Intent intent = new Intent(context, ShareSinaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", shareparams);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
        CommonUtils.finishActivity(context);
    }
}
