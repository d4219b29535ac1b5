/*
 * Drives the IM login lifecycle as a singleton: public login, logout, relogin and restart calls
 * queue LoginTask, LogoutTask, ReloginTask and RestartLoopTask on one single-thread executor, so
 * they run one at a time in submission order. The thread-side methods (loginOnThread,
 * reloginOnThread, restart) fill or rebuild login and device data, authenticate through Connector,
 * send a login pingback and fold the Connector result into fewer cases. processLoginResult then
 * maps that result onto a Callback. The shared backoff state (repeat count, per-minute counter,
 * minute start) is read and updated by reloginTime and reset by resetRepeatCount, which also
 * cancels the pending restart loop.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Category;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.manager.BizManager;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.manager.IMPingBackManager;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.LoginException;
import com.iqiyi.hcim.utils.PrefHelper;
import com.iqiyi.hcim.utils.StandardTimeUtils;

import hcim.task.LoginThreadFactory;
import hcim.task.LoginTask;
import hcim.task.ReloginTask;
import hcim.task.LogoutTask;
import hcim.task.RestartLoopTask;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: Login commands
 */

public enum HCLogin {

    INSTANCE;
    /**
     * Tags for negotiate; only WANT_AUTH is passed by negoAndAuth.
     */
    public static final int WANT_AUTH = 0;
    public static final int WANT_NEGO = 1;
    public static final int WANT_TLS = 2;

    /**
     * Starting exponent for the paopao backoff: reloginTime raises it to 0 on its first call,
     * giving a base of 3.7^0 = 1 second.
     */
    public static final int INIT_INTERVAL_POW = -1;

    public Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * All login, logout, relogin and restart tasks share this one thread, so a running task delays
     * every task queued after it.
     */
    public ExecutorService singleThread = Executors.newSingleThreadExecutor(new LoginThreadFactory(this));
    /**
     * Set by asyncRestart; resetRepeatCount cancels it.
     */
    public Future restartFuture;
    /**
     * While true, asyncRestart submits no new restart loop.
     */
    public boolean needToLoopRestart;
    public int autoLoginRepeatCount = INIT_INTERVAL_POW;
    /**
     * Paopao relogins counted since autoLoginMinuteLine; reaching 4 within one minute adds a 30
     * second sleep in reloginTime.
     */
    public int autoLoginCountPerMin;
    public long autoLoginMinuteLine;
    public Random mRandom = new Random();

    public interface Callback {
        void onSuccess();

        void onFailure(ResultCode resultCode);
    }

    public enum ResultCode {
        OK(200),
        TIMEOUT(201),
        AUTH_FAILED(202),
        STATE_ERROR(203),
        OTHER_ERROR(204);

        /**
         * The no-argument constructor is never used by the constants, which all pass a code, so
         * codeValue stays -1 only if it is.
         */
        ResultCode() {
        }

        @Deprecated
        ResultCode(int codeValue) {
            this.codeValue = codeValue;
        }

        public int value() {
            return this.codeValue;
        }

        public int codeValue = -1;
        public String message;

        public String getMessage() {
            return message;
        }

        /**
         * Sets the message on the enum constant itself and returns it so the call can be chained
         * into onFailure.
         */
        public ResultCode setMessage(String message) {
            this.message = message;
            return this;
        }
    }

    HCLogin() {
    }

