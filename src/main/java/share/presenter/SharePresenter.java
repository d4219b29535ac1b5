/*
 * Decides whether a share request goes straight to one platform or through the platform picker,
 * and then carries the share out. tryShow checks the network and a flag before calling show. show
 * builds the platform list and asks the dialog to show; when no platform was requested, it fills
 * the dialog with the platforms that getAvailablePlatforms keeps. shareIfInstalled is called from
 * the dialog's show; it sets requested and may share directly through shareToPlatform, which picks
 * a channel, reports the click and finishes the activity. The dialog's listeners set the
 * cancelled, dismissed and itemClicked flags, then read them on dismissal to tell how the dialog
 * closed.
 */
package share.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.net.util.CommonUtils;
import app.sdk.share.R;
import callback.ShareImageCallback;
import callback.ShareResultCallback;
import flags.ShareFlags;
import share.network.NetworkType;
import share.ShareSession;
import app.share.wechat.ClipboardChannel;
import app.share.wechat.QqChannel;
import app.share.wechat.ShareChannel;
import app.share.wechat.SinaChannel;
import app.share.wechat.WeChatShareChannel;
import share.ui.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.share.bean.ShareParams;

public class SharePresenter implements ShareResultCallback {
    /**
     * show casts this to ShareDialog, so any other ShareImageCallback fails there with a
     * ClassCastException.
     */
    public ShareImageCallback view;

    /**
     * Filled by show and read by getAvailablePlatforms, so show must run before that filter.
     */
    public  List<String> platforms;  // platforms in display order
    /**
     * The cancel click, back key and item click listeners set these three flags; DismissListener
     * reads all three and resets them after each dismissal.
     */
    public  boolean cancelled;  // cancel button clicked
    public  boolean dismissed;  // back key released
    public  boolean itemClicked;  // platform item clicked
    /**
     * Set by shareIfInstalled: true for any non-empty platform, even when the share then stops for
     * a missing app. show skips filling the dialog when it is true.
     */
    public  boolean requested;  // params name a platform to share to directly

    public SharePresenter(ShareImageCallback view) {
        this.view = view;
    }


    /**
     * Guards show. With no network it reports the error and finishes the activity, and with
     * ShareFlags.sinaEnabled set it returns without showing anything.
     */
    public void tryShow(Activity activity,ShareParams params) {
        // a share dialog is already showing
        if (CommonUtils.activityClosed) {
            return;
        }

        if (CommonUtils.getNetworkType3(activity) == NetworkType.OFF) {
            CommonUtils.notifyListener(activity.getString(R.string.sns_net_error));
            CommonUtils.finishActivity(activity);
            return;
        }



        if (ShareFlags.sinaEnabled) {
            CommonUtils.checkInit();
            return;
        }

        show(activity,params);
    }


    /**
     * The platform list must be built before the dialog's show, because that call runs
     * shareIfInstalled. That sets requested, and requested then decides whether the grid is
     * filled.
     */
    public final void show(Activity activity,ShareParams params) {
        CommonUtils.checkInit();
        platforms = params.getOrderPlatfroms();
        // An empty ordered list falls back to the defaults. For example, with isShowPaopao true
        // the list becomes paopao, wechat, wechat_pyq, qq, qqzone, sina, copylink, in that order.
        if (platforms.size() == 0) {
            if (params.isShowPaopao()) {
                platforms.add("paopao");
            }
            String[] defPlatforms = new String[]{"wechat", "wechat_pyq", "qq", "qqzone", "sina", "copylink"};
            if (platforms == null) {
                platforms = new ArrayList<String>();
            }
            platforms.addAll(Arrays.asList(defPlatforms));
        }
        ((ShareDialog) view).show(activity,params);
        // Only reached on the picker path. Items are cleared and rebuilt on each show, so a
        // changed platform list or a changed set of installed apps is picked up.
        if (!requested) {
            // fill the dialog with the available platforms
            ShareDialog dialog = (ShareDialog) view;
            dialog.platforms.clear();
            ShareResultCallback presenter = dialog.presenter;
            Context context = dialog.context;
            ShareParams dialogParams = dialog.params;
            // Keys without a matching case hit the continue, so they never reach the grid.
            for (String platform : ((SharePresenter) presenter).getAvailablePlatforms(context, dialogParams)) {
                ShareDialog.PlatformItem item;
                switch (platform) {
                    case "paopao":
                        item = dialog.new PlatformItem("paopao", R.string.sns_title_paopao, R.drawable.share_sdk_login_pp);
                        break;
                    case "wechat":
                        item = dialog.new PlatformItem("wechat", R.string.sns_title_weixin_friends, R.drawable.share_sdk_login_wx);
                        break;
                    case "wechat_pyq":
                        item = dialog.new PlatformItem("wechat_pyq", R.string.sns_title_weixin_friendsquan,
                                R.drawable.share_sdk_login_pyq);
                        break;
                    case "qq":
                        item = dialog.new PlatformItem("qq", R.string.sns_title_qq, R.drawable.share_sdk_login_qq);
                        break;
                    case "qqzone":
                        item = dialog.new PlatformItem("qqzone", R.string.sns_title_qzone, R.drawable.share_sdk_login_qzone);
                        break;
                    case "sina":
                        item = dialog.new PlatformItem("sina", R.string.sns_title_weibo, R.drawable.share_sdk_login_sina);
                        break;
                    case "copylink":
                        item = dialog.new PlatformItem("copylink", R.string.sns_title_link, R.drawable.share_sdk_login_link);
                        break;
                    default:
                        continue;
                }
                dialog.platforms.add(item);
            }
            int size = dialog.platforms.size();
            // With fewer than four items the grid uses one column per item, e.g. two items give
            // two columns; four or more keep the layout's column count.
            if (size < 4) {
                dialog.grid.setNumColumns(size);
            }
            // The adapter wraps dialog.platforms itself, so notifying it is enough to draw the new
            // items.
            dialog.adapter.notifyDataSetChanged();
            CommonUtils.notifyErrorCode(0, null);
            dialog.gridHelper.start();
            if (ShareFlags.attachEnabled) {
                dialog.gridHelper.bindDebugView((Activity) dialog.context, dialog.dialogWindow,
                        dialog.contentView.findViewById(R.id.tex_left_title));
            }
            String log = "intent to show share dialog" + dialog.params.toString();
            CommonUtils.checkInit();
        }
        // Cleared after showing so the next dismissal starts with none of the flags set.
        cancelled=false;
        dismissed=false;
        itemClicked=false;
    }


