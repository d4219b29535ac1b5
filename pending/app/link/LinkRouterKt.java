package app.link;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.flag.dailytask.DailyTaskActivity;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.iqiyi.flag.goal.GoalInfoActivity;
import com.iqiyi.flag.profile.UserCenterActivity;
import com.iqiyi.flag.web.WebViewActivity;

import app.pelvibex.LoginManager;

import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import unnamed.MessageNoticeNavigation;

public final class LinkRouterKt {
  public static final void routeLink(@NotNull Activity activity, @NotNull LinkParams linkParams) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(linkParams, "linkParams");
    Integer to = linkParams.to;
    if (to != null) {
      switch (to) {
        case 5:
          LoginManager.loginWithCallback$default(LoginManager.INSTANCE, activity, null, new MessageNoticeNavigation(0, activity), 2);
          return;
        case 6:
          LoginManager.loginWithCallback$default(LoginManager.INSTANCE, activity, null, new MessageNoticeNavigation(2, activity), 2);
          return;
        case 7:
          LoginManager.loginWithCallback$default(LoginManager.INSTANCE, activity, null, new MessageNoticeNavigation(1, activity), 2);
          return;
        case 8:
          LoginManager.loginWithCallback$default(LoginManager.INSTANCE, activity, null, new MessageNoticeNavigation(3, activity), 2);
          return;
        case 10: {
          Intent intent10 = new Intent(activity, UserCenterActivity.class);
          String key = linkParams.key;
          intent10.putExtra("com.iqiyi.flag.extra.LINK_ID", key != null ? Long.parseLong(key) : -1L);
          Boolean inner = linkParams.inner;
          intent10.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner != null ? inner : false);
          intent10.putExtra("com.iqiyi.flag.extra.LINK_TYPE", linkParams.to.intValue());
          activity.startActivity(intent10);
          return;
        }
        case 16:
          PassportUtilsKt.launchDefault$default(null, new ProfileLinkLauncher(activity, linkParams, null), 1);
          return;
        case 13: {
          Intent intent13 = new Intent(activity, GoalInfoActivity.class);
          String key = linkParams.key;
          Long linkId = key != null ? Long.valueOf(Long.parseLong(key)) : null;
          intent13.putExtra("com.iqiyi.flag.extra.LINK_ID", linkId);
          Boolean inner = linkParams.inner;
          intent13.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner != null ? inner : false);
          intent13.putExtra("com.iqiyi.flag.extra.LINK_TYPE", linkParams.to.intValue());
          activity.startActivity(intent13);
          return;
        }
        case 14: {
          Intent intent14 = new Intent(activity, FeedInfoActivity.class);
          String key = linkParams.key;
          Long linkId = key != null ? Long.valueOf(Long.parseLong(key)) : null;
          intent14.putExtra("com.iqiyi.flag.extra.LINK_ID", linkId);
          Boolean inner = linkParams.inner;
          intent14.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner != null ? inner : false);
          intent14.putExtra("com.iqiyi.flag.extra.LINK_TYPE", linkParams.to.intValue());
          activity.startActivity(intent14);
          return;
        }
        case 23:
          DailyTaskActivity.Companion.start(activity);
          return;
        case 24:
          LoginManager.loginWithCallback$default(LoginManager.INSTANCE, activity, null, new MessageNoticeNavigation(4, activity), 2);
          return;
        case 99: {
          Intent intent99 = new Intent(activity, WebViewActivity.class);
          intent99.putExtra("com.iqiyi.flag.extra.WEB_URL", linkParams.key);
          Boolean inner = linkParams.inner;
          intent99.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner != null ? inner : false);
          activity.startActivity(intent99);
          return;
        }
        default:
          return;
      }
    }
  }
}