    public static HCLogin getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String resource) {
        HCPrefUtils.setResource(context, resource);
    }

    /**
     * The future is kept so that a manual login or an okay login result can cancel the loop
     * through resetRepeatCount.
     */
    public void asyncRestart() {
        if (needToLoopRestart) {
            return;
        }
        try {
            restartFuture = singleThread.submit(new RestartLoopTask(this));
        } catch (Throwable e) {
            L.e("HCLogin asyncRestart", e);
        }
    }

    public void login(ImLoginInfo imLoginInfo, ImDevice imDevice, Callback callback) {
        // Only a manual login resets the backoff; auto logins keep the growing delay.
        if (ImLoginInfo.LoginType.manual.equals(imLoginInfo.getLoginType())) {
            resetRepeatCount();
        }
        singleThread.execute(new LoginTask(this, imLoginInfo, imDevice, callback));
    }

    /**
     * The uid and auth token are cleared on the caller's thread, not inside the queued LogoutTask,
     * so a later reloginOnThread finds an empty token unless the legacy "authcookie" preference is
     * set.
     */
    public void logout(Callback callback) {
        singleThread.execute(new LogoutTask(this, callback));

        //clear login info every time when logout
        Context context = HCSDK.INSTANCE.getSDKContext();
        HCPrefUtils.setUid(context, "");
        HCPrefUtils.setAuthToken(context, "");
        L.d("HCLogin logout");
    }

    public void relogin(Callback callback) {
        singleThread.execute(new ReloginTask(this, callback));
    }

    /**
     * Times negoAndAuth with the elapsed-time clock, which does not jump with wall-clock changes,
     * and reports the duration, code, message and mid, and the option's app, in a login pingback
     * before the result is folded.
     */
    private Connector.LoginResult loginImServer(ImLoginInfo imLoginInfo, ImDevice imDevice) {
        long authStart = SystemClock.elapsedRealtime();

        Connector.LoginResult loginResult = negoAndAuth(imLoginInfo, imDevice);

        long authDuration = SystemClock.elapsedRealtime() - authStart;
        boolean tagOkay = shouldPingbackOkay(loginResult);

        String authPostscript = getAuthPostscript(loginResult.getMessage(), loginResult.getMid());
        ImLoginInfo.Option option = imLoginInfo.getOption();
        String app = option != null ? option.app : null;
        IMPingBackManager.INSTANCE.addLoginPingBack(tagOkay,
                authDuration, loginResult.getCode(), authPostscript, app);

        QuillHelper.write("Login result: " + loginResult);
        // A successful-looking result (OK, ALREADY_CONNECTED, NOT_LAST_DEVICE, REPEAT_LOGIN)
        // clears the backoff, so the next paopao relogin starts again at a base of 1 second.
        if (tagOkay) {
            resetRepeatCount();
        }
        // cases are Connector.LoginResult ordinals
        switch (loginResult.ordinal()) {
            // This ordinal becomes SESSION_TIMEOUT with the original code and message copied onto
            // it, which restart's isLoginTimeout then treats as a reason to retry.
            case 2:
                return Connector.LoginResult.SESSION_TIMEOUT
                        .setCode(loginResult.getCode())
                        .setMessage(loginResult.getMessage());
            // This ordinal is reported as plain OK; all others are returned unchanged.
            case 8:
                return Connector.LoginResult.OK;
        }
        return loginResult;
    }

    private Connector.LoginResult negoAndAuth(ImLoginInfo imLoginInfo, ImDevice imDevice) {
        // With the tag fixed at WANT_AUTH, negotiate returns true without calling the server, so
        // authenticate runs straight away.
        int tag = WANT_AUTH;
        if (!negotiate(tag)) {
            return Connector.LoginResult.OTHER_ERROR;
        }
        L.d("HCLogin negoAndAuth, prepare authenticate.");
        Connector.LoginResult loginResult = Connector.INSTANCE.authenticate(imLoginInfo, imDevice);
        return loginResult;
    }

    private boolean negotiate(int tag) {
        boolean result = true;
        switch (tag) {
            case WANT_AUTH:
                break;
            case WANT_TLS:
                L.d("HCLogin negoAndAuth, prepare tls");
                result = Connector.INSTANCE.testTls();
                break;
            case WANT_NEGO:
                L.d("HCLogin negoAndAuth, prepare negotiate");
                result = Connector.INSTANCE.negotiate();
                L.d("HCLogin negoAndAuth, negotiate result: " + result);
                break;
            // Any tag other than the three constants fails negotiation, making negoAndAuth return
            // OTHER_ERROR.
            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean shouldPingbackOkay(Connector.LoginResult loginResult) {
        return Connector.LoginResult.OK.equals(loginResult)
                || Connector.LoginResult.ALREADY_CONNECTED.equals(loginResult)
                || Connector.LoginResult.NOT_LAST_DEVICE.equals(loginResult)
                || Connector.LoginResult.REPEAT_LOGIN.equals(loginResult);
    }

    /**
     * Rebuilds login data from stored preferences instead of taking it from the caller; intended
     * to run on the login thread.
     */
    public final Connector.LoginResult reloginOnThread() {
        if (ConnState.INSTANCE.isInitState()) {
            return Connector.LoginResult.STATE_ERROR.setMessage("Current state is INIT.");
        }

        Context context = HCSDK.INSTANCE.getSDKContext();
        // The stored token is checked first; isCompatibleToken is only consulted when it is empty,
        // and it copies a found legacy token into the auth token preference as a side effect.
        if (TextUtils.isEmpty(HCPrefUtils.getAuthToken(context))
                && !isCompatibleToken(context)) {
            String errorMessage = "auth token is null or empty.";
            L.e("HCLogin reloginOnThread, error: " + errorMessage);
            return Connector.LoginResult.AUTH_FAILED.setMessage(errorMessage);
        }

        // A connection in the other state is moved to state 6002 before logging in again.
        if (ConnState.INSTANCE.isOtherState()) {
            L.e("HCLogin reloginOnThread, other state: "
                    + ConnState.getStateContent(ConnState.INSTANCE.getState()));
            ConnState.INSTANCE.setConnState(6002);
        }

        L.d("reloginOnThread");
        return loginImServer(reloginInfo(), reloginDevice());
    }

    private boolean isCompatibleToken(Context context) {
        String compatibleToken = PrefHelper.getString(context, "authcookie", "");
        if (!TextUtils.isEmpty(compatibleToken)) {
            // update new token
            HCPrefUtils.setAuthToken(context, compatibleToken);
            return true;
        }
        return false;
    }

    /**
     * Fills the caller's ImLoginInfo and ImDevice in place before logging in. Missing account or
     * token raises LoginException and yields AUTH_FAILED with its message; any other exception
     * yields OTHER_ERROR with the exception's simple class name as code.
     */
    public final Connector.LoginResult loginOnThread(ImLoginInfo imLoginInfo, ImDevice imDevice) {
        try {
            checkLoginParams(imLoginInfo);
            fillLoginInfo(imLoginInfo);
            fillDevice(imDevice);
            L.df("HCLogin loginOnThread, %s (%s)",
                    imLoginInfo.getAccount(),
                    imLoginInfo.getClientVersion());

            Connector.LoginResult loginResult = loginImServer(imLoginInfo, imDevice);
            // The result may be replaced by one retry against an updated domain.
            return loginBackup(loginResult, imLoginInfo, imDevice);
        } catch (LoginException e) {
            L.e("HCLogin loginOnThread", e);
            return Connector.LoginResult.AUTH_FAILED.setMessage(e.getMessage());
        } catch (Exception e) {
            L.e("HCLogin loginOnThread", e);
            return Connector.LoginResult.OTHER_ERROR
                    .setCode(e.getClass().getSimpleName())
                    .setMessage(e.getMessage());
        }
    }

    /**
     * Retries a manual login with an updated domain when it failed with a
     * "C" code other than C00003.
     */
    private Connector.LoginResult loginBackup(Connector.LoginResult loginResult,
                                              ImLoginInfo imLoginInfo,
                                              ImDevice imDevice) {
        ImLoginInfo.LoginType loginType = imLoginInfo.getLoginType();
        // Example: a manual login failing with "C00001" retries once if the domain update
        // succeeds; "C00003", an empty code or an auto login return the first result unchanged.
        if (ImLoginInfo.LoginType.manual.equals(loginType)
                && !TextUtils.isEmpty(loginResult.getCode())
                && loginResult.getCode().startsWith("C")
                && !"C00003".equals(loginResult.getCode())) {

            if (DomainManager.getInstance().update()) {
                L.d("loginBackup");
                // The retry's result is returned as is, with no further retry.
                return loginImServer(imLoginInfo, imDevice);
            }
        }
        return loginResult;
    }

    public final void processLoginResult(Connector.LoginResult loginResult, Callback callback) {
        // Without a callback the result is dropped; ordinals not listed below also produce no
        // callback.
        if (null == callback) {
            return;
        }
        // cases are Connector.LoginResult ordinals
        switch (loginResult.ordinal()) {
            // Both of these ordinals count as success.
            case 0:
            case 5:
                L.d("HCLogin processLoginResult, success");
                callback.onSuccess();
                break;
            case 1:
                L.d("HCLogin processLoginResult, timeout");
                callback.onFailure(ResultCode.TIMEOUT.setMessage(loginResult.getMessage()));
                break;
            case 3:
                // The failure message joins code and message, e.g. "C00001 - msg".
                String authFailed = loginResult.getCode() + " - " + loginResult.getMessage();
                L.d("HCLogin processLoginResult, auth failed: " + authFailed);
                callback.onFailure(ResultCode.AUTH_FAILED.setMessage(authFailed));
                break;
            case 4:
                L.d("HCLogin processLoginResult, state error.");
                // The message of this result is set on STATE_ERROR before it is passed on.
                callback.onFailure(ResultCode.STATE_ERROR.setMessage(loginResult.getMessage()));
                break;
            case 10:
                String otherError = loginResult.getCode() + " - " + loginResult.getMessage();
                L.d("HCLogin processLoginResult, other error: " + otherError);
                callback.onFailure(ResultCode.OTHER_ERROR.setMessage(otherError));
                break;
        }
    }

    private boolean isLoginTimeout(Connector.LoginResult loginResult) {
        return Connector.LoginResult.SOCKET_TIMEOUT.equals(loginResult)
                || Connector.LoginResult.SESSION_TIMEOUT.equals(loginResult);
    }

    /**
     * Returns true when the caller should try again, after sleeping the given delay in
     * milliseconds. An empty connector domain returns false at once, with no sleep. An exception
     * keeps whatever needRestart held when it was thrown.
     */
    public final boolean restart(final double delay) {
        L.d("HCLogin restart, begin.");
        boolean needRestart = false;
        try {
            if (TextUtils.isEmpty(DomainManager.getInstance().connector())) {
                return false;
            }

            if (ConnState.INSTANCE.isInitState()) {
                // An existing connection is dropped before a new socket is opened; a failed socket
                // connect asks for a retry.
                if (Connector.INSTANCE.isQimConnected()) {
                    Connector.INSTANCE.disconnect();
                }
                QuillHelper.writeLog("HCLogin, restart, connect socket.");
                needRestart = !Connector.INSTANCE.connectSocket().isSuccess();
            }
            if (ConnState.INSTANCE.isInvalidState()) {
                Connector.INSTANCE.disconnect();
                // Only a timeout result from the relogin asks for a retry; auth or state errors
                // end the restart.
                needRestart = isLoginTimeout(reloginOnThread());
            }
        } catch (Exception e) {
            L.e("HCLogin restart", e);
        }
        if (needRestart) {
            // The delay is logged in seconds, e.g. 1250 ms prints 1.25.
            L.df("HCLogin restart, delay: %.2f needRestart: %s", delay / 1000, needRestart);
            HCTools.sleep((long) delay, TimeUnit.MILLISECONDS);
        }
        return needRestart;
    }

    private void checkLoginParams(ImLoginInfo imLoginInfo) {
        if (TextUtils.isEmpty(imLoginInfo.getAccount())) {
            throw new LoginException("auth account is null or empty.");
        }
        if (TextUtils.isEmpty(imLoginInfo.getToken())) {
            throw new LoginException("auth token is null or empty.");
        }
    }

    /**
     * The client version is always overwritten; the extra JSON is built only when the caller gave
     * no extra and a qypid is configured. A JSONException leaves the extra as it was.
     */
    private void fillLoginInfo(ImLoginInfo imLoginInfo) {
        Context context = HCSDK.INSTANCE.getSDKContext();
        HCConfig config = HCSDK.INSTANCE.getConfig();

        imLoginInfo.setClientVersion(config.getClientVersion());

        if(TextUtils.isEmpty(imLoginInfo.getExtra())
                && !TextUtils.isEmpty(config.getQypid())) {
            try {
                JSONObject extra = new JSONObject();
                extra.put("qypid", config.getQypid());
                extra.put("ts", StandardTimeUtils.getStandardTime());

                ImLoginInfo.Option option=imLoginInfo.getOption();
                if(option!=null){
                    // Zero anonymous or multiterminal values and an empty app are left out of the
                    // JSON.
                    if (option.anonymous != 0) {
                        extra.put("anon", option.anonymous);
                    }
                    if(!TextUtils.isEmpty(option.app)){
                        extra.put("app", option.app);
                    }
                    if (option.multiterminal != 0) {
                        extra.put("mt", option.multiterminal);
                    }
                }

                if(context!=null){
                    extra.put("ip",HCTools.getIpAddress(context));
                }

                String category;
                // A missing or empty category array is sent as an empty string rather than being
                // left out.
                if(config.getCategory()!=null && config.getCategory().length>0){
                    category=Category.toBase64(config.getCategory());
                }else {
                    category="";
                }
                extra.put("category", category);

                String extraStr=extra.toString();
                imLoginInfo.setExtra(extraStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overwrites the device id, platform, model and OS; the device name is left as the caller set
     * it.
     */
    private void fillDevice(ImDevice imDevice) {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        imDevice.setDeviceId(config.getUniqueId());
        imDevice.setPlatform(config.getResource());
        imDevice.setDeviceModel(android.os.Build.MODEL);
        imDevice.setOs("android");
    }

    private ImLoginInfo reloginInfo() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Context context = HCSDK.INSTANCE.getSDKContext();
        String userId = HCPrefUtils.getUid(context);
        String authToken = HCPrefUtils.getAuthToken(context);
        String extra = HCPrefUtils.getQimExtra(context);
        // Marked auto so the login is not treated as manual, and the extra and client version come
        // from stored preferences and config.
        ImLoginInfo imLoginInfo = new ImLoginInfo(userId, authToken, ImLoginInfo.LoginType.auto);
        imLoginInfo.setExtra(extra);
        imLoginInfo.setClientVersion(config.getClientVersion());

        String connState = ConnState.getStateContent(ConnState.INSTANCE.getState());
        L.df("HCLogin reloginOnThread QIM, userId: %s, state: %s, extra: %s",
                imLoginInfo.getAccount(), connState, imLoginInfo.getExtra());
        return imLoginInfo;
    }


    /**
     * Unlike fillDevice, this also sets the device name, taken from stored preferences.
     */
    private ImDevice reloginDevice() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        String deviceName = HCPrefUtils.getDeviceName(HCSDK.INSTANCE.getSDKContext());
        ImDevice imDevice = new ImDevice();
        imDevice.setDeviceId(config.getUniqueId());
        imDevice.setPlatform(config.getResource());
        imDevice.setDeviceName(deviceName);
        imDevice.setDeviceModel(android.os.Build.MODEL);
        imDevice.setOs("android");
        return imDevice;
    }

    /**
     * Builds {"info": msg, "mid": mid} for the pingback; on a JSONException the keys added so far
     * are still returned.
     */
    public String getAuthPostscript(String msg, String mid) {
        JSONObject postscript = new JSONObject();
        try {
            postscript.put("info", msg);
            postscript.put("mid", mid);
        } catch (JSONException e) {
            L.e("HCTools getAuthPostscript", e);
        }
        return postscript.toString();
    }

    /**
     * Returns a delay in milliseconds. Outside paopao it is a fixed 800 when in the foreground or
     * 3000 in the background. For paopao it backs off exponentially with jitter.
     */
    public final double reloginTime(){
        if (!BizManager.getInstance().isPaopao()) {
            if (HCTools.isRunningForeground(HCSDK.INSTANCE.getSDKContext())) {
                // unit: ms
                return 800;
            } else {
                // unit: ms
                return 3000;
            }
        }

        // The exponent goes -1, 0, 1, 2, 3, 4 and then stays at 4, so the base never exceeds
        // 3.7^4, about 187.4 seconds.
        if(autoLoginRepeatCount<4){
            autoLoginRepeatCount+=1;
        }
        long current= SystemClock.elapsedRealtime();
        // Calls within one minute of the window start are counted; from the fourth such call on,
        // each call first sleeps 30 seconds on the calling thread. A call after the window ends
        // starts a new window with a count of 1.
        if(current-autoLoginMinuteLine<= TimeUnit.MINUTES.toMillis(1)){
            autoLoginCountPerMin++;
            if(autoLoginCountPerMin>=4){
                HCTools.sleep(30,TimeUnit.SECONDS);
                L.d("HCLogin reloginTime, silence xxx");
            }
        }else {
            autoLoginMinuteLine=current;
            autoLoginCountPerMin=1;
        }
        double base=Math.pow(3.7, autoLoginRepeatCount);
        // The jitter is a random value in [0, base/2), so for example base 13.69 (exponent 2)
        // gives a delay between 13.69 and about 20.5 seconds.
        double delay=base+Math.abs(mRandom.nextInt()+mRandom.nextDouble())%(base/2);
        L.df("HCLogin reloginTime, result: %.2f sec",delay);
        return delay*1000;
    }

    public void resetRepeatCount() {
        // With no restart loop ever submitted, the exponent is left as it is.
        if (restartFuture != null) {
            autoLoginRepeatCount = INIT_INTERVAL_POW;
            restartFuture.cancel(true);
        }
    }

}
