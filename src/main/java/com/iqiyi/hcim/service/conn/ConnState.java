/*
 * Tracks the IM login and connection state as one of four int codes, persisted through HCPrefUtils
 * and mirrored in connStateCache. initConnState must supply a Context first. Until then
 * getConnState reports INIT whatever setConnState was given, because writes skip the preference
 * without a context and reads come from the preference, not the cache. Login, logout, ping and
 * socket events move the state and send local broadcasts. onLoginSuccess also stores credentials
 * and device data and initializes the receiver, sender, pingback and heartbeat before telling the
 * optional listener. Network loss, ping failure and socket errors downgrade to INVALID only from
 * VALID.
 */
package com.iqiyi.hcim.service.conn;

import android.content.Context;
import android.os.SystemClock;

import com.iqiyi.hcim.core.im.HCReceiver;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.IMPingBackManager;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.utils.BroadcastUtils;
import com.iqiyi.hcim.utils.HCPrefUtils;

public enum ConnState implements ConnStateInterface {
    INSTANCE;

    /*************** 状态常量定义 ***************/

    public static final int INIT = 6000;
    public static final int VALID = 6001;
    public static final int INVALID = 6002;
    public static final int READY = 6003;

    public interface ConnStateListener {
        void onLoginSuccess(ImLoginInfo imLoginInfo, ImDevice imDevice);

        void onLoginIncorrect();

        void onLogout();
    }

    /*************** fields ***************/

    public int connStateCache;
    public Context context;
    public ConnStateListener listener;

    ConnState() {
        connStateCache = ConnState.INIT;
    }

    /*************** public methods ***************/

    public static ConnState getInstance() {
        return INSTANCE;
    }

    /**
     * context是全局单例模式下的必传参数
     */
    public static void initConnState(Context c) {
        // The first non-null context wins, and later calls are ignored, so a different context
        // cannot replace it.
        if (INSTANCE.context == null)
            INSTANCE.context = c;
    }

    public static String getStateContent(int state) {
        switch (state) {
            case INIT:
                return "INIT";
            case VALID:
                return "VALID";
            case INVALID:
                return "INVALID";
            case READY:
                return "READY";
            default:
                // Unknown codes are rendered as their decimal value, e.g. 6004 gives "6004".
                return "" + state;
        }
    }

    public int getConnState() {
        // Reads the persisted value, not connStateCache, so the two can differ. For example,
        // setConnState(VALID) before initConnState leaves the cache at VALID while this returns
        // INIT.
        if (context == null)
            return INIT;
        else
            return HCPrefUtils.getConnState(context);
    }

    public int getConnStateCache() {
        return connStateCache;
    }

    @Override
    public int getState() {
        return getConnState();
    }

    public boolean isInitState() {
        return getConnState() == INIT;
    }

    public boolean isInvalidState() {
        return getConnState() == INVALID;
    }

    public boolean isOtherState() {
        int state = getConnState();
        // True for READY and for any code outside the four constants.
        return state != INIT && state != VALID && state != INVALID;
    }

    public boolean isValidState() {
        return getConnState() == VALID;
    }

    @Override
    public void onAlreadyLoggedIn() {
        QuillHelper.write("ConnState onAlreadyLoggedIn");

        // Unlike onLoginSuccess, this only marks the state VALID and broadcasts. No credentials
        // are stored and no components are initialized.
        setConnState(VALID);
        BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.login");
    }

    @Override
    public void onLoginIncorrect() {
        QuillHelper.write("ConnState onLoginIncorrect");

        setConnState(INIT);
        // Uid and token are reset to empty strings rather than removed, so their getters return ""
        // afterwards.
        HCPrefUtils.setUid(context, "");
        HCPrefUtils.setAuthToken(context, "");
        BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.login.incorrect");

        if (listener != null)
            listener.onLoginIncorrect();
    }

    @Override
    public void onLoginSuccess(ImLoginInfo imLoginInfo, ImDevice imDevice) {
        QuillHelper.write("ConnState onLoginSuccess");

        String uid = imLoginInfo.getAccount();

        HCPrefUtils.setUid(context, uid);
        HCPrefUtils.setAuthToken(context, imLoginInfo.getToken());
        HCPrefUtils.setQimExtra(context, imLoginInfo.getExtra());

        HCPrefUtils.setResource(context, imDevice.getPlatform());
        HCPrefUtils.setDeviceName(context, imDevice.getDeviceName());

        // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so later
        // durations measured against it stay consistent.
        HCPrefUtils.setConnectStartTime(context, SystemClock.elapsedRealtime());

        IMPingBackManager.INSTANCE.init(uid);
        HCReceiver.INSTANCE.initReceiver();
        HCSender.INSTANCE.initMessageQueue();
        HeartbeatState.onLoginSuccess();

        // The state is persisted before the broadcast, so receivers that query getConnState on the
        // login action already see VALID.
        setConnState(VALID);
        BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.login");

        if (listener != null)
            listener.onLoginSuccess(imLoginInfo, imDevice);
    }

    @Override
    public void onLoginTimeout() {
        QuillHelper.write("ConnState onLoginTimeout");

        int state = getState();
        // A timeout moves INIT, VALID or READY to INVALID and broadcasts. If the state is already
        // INVALID, or is an unknown code, nothing changes and no broadcast is sent.
        boolean ok = state == INIT || state == VALID || state == READY;

        if (ok) {
            setConnState(INVALID);
            BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.login.timeout");
        }
    }

    @Override
    public void onLogout() {
        QuillHelper.write("ConnState onLogout");

        setConnState(INIT);
        HCPrefUtils.setUid(context, "");
        HCPrefUtils.setAuthToken(context, "");
        BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.logout");

        if (listener != null)
            listener.onLogout();
    }

    @Override
    public void onNetworkDisconnected() {
        QuillHelper.write("ConnState onNetworkDisconnected");

        if (getState() == VALID)
            setConnState(INVALID);
    }

    @Override
    public void onPingFailure() {
        QuillHelper.write("ConnState onPingFailure");

        if (getState() == VALID)
            setConnState(INVALID);

        // Without a context the broadcast is skipped, but the VALID-to-INVALID downgrade above
        // still updates the cache.
        if (context != null)
            BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.connect.ping.timeout");
    }

    @Override
    public void onPingSuccess() {
        QuillHelper.write("ConnState onPingSuccess");

        if (context != null)
            BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.connect.ping.success");
    }

    @Override
    public void onSocketClosedOnError() {
        QuillHelper.write("ConnState onSocketClosedOnError");

        if (getState() == VALID)
            setConnState(INVALID);
    }

    /**
     * The preference is written only when a context is set, while the cache is always updated.
     */
    public void setConnState(int state) {
        if (context != null)
            HCPrefUtils.setConnState(context, state);

        connStateCache = state;
    }

    public void setConnStateListener(ConnStateListener l) {
        listener = l;
    }

    /**
     * Same VALID-only downgrade as onNetworkDisconnected and onSocketClosedOnError, without the
     * log write.
     */
    public void setInvalid() {
        if (getState() == VALID)
            setConnState(INVALID);
    }
}