    /**
     * Filters this.platforms, keeping their order; show must have filled that list first. paopao
     * and copylink always pass, qq and qqzone need QQ support, and sina needs Weibo. wechat needs
     * the WeChat package only when isCheckWechat is true, and keys with no case are dropped.
     */
    public List<String> getAvailablePlatforms(Context context,ShareParams params) {

        boolean needCheckWechat=params.isCheckWechat();


        List<String> platforms = this.platforms;
        List<String> avails = new ArrayList<>();
        // Queried once and reused for both qq and qqzone.
        boolean qqIsInstalled = CommonUtils.isQqSupported(context);
        String version;
        for (String s : platforms) {
            switch (s) {
                case "paopao":
                    avails.add(s);
                    break;
                case "wechat":
                    if (!needCheckWechat || CommonUtils.isPackageInstalled(context,"com.tencent.mm")) {
                        avails.add(s);
                    }
                    break;
                case "wechat_pyq":
                    if (needCheckWechat) {
                        version = CommonUtils.getAppVersionName(context,"com.tencent.mm");
                        String log = "wechat version is : " + version;
                        CommonUtils.checkInit();
                        // wechat_pyq passes only when compareVersions ranks the installed WeChat
                        // version at or above 4.2.
                        if (CommonUtils.compareVersions(version, "4.2") >= 0) {
                            avails.add(s);
                        }
                    } else {
                        avails.add(s);
                    }
                    break;
                case "qq":
                    if (qqIsInstalled) {
                        avails.add(s);
                    }
                    break;
                case "qqzone":
                    if (qqIsInstalled) {
                        avails.add(s);
                    }
                    break;
                case "sina":
                    if (CommonUtils.isWeiboInstalled(context)) {
                        avails.add(s);
                    }
                    break;
                case "copylink":
                    // copy the link to clipboard
                    avails.add(s);
                    break;

            }
        }
        return avails;
    }

    /**
     * Returns requested rather than a share result. It is false only for an empty platform, which
     * tells the dialog to show the picker. Any other key returns true, even after a missing-app
     * message finishes the activity, so the dialog stays hidden.
     */
    public boolean shareIfInstalled(Context context,ShareParams params, String platform) {

        if (TextUtils.isEmpty(platform)) {
            requested = false;
            return requested;
        }

        requested = true;
        boolean qqIsInstalled = CommonUtils.isQqSupported(context);
        boolean weiboIsInstalled = CommonUtils.isWeiboInstalled(context);
        int resId;
        // Only the QQ and Weibo platforms are checked here; wechat, copylink and any other key go
        // straight to shareToPlatform.
        if ("qq".equals(platform) || "qqzone".equals(platform)) {
            if (!qqIsInstalled) {
                resId = R.string.sns_need_install_qq;
                CommonUtils.notifyListener(context.getString(resId));
                CommonUtils.finishActivity(context);
                return requested;
            }
        } else if ("sina".equals(platform)) {
            if (!weiboIsInstalled) {
                resId = R.string.sns_need_install_weibo;
                CommonUtils.notifyListener(context.getString(resId));
                CommonUtils.finishActivity(context);
                return requested;
            }
        }

        shareToPlatform(context,params,platform);
        return requested;
    }

    /**
     * Maps the key to a channel and a click mark and records the platform on params and on
     * ShareSession. It then either shares or reports failure, and the activity is finished on
     * every path.
     */
    public final void shareToPlatform(Context context, ShareParams params, String platform) {
        ShareChannel sc = null;
        String clickMark = "";
        switch (platform) {
            case "wechat":  // WeChat friend
                sc = new WeChatShareChannel();
                clickMark = "share_wechat_friend";
                break;
            case "wechat_pyq":  // WeChat circle
                sc = new WeChatShareChannel();
                clickMark = "share_wechat_circle";
                break;
            case "qq":
                sc = new QqChannel();
                clickMark = "share_qq_friend";
                break;
            case "qqzone":
                sc = new QqChannel();
                clickMark = "share_qq_zone";
                break;
            case "sina":
                sc = new SinaChannel();
                clickMark = "share_weibo";
                break;
            case "copylink":
                sc = new ClipboardChannel();
                clickMark = "share_link";
                break;
        }

        // Reported before the null check, so an unmatched key such as paopao is reported with an
        // empty mark and then only finishes the activity.
        CommonUtils.notifyErrorCode(1, clickMark);
        params.setChannel(platform);
        ShareSession.instance.platform = platform;
        if (sc == null) {
            CommonUtils.finishActivity(context);
            return;
        }

        // When the channel refuses the params, the user sees the fail message and the session's
        // listeners get the failed result.
        if (sc.canShare(context,params)) {
            sc.doShare(context,params);
        } else {
            String failInfo = context.getString(R.string.sns_share_fail);
            CommonUtils.notifyListener(failInfo);
            ShareSession.instance.notifyResult("failed");
            CommonUtils.checkInit();
        }

        CommonUtils.finishActivity(context);
    }

}
