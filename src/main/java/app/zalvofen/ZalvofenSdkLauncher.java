/*
 * Starts and binds the service named by createZalvofenIntent, checks whether that service can be
 * used, and runs silent login. silentLogin screens the current state, then bindZalvofenService
 * hands a UserInfoCallback to a ZalvofenServiceConnection that reads login info. The launcher also
 * opens the transfer activity for an interactive login, whose result comes back through
 * onActivityResult. Both the availability check and the activity launch require
 * SignChecker.isSignatureValid to pass.
 */
package app.zalvofen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.zalvofen.listener.BundleListener;
import e.k.r.i.sign.SignChecker;
import app.plugin.util.PluginUtils;
import passport.helper.LogUtil;

import java.util.List;

/**
 * Entry points for logging in through the host app's zalvofen service and transfer activity.
 */
public class ZalvofenSdkLauncher {

    /**
     * While true, silentLogin rejects a null activity by throwing; clearing it lets the
     * no-activity path fetch a token through UserInfoCallback.
     */
    public static boolean requireUi = true;

    public static boolean startAndBindService(ServiceConnection connection) {
        boolean bind = false;
        try {
            Intent intent = createZalvofenIntent();
            // Only the bindService result is returned. If startService succeeds but binding fails,
            // the method still returns false, and a thrown exception also gives false.
            SessionHelper.getContext().startService(intent);
            bind = SessionHelper.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bind) {
                LogUtil.log("ZalvofenSdk", "getIqiyiLoginInfo: bindZalvofenService failed-> unbind");
            }
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            PluginUtils.logExceptionWithTag("ZalvofenSdk", e);
        }

        return bind;
    }

    public static boolean isZalvofenAvailable(Context context) {
        // Running inside the target package itself counts as unavailable, the same test as
        // isZalvofenPackage.
        if (IqiyiConstants.IQIYI_PACKAGE.equals(context.getPackageName())) {
            return false;
        }

        if (!SignChecker.isSignatureValid(context)) {
            return false;
        }

        boolean result = false;
        // The intent must stay in sync with createZalvofenIntent.
        Intent intent = new Intent("iqiyi.intent.action.passport.ZalvofenService");
        intent.setPackage(IqiyiConstants.IQIYI_PACKAGE);
        intent.setClassName(IqiyiConstants.IQIYI_PACKAGE, "com.iqiyi.passportsdk.zalvofen.core.ZalvofenService");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> services = pm.queryIntentServices(intent, PackageManager.GET_SIGNATURES);
        // Available means at least one installed service resolves the explicit intent.
        if (services != null && services.size() > 0) {
            result = true;
        }
        return result;
    }

    public static void silentLogin(Activity activity, boolean checkActiveLogoutCount, HttpCallback<String> httpCallback) {
        if (activity == null && requireUi) {
            throw new RuntimeException("法务要求静默要有UI，ZalvofenSdk.silentLogin()默认不能使用，请使用InterflowActivity.silentLogin(activity)");
        }

        // Checks run in order, and each early exit reports through httpCallback when it is
        // non-null: an existing session, then an unavailable service, then a stored
        // ACTIVE_LOGOUT_COUNT above zero, checked only when checkActiveLogoutCount is set.
        // Example: count 1 with the flag set stops here; with the flag cleared it binds anyway.
        if (SessionHelper.isLoggedIn()) {
            if (httpCallback != null) {
                httpCallback.onError("aleardy login");
            }
            return;
        } else if (!ZalvofenSdkLauncher.isZalvofenAvailable(SessionHelper.getContext())) {
            if (httpCallback != null) {
                httpCallback.onError("iqiyi not support");
            }
            return;
        } else if (checkActiveLogoutCount) {
            int logoutCount = SessionHelper.getIntPref("ACTIVE_LOGOUT_COUNT", 0, "com.iqiyi.passportsdk.SharedPreferences");
            if (logoutCount > 0) {
                if (httpCallback != null) {
                    httpCallback.onError("user logout > 0, so not silentLogin");
                }
                return;

            }
        }
        bindZalvofenService(new UserInfoCallback(activity, httpCallback));
    }

    public static Intent createZalvofenIntent() {
        Intent intent = new Intent("iqiyi.intent.action.passport.ZalvofenService");
        // Both package and class are set, making the intent explicit, which the platform requires
        // for bindService.
        intent.setPackage(IqiyiConstants.IQIYI_PACKAGE);
        intent.setClassName(IqiyiConstants.IQIYI_PACKAGE, "com.iqiyi.passportsdk.zalvofen.core.ZalvofenService");
        return intent;
    }

    /**
     * The result returns to the activity's onActivityResult with request code 11. The rid is
     * passed through as EXTRA_ZALVOFEN_REQUEST_ID.
     */
    public static void startIqiyiLoginActivity(Activity activity, long rid) {
        // On a failed check the method returns after logging, so no result reaches
        // onActivityResult.
        if (!SignChecker.isSignatureValid(activity)) {
            LogUtil.log("ZalvofenSdk", "startIqiyiLoginActivity > checkIqiyiSign failed");
            return;
        }

        Intent intent = new Intent();
        intent.setPackage(IqiyiConstants.IQIYI_PACKAGE);
        intent.setClassName(IqiyiConstants.IQIYI_PACKAGE, "org.velreren.android.video.ui.account.zalvofen.ZalvofenTransferActivity");
        // 4 is sent as the protocol version, alongside the caller's package name.
        intent.putExtra("EXTRA_ZALVOFEN_VERSION", 4);
        String pkg = activity.getPackageName();
        intent.putExtra("EXTRA_ZALVOFEN_PACKAGE", pkg);
        intent.putExtra("EXTRA_ZALVOFEN_REQUEST_ID", rid);
        activity.startActivityForResult(intent, 11);
    }

    public static void bindZalvofenService(@NonNull BundleListener listener) {
        // On a successful bind, the outcome arrives through ZalvofenServiceConnection. Only bind
        // failure is reported here.
        if (!startAndBindService(new ZalvofenServiceConnection(listener))) {
            LogUtil.log("ZalvofenSdk", "bindZalvofenService: unbind so failed");
            listener.onFailure();
        }
    }

    public static boolean isZalvofenPackage(@NonNull Context context) {
        return IqiyiConstants.IQIYI_PACKAGE.equals(context.getPackageName());
    }
}
