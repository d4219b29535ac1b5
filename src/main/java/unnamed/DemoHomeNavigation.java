/*
 * Twenty no-argument actions, chosen by index and all bound to a DemoHomeActivity, serve a demo
 * screen's entries. They open a fixed feed, call static helpers on DemoHomeActivity, swap
 * fragments, launch activities, and start login, the user center, an image pager and publishing.
 * Each case casts the stored activity, takes one step and returns Unit.INSTANCE. An index outside
 * 0 to 19 reaches throw null, which raises a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import app.pelvibex.LoginManager;
import app.demo.flags.DemoFragment;
import app.demo.flags.FlagDetailFragment;
import app.demo.flags.ProgressFragment;
import app.goal.publish.GoalIntentSetter;
import app.device.util2.AppLog;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.demo.DemoGlideActivity;
import com.iqiyi.flag.demo.DemoGridActivity;
import com.iqiyi.flag.demo.DemoHomeActivity;
import com.iqiyi.flag.demo.DemoLottieActivity;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.iqiyi.flag.goal.GoalInfoActivity;
import com.iqiyi.flag.home.scan.ScanActivity;
import com.iqiyi.flag.jimagezoom.ui.ImagePagerActivity;
import com.iqiyi.flag.newflag.NewFlagActivity;
import com.iqiyi.flag.profile.UserCenterActivity;
import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.flag.setting.SettingActivity;
import com.iqiyi.flag.share.InviteGoalListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class DemoHomeNavigation extends Lambda implements Function0 {
    public final int index;
    public final Object activity;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Index 0 always opens the same feed, through the fixed id passed here.
                FeedInfoActivity.Companion.startWithFeedId((DemoHomeActivity) this.activity, 70371055239184L);
                return Unit.INSTANCE;
            case 1:
                // Cases 1, 5, 6 and 11 delegate to static helpers on DemoHomeActivity, each taking
                // the activity as its only argument.
                DemoHomeActivity.logout((DemoHomeActivity) this.activity);
                return Unit.INSTANCE;
            case 2:
                // Cases 2, 4 and 8 pass a new fragment instance to replaceFragment on every call.
                DemoHomeActivity.replaceFragment((DemoHomeActivity) this.activity, new ProgressFragment());
                return Unit.INSTANCE;
            case 3: {
                Activity host = (DemoHomeActivity) this.activity;
                // Cases 3, 9, 12, 13, 15, 17 and 18 share this plain launch: an explicit Intent
                // for one target class, with no extras, started from the activity.
                Intent intent = new Intent(host, NewFlagActivity.class);
                // FLAG_ACTIVITY_NEW_TASK when not started from an activity
                if (!(host instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The launch is made from the activity itself, so the new screen is placed on the
                // activity's back stack.
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 4:
                DemoHomeActivity.replaceFragment((DemoHomeActivity) this.activity, new FlagDetailFragment());
                return Unit.INSTANCE;
            case 5:
                DemoHomeActivity.modifyMobile((DemoHomeActivity) this.activity);
                return Unit.INSTANCE;
            case 6:
                DemoHomeActivity.modifyPassword((DemoHomeActivity) this.activity);
                return Unit.INSTANCE;
            case 7: {
                FragmentActivity host = (DemoHomeActivity) this.activity;
                // The result is delivered to DemoHomeActivity's onActivityResult, tagged with
                // request code 100.
                host.startActivityForResult(new Intent(host, ScanActivity.class), 100);
                return Unit.INSTANCE;
            }
            case 8:
                DemoHomeActivity.replaceFragment((DemoHomeActivity) this.activity, new DemoFragment());
                return Unit.INSTANCE;
            case 9: {
                Activity host = (DemoHomeActivity) this.activity;
                Intent intent = new Intent(host, DemoGlideActivity.class);
                if (!(host instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 10:
                LoginManager.INSTANCE.jumpToLogin((DemoHomeActivity) this.activity, "");
                return Unit.INSTANCE;
            case 11:
                DemoHomeActivity.doUpdate((DemoHomeActivity) this.activity);
                return Unit.INSTANCE;
            case 12: {
                Activity host = (DemoHomeActivity) this.activity;
                Intent intent = new Intent(host, InviteGoalListActivity.class);
                if (!(host instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 13: {
                Activity host = (DemoHomeActivity) this.activity;
                Intent intent = new Intent(host, DemoLottieActivity.class);
                if (!(host instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 14: {
                LoginManager loginManager = LoginManager.INSTANCE;
                DemoHomeActivity host = (DemoHomeActivity) this.activity;
                // The profile is logged before the null check, so String.valueOf writes a missing
                // profile into the log as the text null. With no profile, nothing is opened.
                UserModel model = loginManager.getUserProfile();
                String user = String.valueOf(model);
                AppLog.debug(LoginManager.class, "fg.qy: jumpToUserCenterPage user:" + user);
                if (model == null) {
                    AppLog.debug(LoginManager.class, "fg.qy: user is null");
                } else {
                    UserCenterActivity.Companion.startWithUserModel(host, Boolean.valueOf(true), model, false);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Activity host = (DemoHomeActivity) this.activity;
                Intent intent = new Intent(host, SettingActivity.class);
                if (!(host instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 16: {
                DemoHomeActivity host = (DemoHomeActivity) this.activity;
                DemoHomeActivity instance = DemoHomeActivity.instance;
                // getImageUrls is read on every call, so the pager shows the list as it is at
                // click time.
                ArrayList<String> list = DemoHomeActivity.getImageUrls();
                // makeCustomAnimation with resource ids 0 and 0, together with
                // overridePendingTransition(0, 0) after the start, means no enter or exit
                // animation is played.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(host, 0, 0);
                Intent intent = new Intent(host, ImagePagerActivity.class);
                // The pager receives the image URL list under its own key and starts at index 0,
                // the first image.
                intent.putStringArrayListExtra(ImagePagerActivity.getImageUrlsKey(), list);
                intent.putExtra(ImagePagerActivity.getImageIndexKey(), 0);
                host.startActivity(intent, options.toBundle());
                host.overridePendingTransition(0, 0);
                return Unit.INSTANCE;
            }
            case 17: {
                Activity host = (DemoHomeActivity) this.activity;
                Intent intent = new Intent(host, DemoGridActivity.class);
                if (!(host instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 18: {
                Activity host = (DemoHomeActivity) this.activity;
                Intent intent = new Intent(host, GoalInfoActivity.class);
                if (!(host instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 19: {
                PublishActivity.Companion companion = PublishActivity.Companion;
                DemoHomeActivity host = (DemoHomeActivity) this.activity;
                // A new Goal2 is built on every call, even when canPublish refuses.
                Goal2 goal = new Goal2();
                // Publishing starts only when canPublish allows it. Otherwise the call returns and
                // nothing is shown. The source page id is set to -1 just before the start, and the
                // Goal2 is passed through a GoalIntentSetter.
                if (companion.canPublish()) {
                    companion.setSourcePageId(-1);
                    companion.startWithIntentSetter(host, new GoalIntentSetter(goal));
                }
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }

    /**
     * index selects the case in invoke. activity must be a DemoHomeActivity, because every case
     * casts it to that type.
     */
    public DemoHomeNavigation(int i, Object activity) {
        super(0);
        this.index = i;
        this.activity = activity;
    }
}
