package app.flag.goal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.flag.account.login.LoginManager;
import flag.app.AppContext;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.UserModel;
import com.velreren.share.helper.SharePanelActivity;

import gen.outline.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.velreren.share.bean.ShareParams;

import share.panel.ui.SharePanelController;
import e.q.res.ShareConfig;
import share.sdk.config.ShareKeys;
import share.sdk.listener.ShareListenerRegistry;
import share.sdk.service.Holder;

/**
 * Sets up the share SDK and opens its panel for web page shares to the "wechat" or "qq" platform.
 */
public final class ShareHelper
{

    public final void initSdk()
    {
        ShareConfig.Builder builder = new ShareConfig.Builder();
        builder.imageLoader = new ShareImageLoader();
        builder.shareCallback = new ShareCallback();
        builder.dialogHelper = new ShareLauncher();
        builder.platformHelper = new ElementHelper();
        builder.appKey = "YOUR_QQ_APP_ID";
        builder.appSecret = "YOUR_WECHAT_APP_ID";
        ShareConfig config = new ShareConfig(builder);
        // The config is stored in Holder before its keys are copied into the static ShareKeys
        // fields.
        Holder.instance.config = config;
        ShareKeys.appKey = config.appKey;
        ShareKeys.appSecret = config.appSecret;
        ShareKeys.appId = config.appId;
        // The redirect URL and scope overwrite ShareKeys only when non-empty, so an empty value
        // keeps whatever ShareKeys already holds.
        if (!TextUtils.isEmpty(config.getRedirectUrl()))
        {
            ShareKeys.redirectUrl = config.getRedirectUrl();
        }
        if (!TextUtils.isEmpty(config.getScope()))
        {
            ShareKeys.scope = config.getScope();
        }
    }

    public final void shareToWechat(@NotNull Context context, @NotNull String description, @Nullable String imageUrl, @Nullable String url)
    {
        if (context == null)
        {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (description == null)
        {
            Intrinsics.throwParameterIsNullException("description");
            throw null;
        }
        UserModel model = LoginManager.INSTANCE.getUserProfile();
        String nickname;
        // A missing profile or a null nickname formats the title with an empty name.
        if (model == null || (nickname = model.getNickname()) == null)
        {
            nickname = "";
        }
        String title = AppContext.instance.getString(R.string.share_message_title, nickname);
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        shareWebpage(context, title, description, imageUrl, url, "wechat");
    }

    public final void shareWebpage(Context context, String title, String description, String imageUrl, String url, String platform)
    {
        // Null image or page URLs become empty strings, and the share type is always webpage.
        ShareParams params = new ShareParams.Builder().title(title).description(description).imgUrl(imageUrl == null ? "" : imageUrl)
                .url(url != null ? url : "").shareType("webpage").platfrom(platform).build();
        // The params' listeners go into the shared registry before the panel opens, replacing
        // those registered by any earlier share.
        ShareListenerRegistry registry = ShareListenerRegistry.INSTANCE;
        registry.setShareResultListener(params.getShareResultListener());
        registry.setDismissListener(params.getDismissListener());
        registry.itemClickListener = params.getShareItemClickListener();
        StringBuilders.create("shareResultListener : ").append(registry.shareResultListener).toString();
        // The panel controller is reset before every share, whichever way the panel is shown.
        SharePanelController.reset();
        // An activity context shows the panel directly. Any other context starts
        // SharePanelActivity with the params in the "bean" extra.
        if (context instanceof Activity)
        {
            SharePanelController.show((Activity)context, params);
        } else
        {
            Intent intent = new Intent(context, SharePanelActivity.class);
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
            intent.setFlags(268435456);
            intent.putExtra("bean", params);
            if (context != null)
            {
                context.startActivity(intent);
            }
        }
    }

    public final void shareToQq(@NotNull Context context, @NotNull String description, @Nullable String imageUrl, @Nullable String url)
    {
        if (context == null)
        {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (description == null)
        {
            Intrinsics.throwParameterIsNullException("description");
            throw null;
        }
        UserModel model = LoginManager.INSTANCE.getUserProfile();
        String nickname;
        if (model == null || (nickname = model.getNickname()) == null)
        {
            nickname = "";
        }
        // The title is built the same way as for the "wechat" share; only the platform string
        // differs.
        String title = AppContext.instance.getString(R.string.share_message_title, nickname);
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        shareWebpage(context, title, description, imageUrl, url, "qq");
    }
}
