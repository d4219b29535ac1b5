package app.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.flag.link.AppLinkActivity;

import flag.app.AppContext;

import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppLinkNavigator {
  @NotNull
  public static final AppLinkNavigator INSTANCE;

  public final void openUrl(@NotNull Context context, @NotNull String url, boolean inner) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intent intent = new Intent(context, AppLinkActivity.class);
    intent.setData(Uri.parse(url));
    if (!(context instanceof Activity)) {
      // The new-task flag is needed when starting an activity from a context that is not an
      // Activity, such as the application context that openPush$default passes.
      intent.addFlags(268435456);
    }

    intent.putExtra("com.iqiyi.flag.extra.LINK_INNER", inner);
    context.startActivity(intent);
  }

  public final void openInner(@NotNull Context context, @Nullable Integer to, @Nullable Long key, @Nullable Integer login) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    // A null target opens nothing.
    if (to != null) {
      String url = "iqiyi-flag://inner?to=" + to + "&key=" + (key != null ? String.valueOf(key) : null) + "&login=" + (login != null ? login : 0);
      openUrl(context, url, true);
    }

  }

  // Applies the default arguments selected by the mask bits
  public static void openInner$default(AppLinkNavigator navigator, Context context, Integer to, Long key, Integer login, int mask) {
    // Bit 4 defaults the key and bit 8 defaults the login; context and target have no default.
    if ((mask & 4) != 0) {
      key = null;
    }

    if ((mask & 8) != 0) {
      login = 0;
    }

    navigator.openInner(context, to, key, login);
  }

  public final String buildUrl(String host, int to, String key, Integer login) {
    return "iqiyi-flag://" + host + "?to=" + to + "&key=" + key + "&login=" + (login != null ? login : 0);
  }

  // Applies the default arguments selected by the mask bits
  public static void openPush$default(AppLinkNavigator navigator, int to, String key, Integer login, int mask) {
    if ((mask & 4) != 0) {
      login = 0;
    }

    String url = navigator.buildUrl("push", to, key, login);
    String tag = "push";
    PassportUtilsKt.logVerbose(tag, url);
    navigator.openUrl(AppContext.instance, url, false);
  }

  static {
    AppLinkNavigator navigator = new AppLinkNavigator();
    INSTANCE = navigator;
  }
}
