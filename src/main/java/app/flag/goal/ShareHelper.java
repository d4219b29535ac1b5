/*
 * Configures the share SDK and starts webpage shares for WeChat and QQ. initSdk builds a
 * ShareConfig with this package's image loader, result callback and pingback logger, publishes it
 * in Registry and copies its keys into the static WeiboConfig. shareToWechat and shareToQq build a
 * title from the logged-in user's nickname and hand off to shareWebpage. shareWebpage installs the
 * share listeners in the ShareSession singleton and then opens the share panel.
 */
package app.flag.goal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.pelvibex.LoginManager;
import flag.app.AppContext;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.UserModel;
import com.velreren.share.helper.SharePanelActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.velreren.share.bean.ShareParams;

import app.net.util.CommonUtils;
import config2.WeiboConfig;
import core.Registry;
import e.q.res.ShareConfig;
import share.ShareSession;

public final class ShareHelper
{

    /**
     * Each call builds a new config and replaces both the one held in Registry and the WeiboConfig
     * fields.
     */
    public final void initSdk()
    {
        ShareConfig.Builder builder = new ShareConfig.Builder();
        // ShareLauncher is the image loader; dialogHelper stays unset, as nothing reads it.
        builder.imageLoader = new ShareLauncher();
        builder.shareCallback = new ShareCallback();
        builder.platformHelper = new PingbackLogger();
        builder.appKey = "YOUR_QQ_APP_ID";
        builder.appSecret = "YOUR_WECHAT_APP_ID";
        // The ShareConfig constructor reads the Builder's fields, so they must all be set before
        // this line.
        ShareConfig config = new ShareConfig(builder);
        // The config is stored in the Registry before its keys are copied into the static
        // WeiboConfig fields.
        Registry.INSTANCE.service = config;
        WeiboConfig.appKey = config.appKey;
        WeiboConfig.appSecret = config.appSecret;
        WeiboConfig.appId = config.appId;
        // The redirect URL (title) and scope (content) overwrite WeiboConfig only when non-empty,
        // so an empty value keeps whatever WeiboConfig already holds.
        if (!TextUtils.isEmpty(config.getTitle()))
        {
            WeiboConfig.redirectUrl = config.getTitle();
        }
        if (!TextUtils.isEmpty(config.getContent()))
        {
            WeiboConfig.scope = config.getContent();
        }
    }

    /**
     * The title is the share_message_title string filled with the user's nickname, or with "" when
     * there is no profile or no nickname; the share goes out with platform "wechat".
     */
    public final void shareToWechat(@NotNull Context context, @NotNull String description, @Nullable String imageUrl, @Nullable String url)
    {
        if (context == null)
        {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (description == null)
        {
            Intrinsics.checkNotNullParameter(null, "description");
            throw null;
        }
        UserModel model = LoginManager.INSTANCE.getUserProfile();
        String nickname;
        if (model == null || (nickname = model.getNickname()) == null)
        {
            nickname = "";
        }
        String title = AppContext.instance.getString(R.string.share_message_title, nickname);
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        shareWebpage(context, title, description, imageUrl, url, "wechat");
    }

    /**
     * A null imageUrl or url becomes an empty string. The listeners are copied from params into
     * the shared ShareSession, so a later share replaces those of an earlier one.
     */
    public final void shareWebpage(Context context, String title, String description, String imageUrl, String url, String platform)
    {
        ShareParams params = new ShareParams.Builder().title(title).description(description).imgUrl(imageUrl == null ? "" : imageUrl)
                .url(url != null ? url : "").shareType("webpage").platfrom(platform).build();
        ShareSession registry = ShareSession.instance;
        registry.setShareResultListener(params.getShareResultListener());
        registry.setDismissListener(params.getDismissListener());
        registry.itemClickListener = params.getShareItemClickListener();
        new StringBuilder("shareResultListener : ").append(registry.resultListener).toString();
        // The finish flag is reset before every share, whichever way the panel is shown;
        // SharePanelActivity sets it again for its own share.
        CommonUtils.canFinishActivity = false;
        // An Activity context shares in place through CommonUtils; any other context starts
        // SharePanelActivity, carrying the params as the "bean" extra.
        if (context instanceof Activity)
        {
            CommonUtils.share((Activity)context, params);
        } else
        {
            Intent intent = new Intent(context, SharePanelActivity.class);
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bean", params);
            // Both shareTo methods reject a null context, so a null one reaches here only through
            // a direct call, and then no panel is started.
            if (context != null)
            {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Works the same as shareToWechat, except that the platform is "qq".
     */
    public final void shareToQq(@NotNull Context context, @NotNull String description, @Nullable String imageUrl, @Nullable String url)
    {
        if (context == null)
        {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (description == null)
        {
            Intrinsics.checkNotNullParameter(null, "description");
            throw null;
        }
        UserModel model = LoginManager.INSTANCE.getUserProfile();
        String nickname;
        if (model == null || (nickname = model.getNickname()) == null)
        {
            nickname = "";
        }
        String title = AppContext.instance.getString(R.string.share_message_title, nickname);
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        shareWebpage(context, title, description, imageUrl, url, "qq");
    }
}
