/*
 * Drives one-tap phone login for SIM types 1, 2 and 3 in two stages: prefetchMobilePhone asks
 * PassportHelper for the phone number and access code, and fetchMobileNumber (directly or via
 * authorizeMobile) asks for a login token. Each request carries a per-type callback object.
 * Prefetch answers return to onPrefetchResult, and token answers go to notifyMobileLoginCallback
 * or straight to the caller. The caller hears back through Runnables posted on
 * PassportUtils.mainHandler, and LoginSession holds the ticket and access code shared between
 * stages.
 */
package mobile.login.callback;

import android.content.Context;
import android.os.Looper;

import app.account.login.callback.OneKeyLoginPresenter;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.sync.PassportCoreImpl;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.thirdparty.webview.SafeCallbackMarker;

public class MobileLoginManager {
    /**
     * Each case takes a startTime that travels with its callback, so onPrefetchResult can log how
     * long the request took. An unknown simType fails at once with callback.onFail(null) on this
     * thread, unlike the posted results of the other cases.
     */
    public final void prefetchMobilePhone(Context context, int simType, final Callback<JSONObject> callback) {

        switch (simType) {
            case 1: {
                long startTime = System.currentTimeMillis();
                PassportHelper.prefetchMobile(context, new SecurityPhoneCallback(this, callback, startTime));
                break;
            }
            case 2: {
                long startTime = System.currentTimeMillis();
                MobileAccessCodeCallback unicomCallback = new MobileAccessCodeCallback(MobileLoginManager.this, callback, startTime);
                // Types 2 and 3 call their helper directly only on the main looper; from any other
                // thread the call is wrapped in a Runnable and posted to mainHandler, so it starts
                // later. Type 1 has no such check.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    PassportHelper.tryGetUnicomMobile(context, unicomCallback);
                } else {
                    PrefetchBackgroundRunnable backgroundRunnable = new PrefetchBackgroundRunnable(context, unicomCallback);
                    PassportUtils.mainHandler.post(backgroundRunnable);
                }
                break;
            }
            case 3: {
                long startTime = System.currentTimeMillis();
                NumberAccessCodeCallback numberCallback = new NumberAccessCodeCallback(MobileLoginManager.this, callback, startTime);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    PassportHelper.requestCtccPreCode(context, numberCallback);
                } else {
                    PrefetchMainRunnable mainRunnable = new PrefetchMainRunnable(context, numberCallback);
                    PassportUtils.mainHandler.post(mainRunnable);
                }
                break;
            }
            default:
                if (callback != null) {
                    callback.onFail(null);
                }
                break;
        }

    }

    /**
     * Requests a login token for the number, taking startTime just before the request so that
     * notifyMobileLoginCallback logs the token round trip.
     */
    public final void fetchMobileNumber(Context context, int simType, String number, int pageId, SafeCallbackMarker presenter, final Callback callback) {
        switch (simType) {
            case 1: {
                // With pageId 0 and no presenter, nothing is requested and the callback is never
                // called. For example, pageId 0 with a presenter still goes ahead.
                if (pageId != 0 || presenter != null) {

                    long startTime = System.currentTimeMillis();
                    PassportHelper.requestCmccToken(context, new CmccTokenCallback(this, pageId, callback, presenter, startTime));
                }
                break;
            }
            case 2: {
                if (pageId != 0 || presenter != null) {
                    long startTime = System.currentTimeMillis();
                    ResultTokenCallback unicomCallback = new ResultTokenCallback(this, pageId, callback, presenter, startTime);
                    if (Looper.myLooper() == Looper.getMainLooper()) {

                        PassportHelper.requestCuccToken(context, number, unicomCallback);
                    } else {

                        PrefetchWithNumberBackgroundRunnable mainRunnable = new PrefetchWithNumberBackgroundRunnable(context, number, unicomCallback);
                        PassportUtils.mainHandler.post(mainRunnable);
                    }
                }
                break;
            }
            case 3: {
                if (pageId != 0 || presenter != null) {
                    long startTime = System.currentTimeMillis();
                    ResponseTokenCallback responseTokenCallback = new ResponseTokenCallback(this, pageId, callback, presenter, startTime);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        PassportHelper.requestCtccToken(context, number, responseTokenCallback);
                    } else {
                        PrefetchWithNumberRunnable callbackRunnable = new PrefetchWithNumberRunnable(context, number, responseTokenCallback);
                        PassportUtils.mainHandler.post(callbackRunnable);
                    }
                }
                break;
            }
            default:
                // An unknown simType only logs here; unlike prefetchMobilePhone, the callback gets
                // no onFail.
                LogUtil.logFormat("PsdkMobileLogin--->", "none of useful simType");
                break;
        }
    }

    /**
     * Common end of every prefetch: supplier tells which callback called, and a null or empty
     * number means failure. Example: a simType 2 prefetch started 350 ms ago with no number logs
     * 350ms, reports status ("2", "A11"), calls setPrefetchDone(false) and posts
     * FailCallbackRunnable.
     */
    public final void onPrefetchResult(int supplier, String number, int simType, Callback callback, long startTime) {
        LogUtil.logFormat("PsdkMobileLogin--->", "cost time is : " + (System.currentTimeMillis() - startTime) + "ms@prefetchMobilePhone2");

        boolean isPrefetchSuccess = !PassportUtils.isEmptyOrNull(number);
        if (!isPrefetchSuccess) {
            String simTypeStr = String.valueOf(simType);
            String destination = "A11";
            PassportSignHelper.reportStatus(simTypeStr, destination);
        }

        LogUtil.logFormat("PsdkMobileLogin--->", "isPrefetchSuccess is ", isPrefetchSuccess);
        // The simType 3 prefetch (supplier 45073, from NumberAccessCodeCallback) leaves the
        // prefetch-done flag untouched, whatever its outcome.
        if (supplier != 45073) {
            app.login.prefetch.PassportHelper.setPrefetchDone(isPrefetchSuccess);
        }

        if (isPrefetchSuccess) {
            // Stored with a "+86 " prefix, so "13800000000" becomes "+86 13800000000", as ticket, where
            // the one-tap pages show it and the login pages compare it with the saved account. The
            // callback receives the number without the prefix.
            LoginSession.LoginSessionHolder.instance.ticket = "+86 " + number;
            if (callback != null) {
                // Delivery is posted rather than called, so the caller hears back later on
                // mainHandler, after ticket is already set.
                SuccessDeliverRunnable deliverMsgRunnable = new SuccessDeliverRunnable(this, callback, number);
                PassportUtils.mainHandler.post(deliverMsgRunnable);
            }
        } else {
            // prefetch failed: report it through onFail(null)
            if (callback != null) {
                FailCallbackRunnable failCallbackRunnable = new FailCallbackRunnable(this, callback);
                PassportUtils.mainHandler.post(failCallbackRunnable);
            }
        }
    }

    /**
     * Passes a token to the one-tap presenter, even when the token is empty. The presenter must be
     * a OneKeyLoginPresenter or the cast throws ClassCastException, and a null presenter only
     * logs, dropping the token.
     */
    public final void notifyMobileLoginCallback(String token, SafeCallbackMarker presenter, long startTime) {
        LogUtil.logFormat("PsdkMobileLogin--->", System.currentTimeMillis() - startTime + "@mobileAuthorize2");

        LogUtil.logFormat("PsdkMobileLogin--->", "mobileLoginCallback:", PassportUtils.isEmptyOrNull(token) ? "empty token" : "token received");

        if (presenter != null) {
            ((OneKeyLoginPresenter) presenter).oneKeyLogin(token);
        } else {
            LogUtil.logFormat("PsdkMobileLogin--->", "presenter1 = null");
        }
    }

    /**
     * Runs fetchMobileNumber through MobileAuthorizeRunnable on the user store's runInBackground,
     * so this returns before any token request starts. The store must be a PassportCoreImpl for
     * the cast to succeed.
     */
    public void authorizeMobile(Context context, int simType, String number, int pageId, SafeCallbackMarker presenter, Callback callback) {
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new MobileAuthorizeRunnable(this, context, simType, number, pageId,
                presenter, callback));
    }
}
