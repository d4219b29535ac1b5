/*
 * Answers the passport module's UI requests with constant feature flags and with actions that open
 * web pages or the profile editor. Every page is started from SessionHelper's context rather than
 * from a passed activity, either through PWebViewActivity.startWithDefaultType or through a
 * new-task intent.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import navigation.Navigator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.device.util2.SessionHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

public final class PassportUiHandler implements Navigator {
    public final AccountUiHook actionRouter = new AccountUiHook();
    public final ThirdPartyAuth serviceRouter = new ThirdPartyAuth();

    /**
     * These three flags are constants; none of them reads a setting or device state.
     */
    public boolean isAdEnabled() {
        return false;
    }

    public boolean isIdCheckEnabled() {
        return true;
    }

    public boolean isCpuModelChanged() {
        return false;
    }

    // Two more constant flags; every caller drops the result.
    public boolean isDebugMode() {
        return false;
    }

    public boolean isSwitchEnabled() {
        return false;
    }

    public void handleAction(@Nullable Bundle bundle) {
        String str = null;
        String tagOrDefault;
        // A null bundle, a missing or blank action, or any action other than "webview" and
        // "transition" does nothing.
        if (bundle != null) {
            String string = bundle.getString("action");
            if (string != null && StringsKt.isBlank((CharSequence) string)) {
                string = null;
            }
            if (string != null) {
                // The action is matched by hash code first and then confirmed with equals, so a
                // different string with the same hash is not taken.
                int hashCode = string.hashCode();
                if (hashCode != -1724158635) {
                    if (hashCode == 1224424441 && string.equals("webview")) {
                        String string2 = bundle.getString("title");
                        String string3 = bundle.getString("url");
                        // A webview action without a url is ignored, while a missing title is
                        // allowed and passed on as null.
                        if (string3 == null) {
                            return;
                        }
                        // Known agreement pages get a fixed title, others use the given one
                        int hashCode2 = string3.hashCode();
                        if (hashCode2 != 771871563) {
                            if (hashCode2 == 1415527868 && string3.equals("https://www.iqiyi.com/common/privateh5.html")) {
                                str = "爱奇艺隐私政策";
                            }
                        } else if (string3.equals("https://www.iqiyi.com/common/loginProtocol.html")) {
                            str = "爱奇艺服务协议";
                        }
                        // For either of the two known pages the fixed title wins; the service
                        // agreement page, for example, always gets its own title, whatever title
                        // the bundle carries.
                        tagOrDefault = str != null ? str : string2;
                        PWebViewActivity.startWithDefaultType(SessionHelper.getContext(), string3, tagOrDefault);
                    }
                } else if (string.equals("transition")) {
                    // The transition page opens with no title.
                    PWebViewActivity.startWithDefaultType(SessionHelper.getContext(), "http://m.iqiyi.com/m5/security/transition.html?isHideNav=1&f=VERIFYID", null);
                }
            }
        }
    }

    /**
     * Opens the profile guide (name and avatar, MultiEditInfoActivity) a new user is led to after
     * registering; started on the application context, so in a new task.
     */
    public void openEditInfo() {
        Intent intent = new Intent(SessionHelper.getContext(), MultiEditInfoActivity.class);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SessionHelper.getContext().startActivity(intent);
    }

    public void openCustomerService(@NotNull Activity activity) {
        if (activity != null) {
            // The activity is only checked for null; the page starts from the session context.
            PWebViewActivity.startWithDefaultType(SessionHelper.getContext(), "http://cserver.iqiyi.com/mobile/app.html", "在线客服");
        } else {
            Intrinsics.checkNotNullParameter(null, "mActivity");
            throw null;
        }
    }

    public void openUrl(@NotNull String url) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
    }

    public void startPage(@NotNull Context context, @NotNull String str, @NotNull String str2) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (str == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "s1");
            throw null;
        }
    }

    public void attach(@NotNull Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "mActivity");
            throw null;
        }
    }

    public void open(@NotNull Activity activity, @NotNull String str, int i) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        } else if (str == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
    }
}
