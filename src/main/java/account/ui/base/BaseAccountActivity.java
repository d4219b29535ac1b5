/*
 * Base activity for account screens that shares one loading dialog, runtime permission requests,
 * and the routing of interrupt result codes to page launches through
 * PassportUtilsKt.startPhoneAccount. requestPermission stores the callback, the permission and a
 * rationale flag, which onRequestPermissionsResult later reads to report the outcome. showLoading,
 * setLoadingState and hideLoading share the loadingDialog field and do nothing once the activity
 * is no longer alive. Activity results are forwarded to the LiteAccountService singleton, which
 * also supplies the presenter objects in onCreate.
 */
package account.ui.base;

import android.support.v4.app.FragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;

import app.plugin.util.PluginUtils;
import app.progress.SpinnerDrawable;
import app.passport.helper.PassportUtilsKt;
import app.account.query.LoginManager;
import app.account.query.AccountInfoListener;
import app.account.query.SessionHandler;
import passport.lite.facade.LiteAccountService;
import passport.lite.facade.LiteAccountServiceImpl;
import ui.dialog.LoadingCallback;
import ui.dialog.LoadingDialog;
import lite.sms.verify.BaseLiteFragment;
import passport.helper.PassportUtils;
import passport.login.LoginSession;
import app.util.StringUtils;
import app.video.psdk.res.R;

public class BaseAccountActivity extends FragmentActivity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback {
    public AccountInfoListener basePresenter;
    public SessionHandler presenter;

    public BaseLiteFragment page;
    /**
     * Set on every requestPermission call, so a newer request replaces the callback of an older
     * one still waiting for its result.
     */
    public PermissionCallback permissionCallback;
    public LoadingDialog loadingDialog;
    /**
     * Set only when the permission was not already granted, since it is needed just for the system
     * prompt's answer.
     */
    public String permission;
    /**
     * Rationale flag taken before the system prompt; onRequestPermissionsResult hands it to
     * onPermissionDenied together with the flag taken after the prompt, so a callback can compare
     * the two.
     */
    public boolean shouldShowRationale;

    public String getPageName()
    {
        return "";
    }
    /**
     * An already-granted permission is reported at once with fromSystem false; otherwise the
     * system is asked and the answer arrives in onRequestPermissionsResult. If checkPermission
     * throws, the exception is logged and the permission counts as not granted, so the prompt is
     * shown.
     */
    public void requestPermission(String permission, int requestCode, PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        String[] permissions = {permission};
        boolean granted = false;
        try {
            granted =
                    checkPermission(
                            permission,
                            android.os.Process.myPid(),
                            android.os.Process.myUid())
                            == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            PluginUtils.logException(e);
        }
        if (granted) {
            this.permissionCallback.onPermissionResult(permission, true, false);
        } else {
            this.permission = permission;
            shouldShowRationale = android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, this.permission);
            android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Handles code 6000: marks the shared LoginSession for auto login with no binding, opens phone
     * account action 16, then closes this activity.
     */
    public void finishAfterRedirect(int code, boolean isShowFinger, boolean isFingerUsed, Bundle params) {
        LoginSession userInfo = LoginSession.InstanceHolder.instance;
        userInfo.autoLogin = true;
        userInfo.needBind = false;

        PassportUtilsKt.startPhoneAccount(this, 16, null, false, -1);
        finish();
    }

    /**
     * Handles code 6001: writes isSetPrimaryDevice as false into params, creating a Bundle when
     * null, opens action 9 and closes this activity; a passed bundle is changed in place.
     */
    public void finishWithPrimaryDeviceResult(int code, boolean isShowFinger, boolean isFingerUsed, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }

        params.putBoolean("isSetPrimaryDevice", false);
        PassportUtilsKt.startPhoneAccount(this, 9, params, false, -1);
        finish();
    }

    public void launchPageCode2(boolean isShowFinger, boolean isFingerUsed, Bundle params) {
        PassportUtilsKt.startPhoneAccount(this, 2, params);
    }

    public void launchSecurityPage(boolean isShowFinger, boolean isFingerUsed, Bundle params) {
        if (params == null) {
            // With no params the security page still gets a bundle, built by
            // StringUtils.createFlagBundle with the security flag set.
            params = StringUtils.createFlagBundle("security", true);
        }
        PassportUtilsKt.startPhoneAccount(this, 44, params);
    }

    public void launchRetryPage(boolean isShowFinger, boolean isFingerUsed, Bundle params) {
        PassportUtilsKt.startPhoneAccount(this, -2, params);
    }

    /**
     * Opens action 36 from the given context with b2 as its bundle.
     */
    public void launchPage(Context page, int paramsStr, boolean b1, Bundle b2) {
        PassportUtilsKt.startPhoneAccount(page, 36, b2);
    }

    /**
     * Hooks for codes 6005, 6003, 6009 and 6008; they do nothing here, so those codes have no
     * effect unless overridden.
     */
    public void onCode6005(boolean isShowFinger, boolean isFingerUsed, Bundle params) {

    }

    public void onCode6003(boolean isShowFinger, boolean isFingerUsed, Bundle params) {

    }

    public void onCode6009(boolean isShowFinger, boolean isFingerUsed, Bundle params) {

    }

    public void onCode6008(boolean isShowFinger, boolean isFingerUsed, Bundle params) {

    }

