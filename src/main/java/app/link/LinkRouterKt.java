/*
 * Routes a parsed app link to its screen by the integer target code in LinkParams. Message-notice
 * targets go through a login with a MessageNoticeNavigation callback. Detail screens get the key
 * as a link id plus inner and type extras. Target 16 starts a coroutine, and target 99 opens a web
 * view with the key as its URL. A null or unlisted target does nothing.
 */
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

import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;

import unnamed.MessageNoticeNavigation;

public final class LinkRouterKt {
  public static final void routeLink(@NotNull Activity activity, @NotNull LinkParams linkParams) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(linkParams, "linkParams");
    Integer to = linkParams.getTo();
    if (to != null) {
      switch (to) {
        case 5:
          // Targets 5, 6, 7, 8 and 24 differ only in the index passed to MessageNoticeNavigation:
          // 0, 2, 1, 3 and 4 respectively.
          LoginManager.INSTANCE.loginWithCallback(activity, "", new MessageNoticeNavigation(0, activity));
          return;
        case 6:
          LoginManager.INSTANCE.loginWithCallback(activity, "", new MessageNoticeNavigation(2, activity));
          return;
        case 7:
          LoginManager.INSTANCE.loginWithCallback(activity, "", new MessageNoticeNavigation(1, activity));
          return;
        case 8:
          LoginManager.INSTANCE.loginWithCallback(activity, "", new MessageNoticeNavigation(3, activity));
          return;
        case 10: {
          Intent intent = new Intent(activity, UserCenterActivity.class);
          String key = linkParams.getKey();
          // Here the id is a primitive long that defaults to -1; a non-numeric key makes
          // Long.parseLong throw NumberFormatException.
          intent.putExtra("com.iqiyi.flag.extra.LINK_ID", key != null ? Long.parseLong(key) : -1L);
          Boolean inner = linkParams.getInner();
          // An absent inner flag is sent as false.
          intent.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner != null ? inner : false);
          intent.putExtra("com.iqiyi.flag.extra.LINK_TYPE", linkParams.getTo().intValue());
          activity.startActivity(intent);
          return;
        }
        case 16:
          // The work is handed to ProfileLinkLauncher inside a coroutine started by launchDefault
          // with the default start mode.
          PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> new ProfileLinkLauncher(activity, linkParams).launch(cont));
          return;
        case 13: {
          Intent intent = new Intent(activity, GoalInfoActivity.class);
          String key = linkParams.getKey();
          Long linkId = key != null ? Long.valueOf(Long.parseLong(key)) : null;
          // The boxed Long picks putExtra's Serializable overload, so a missing key stores null.
          // Readers using getLongExtra then get their default, which is -1 in LinkExtrasReader.
          intent.putExtra("com.iqiyi.flag.extra.LINK_ID", linkId);
          Boolean inner = linkParams.getInner();
          intent.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner != null ? inner : false);
          intent.putExtra("com.iqiyi.flag.extra.LINK_TYPE", linkParams.getTo().intValue());
          activity.startActivity(intent);
          return;
        }
        case 14: {
          Intent intent = new Intent(activity, FeedInfoActivity.class);
          String key = linkParams.getKey();
          Long linkId = key != null ? Long.valueOf(Long.parseLong(key)) : null;
          intent.putExtra("com.iqiyi.flag.extra.LINK_ID", linkId);
          Boolean inner = linkParams.getInner();
          intent.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner != null ? inner : false);
          intent.putExtra("com.iqiyi.flag.extra.LINK_TYPE", linkParams.getTo().intValue());
          activity.startActivity(intent);
          return;
        }
        case 23:
          // Daily tasks ignore the key and the inner flag.
          DailyTaskActivity.Companion.start(activity);
          return;
        case 24:
          LoginManager.INSTANCE.loginWithCallback(activity, "", new MessageNoticeNavigation(4, activity));
          return;
        case 99: {
          Intent intent = new Intent(activity, WebViewActivity.class);
          // The key carries the page URL here, and no link type extra is added.
          intent.putExtra("com.iqiyi.flag.extra.WEB_URL", linkParams.getKey());
          Boolean inner = linkParams.getInner();
          intent.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner != null ? inner : false);
          activity.startActivity(intent);
          return;
        }
        default:
          // Unknown targets are ignored without error.
          return;
      }
    }
  }
}
