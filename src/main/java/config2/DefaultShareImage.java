/*
 * Holds a fallback share logo resource and image address. QqChannel uses the address when a share
 * has neither an image nor a logo.
 */
package config2;

import android.support.annotation.DrawableRes;

import e.q.res.DrawableIds;

public class DefaultShareImage
{
    @DrawableRes
    public static int defaultLogoRes = DrawableIds.share_default_logo;
    public static String defaultImageUrl = "http://images.example/common/default_share_logo.png";

}