    // Routes an interrupt result code to its handler
    public void dispatchResultCode(int code, boolean isShowFinger, boolean isFingerUsed, Bundle params) {
        // Example: 6100 with null params reaches launchSecurityPage, which opens action 44 with a
        // flag bundle; any code not listed, such as 6002, does nothing.
        switch (code) {
            case 6006:
                launchPageCode2(isShowFinger, isFingerUsed, params);
                break;
            case 6100:
                launchSecurityPage(isShowFinger, isFingerUsed, params);
                break;
            case 6007:
                launchRetryPage(isShowFinger, isFingerUsed, params);
                break;
            case 6005:
                onCode6005(isShowFinger, isFingerUsed, params);
                break;
            case 6003:
                onCode6003(isShowFinger, isFingerUsed, params);
                break;
            case 6000:
                finishAfterRedirect(code, isShowFinger, isFingerUsed, params);
                break;
            case 6001:
                finishWithPrimaryDeviceResult(code, isShowFinger, isFingerUsed, params);
                break;
            case 6008:
                onCode6008(isShowFinger, isFingerUsed, params);
                break;
            case 6009:
                onCode6009(isShowFinger, isFingerUsed, params);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, after the superclass has handled
        // it.
        LiteAccountServiceImpl.Holder.instance.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiteAccountService manager = LiteAccountServiceImpl.Holder.instance;
        // The presenter is built from the listener createResultListener returns. onDestroy clears both, so
        // getPresenter returns null after that.
        basePresenter = manager.createResultListener(this);
        presenter = manager.createRequestTask(basePresenter);
    }

    /**
     * Only a showing dialog is dismissed and dropped; a created but hidden one is kept for
     * showLoading to reuse.
     */
    public void hideLoading() {
        if (!PassportUtils.isActivityAlive(this)) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Moves a showing dialog's spinner to its end state and attaches a LoadingCallback with the
     * message and callback. If no dialog is showing, callback is never handed on.
     */
    public void setLoadingState(boolean isSuccess
            , String message
            , SpinnerDrawable.ProgressListener callback) {
        if (!PassportUtils.isActivityAlive(this)) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LoadingDialog dialog = loadingDialog;
            SpinnerDrawable spinner = dialog.spinner;
            if (spinner == null) {
                // A dialog without a spinner is dismissed at once, but the field keeps it, so
                // showLoading reuses it later.
                dialog.dismiss();
            } else {
                // 1 shows the success state, 2 the failure state
                spinner.transitionTo(isSuccess ? 1 : 2);
                dialog.spinner.setProgressListener(new LoadingCallback(dialog, message, callback));
            }
        }
    }

    /**
     * Loading started this way can be cancelled with back.
     */
    public void showLoading(String message) {
        showLoading(message, true);
    }

    /**
     * Calls super.finish directly, bypassing this class's finish override and its fixed slide
     * animation, so the given animations apply instead.
     */
    public void finishWithTransition(int enterAnim, int exitAnim) {
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The dialog is created lazily and reused; a call while it is already showing returns without
     * changing its message or cancelable setting.
     */
    public void showLoading(String message, boolean isCancelable) {
        if (!PassportUtils.isActivityAlive(this)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        if (PassportUtils.isEmptyOrNull(message)) {
            message = getString(R.string.psdk_loading_wait);
        }
        // getWindow can return null, so gravity is set only when a window exists.
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(isCancelable);
        // Touching outside never dismisses the dialog, even when it is cancelable with back.
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!PassportUtils.isEmptyOrNull(message)) {
            loadingDialog.updateMessage(message);
        }
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        basePresenter = null;
        presenter = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with no stored callback or with empty arrays, as Android delivers for an
        // interrupted request, are dropped; only the first permission is reported.
        if (permissionCallback != null
                && permissions != null
                && permissions.length > 0
                && grantResults != null
                && grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean shouldNowShowRationale = android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

            // A denial after which the system would no longer show a rationale goes to
            // onPermissionDenied with the before and after flags; a grant, or a denial that still
            // allows a rationale, goes to onPermissionResult with fromSystem true.
            if (!granted && !shouldNowShowRationale) {
                permissionCallback.onPermissionDenied(shouldShowRationale, shouldNowShowRationale);
            } else {
                permissionCallback.onPermissionResult(permissions[0], granted, true);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every plain finish in this activity and its subclasses plays the global slide animation.
        overridePendingTransition(R.anim.slide_in_front_global, R.anim.slide_out_right_global);
    }

    /**
     * With a presenter, shows the wait dialog and refreshes through it, which needs the presenter
     * to be a LoginManager or the cast throws ClassCastException; before onCreate or after
     * onDestroy it just finishes.
     */
    public void requestOrFinish() {
        SessionHandler sessionHandler = getPresenter();
        if (sessionHandler != null) {
            showLoading(getString(R.string.psdk_loading_wait));
            ((LoginManager) sessionHandler).refresh();
        } else {
            finish();
        }
    }

    /**
     * Removes the fragment last passed to setPage, if any; the page field itself is left
     * unchanged.
     */
    public void refreshPage() {
        BaseLiteFragment currentPage = getPage();
        if (currentPage != null) {
            currentPage.removeFragment();
        }
    }


    public BaseLiteFragment getPage() {
        return page;
    }

    public void setPage(BaseLiteFragment page) {
        this.page = page;
    }

    public SessionHandler getPresenter() {
        return presenter;
    }

    /**
     * fromSystem is false when the permission was already granted and true when the answer comes
     * from the system prompt; onPermissionDenied gets the rationale flags from before and after
     * that prompt.
     */
    public interface PermissionCallback {
        void onPermissionResult(String permission, boolean granted, boolean fromSystem);
        void onPermissionDenied(boolean before, boolean after);
    }
}
