/*
 * Implements the navigator's transition callbacks for the account pages. It turns the immersion
 * bar on when one of three specific account activities starts and off when it stops. It also shows
 * a toast pointing to settings when storage or camera permission is denied and can no longer be
 * requested. The other callbacks only reject null arguments through Kotlin's
 * Intrinsics.checkNotNullParameter, which throws.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import navigation.Navigator;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AccountUiHook implements Navigator.Transition {

    @Override
    public void onActivityCreated(@NotNull Activity activity) {
        // A null activity makes Intrinsics.checkNotNullParameter throw; the same guard is used for
        // every non-null parameter below.
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
    }

    @Override
    public void onActivityStart(@NotNull Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        // Matching uses the exact runtime class name, so a subclass of one of these activities is
        // not matched and gets no immersion bar.
        String className = activity.getClass().getName();
        if (Intrinsics.areEqual(className, "org.velreren.android.video.ui.account.inspection.PWebViewActivity") ||
                Intrinsics.areEqual(className, "org.velreren.android.video.ui.account.lite.LiteAccountActivity") ||
                Intrinsics.areEqual(className, "org.velreren.android.video.ui.account.areacode.AreaCodeListActivity")) {
            // The bar is set up here on start and torn down in onActivityStop; the two class lists
            // must stay identical, or a bar is initialised without being destroyed, or destroyed
            // without being initialised.
            com.gyf.immersionbar.ImmersionBar.with(activity).init();
        }
    }

    @Override
    public void onActivityStop(@NotNull Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        String className = activity.getClass().getName();
        if (Intrinsics.areEqual(className, "org.velreren.android.video.ui.account.inspection.PWebViewActivity") ||
                Intrinsics.areEqual(className, "org.velreren.android.video.ui.account.lite.LiteAccountActivity") ||
                Intrinsics.areEqual(className, "org.velreren.android.video.ui.account.areacode.AreaCodeListActivity")) {
            com.gyf.immersionbar.ImmersionBar.with(activity).destroy();
        }
    }

    /**
     * Permission status reports are accepted and ignored; the toasts come only from the show...Tip
     * methods below.
     */
    @Override
    public void onStorageStatus(@NotNull Context context, boolean granted, boolean canAsk) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public void onCameraStatus(@NotNull Context context, boolean granted, boolean canAsk) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void showStoragePermissionTip(@NotNull Context context, boolean granted, boolean canAsk) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        // The toast appears only when granted and canAsk are both false; with canAsk true the
        // system prompt can still be shown, so nothing is displayed.
        if (!granted && !canAsk) {
            app.passport.helper.PassportUtilsKt.showToast(context, "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。", null);
        }
    }

    @Override
    public void showCameraPermissionTip(@NotNull Context context, boolean granted, boolean canAsk) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        // Same rule for the camera: granted false with canAsk true shows nothing.
        if (!granted && !canAsk) {
            app.passport.helper.PassportUtilsKt.showToast(context, "因相机权限未开启，该功能尚无法使用，去设置中开启。", null);
        }
    }

    /**
     * Both arguments are only checked for null; neither is read.
     */
    @Override
    public void onIntentReceived(@NotNull Intent intent, @NotNull String rpage) {
        if (intent == null) {
            Intrinsics.checkNotNullParameter(null, "intent");
            throw null;
        }
        if (rpage == null) {
            Intrinsics.checkNotNullParameter(null, "rpage");
            throw null;
        }
    }
}
