/*
 * Prepares and launches sharing to QQ friends or QQ Zone. canShare validates the request and fills
 * the channel title, description, URL and image on the params in place, preferring QQ- or
 * Zone-specific texts over the general ones and trimming them to per-target lengths. doShare then
 * hands the filled params to ShareQQActivity in a bundle and finishes the current activity.
 * buildChannelUrl and buildImageUrl supply the tagged link and a fallback image.
 */
package app.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.util.CommonUtils;
import config2.DefaultShareImage;

import com.velreren.share.model.ShareQQActivity;

import org.velreren.share.bean.ShareParams;

public class QqChannel extends ShareChannel
{
    public QqChannel()
    {
    }

    public boolean canShare(Context context, ShareParams shareparams)
    {
        // These defaults apply when no text is found. They are blank rather than empty: a single
        // space for the title and two spaces for the description.
        String channelDes = "  ";
        String channelTitle = " ";
        // Any channel other than "qq" takes the Zone branch, which allows longer texts and skips
        // the share-type check.
        if ("qq".equals(shareparams.getChannel()))
        {
            String shareType = shareparams.getShareType();
            switch ( shareType )
            {
            case "video":
            case "webpage":
            case "text":
                break;

            // Image and gif shares need only a valid image address, and they return before any
            // channel field is set.
            case "image":
                return isImageValid(shareparams.getImgUrl());

            case "gif":
                String imgUrl = shareparams.getImgUrl();
                // A gif path that is not null and not a null string takes precedence over the
                // image URL.
                if (!CommonUtils.isNullOrNullString(shareparams.getGifImagPath()))
                    imgUrl = shareparams.getGifImagPath();
                return isImageValid(imgUrl);

            default:
                return false;
            }
            // The URL and image address are checked before any field is written, so a rejected
            // request leaves the params unchanged.
            if (!CommonUtils.checkUrls(shareparams.getUrl(), shareparams.getImgUrl()))
                return false;
            shareparams.setChannelUrl(buildChannelUrl(shareparams));
            String description = shareparams.getDescription();
            if (!TextUtils.isEmpty(shareparams.getQqDes()))
                description = shareparams.getQqDes();
            if (!TextUtils.isEmpty(description))
            {
                // Friend limits are 40 characters for the description and 30 for the title. For
                // example, a 55-character description keeps its first 40 characters, while a
                // 30-character title is kept whole because the cut applies only above the limit.
                if (description.length() > 40)
                    channelDes = description.substring(0, 40);
                else
                    channelDes = description;
            }
            shareparams.setChannelDes(channelDes);
            String title = shareparams.getTitle();
            if (!TextUtils.isEmpty(shareparams.getQqTitle()))
                title = shareparams.getQqTitle();
            if (!TextUtils.isEmpty(title))
            {
                if (title.length() > 30)
                    channelTitle = title.substring(0, 30);
                else
                    channelTitle = title;
            }
            shareparams.setChannelTitle(channelTitle);
            // The image fallback runs after checkUrls has already checked the original image URL.
            shareparams.setImgUrl(buildImageUrl(shareparams));
        } else
        {
            if (!CommonUtils.checkUrls(shareparams.getUrl(), shareparams.getImgUrl()))
                return false;
            String title = shareparams.getTitle();
            if (!TextUtils.isEmpty(shareparams.getQqZoneTitle()))
                title = shareparams.getQqZoneTitle();
            if (!TextUtils.isEmpty(title))
            {
                // Zone limits are 200 characters for titles and 600 for descriptions. For example,
                // a 250-character Zone title keeps its first 200.
                if (title.length() > 200)
                    channelTitle = title.substring(0, 200);
                else
                    channelTitle = title;
            }
            shareparams.setChannelTitle(channelTitle);
            String description = shareparams.getDescription();
            if (!TextUtils.isEmpty(shareparams.getQqZoneDes()))
                description = shareparams.getQqZoneDes();
            if (!TextUtils.isEmpty(description))
            {
                if (description.length() > 600)
                    channelDes = description.substring(0, 600);
                else
                    channelDes = description;
            }
            shareparams.setChannelDes(channelDes);
            shareparams.setImgUrl(buildImageUrl(shareparams));
            shareparams.setChannelUrl(buildChannelUrl(shareparams));
        }
        return true;
    }

    public void doShare(Context context, ShareParams shareparams)
    {
        // The cast requires an Activity, and any other Context throws ClassCastException.
        context = (Activity)context;
        Intent intent = new Intent(context, ShareQQActivity.class);
        Bundle bundle = new Bundle();
        // The params travel under the "bean" key of a nested bundle stored as the "bundle" extra,
        // so the receiving side must read both keys.
        bundle.putParcelable("bean", shareparams);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
        CommonUtils.finishActivity(context);
    }    

    public final String buildChannelUrl(ShareParams shareparams)
    {
        String url = shareparams.getUrl();
        String channel = shareparams.getChannel();
        // Switching on a null channel throws NullPointerException. Unknown channels get the URL
        // back untouched.
        switch ( channel )
        {
        case "qq":
            url = CommonUtils.appendUrlParams(url, "social_platform=qq_friend");
            return url;

        case "qqzone":
            url = CommonUtils.appendUrlParams(url, "social_platform=qq_zone");
            return url;

        default:
            return url;
        }
    }

    public final String buildImageUrl(ShareParams shareparams)
    {
        String s = shareparams.getImgUrl();
        // The fallback order is image URL, then logo URL, then the fixed default image address.
        // For example, an empty image and an empty logo yield the default.
        if (TextUtils.isEmpty(s) && !TextUtils.isEmpty(shareparams.getLogoUrl()))
            s = shareparams.getLogoUrl();
        if (TextUtils.isEmpty(s))
            s = DefaultShareImage.defaultImageUrl;
        return s;
    }

    public final boolean isImageValid(String s)
    {
        return CommonUtils.checkUrl(s);
    }
}
