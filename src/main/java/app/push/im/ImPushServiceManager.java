/*
 * Keeps one long-lived push connection for the app and routes every message that arrives on it.
 * Startup runs from selfStartWork or startWork: the socket callback is registered, then connect
 * starts a background ConnectTask. connectImPush sends the connect request and waits on
 * connectLock until onMsgArrived handles the connect response, sets mConnect and wakes it.
 * onMsgArrived decodes each frame as an ImMessage and branches on its element case. It sends acks,
 * drops duplicates through the message filter, then hands the payload to DualPushManager,
 * dispatchMsg, ResponseDispatcher or the IM signal callback. State is shared through static fields
 * (mContext, mStart, mConnect), so every entry point first checks that the weak context is still
 * alive.
 */
package app.push.im;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.common.util.AppUtilsKt;
import app.log2.PushLogger;
import sdk.kit.push.protocol.nano.ConnectResponse;
import sdk.kit.push.protocol.nano.DualPushMessage;
import sdk.kit.push.protocol.nano.DualPushResponse;
import sdk.kit.push.protocol.nano.GatewayResponse;
import sdk.kit.push.protocol.nano.ImMessage;
import sdk.kit.push.protocol.nano.PushConnectInfo;
import sdk.kit.push.protocol.nano.PushMessage;
import e.k.k.push.dual.DualPushManager;
import app.kepler.message.KeplerExtMessage;
import lib.push.core.ext.PushExtManager;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.SocketBinder;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.pushservice.PushType;

import norlevex.NorleVexManager;
import net.norvolix.ResponseDispatcher;
import push.PushSdkConfig;
import push.filter.MessageFilterManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImPushServiceManager {

    /**
     * Eagerly created singleton. The static start/stop methods act only on this instance.
     */
    public static ImPushServiceManager instance = new ImPushServiceManager();
    /**
     * Replaced with a new DualPushManager on every connect response, whatever its code. Also
     * created lazily when a dual push message arrives first. Stays null until one of those
     * happens, and case 9 drops responses while it is null.
     */
    public DualPushManager messageHandler;
    /**
     * Sends the connect request and the acks. It is also passed to every DualPushManager this
     * class creates, so both share one sender.
     */
    public PushMessageSender pushCallback = new PushMessageSender();
    /**
     * Monitor shared by connectImPush, which waits on it, and the case-3 branch of onMsgArrived,
     * which notifies it. Both must use this same object or the waiter only wakes on its timeout.
     */
    public final Object connectLock = new Object();
    /**
     * Only read and written inside the synchronized start/stop methods. Non-null means a retry
     * schedule is active.
     */
    public Timer tryConnectTimer = null;

    /**
     * Time in milliseconds of the last connect that passed the throttle. Zero means no connect
     * yet, which disables the 10-second check.
     */
    public long latestConnectTime = 0L;

    /**
     * While true, connect returns at once. stopWork and selfStartWork(flag = true) clear it.
     */
    public static boolean mStart = false;
    /**
     * Held weakly so the manager does not keep the context alive. Every use calls get() and treats
     * null as "not ready".
     */
    public static WeakReference<Context> mContext = new WeakReference<>(null);

    // 长连接是否成功连接服务器
    public static boolean mConnect = false;

    /**
     * Gates the debug broadcast of every decoded message in onMsgArrived. This static field is
     * separate from the notificationEnabled field that dispatchMsg writes on NorleVexManager.
     */
    public static boolean notificationEnabled = false;

    /**
     * Bound to this instance. It is added to and removed from SocketBinder by setPushCallback and
     * resetPushCallback.
     */
    public SocketBinder.Callback socketCallback = new SocketCallback(this);

    /**
     * Called from stopWork so socket events stop reaching this manager after work is stopped.
     */
    public final void resetPushCallback() {
        PushLogger.logDebugWithTag("ImPushServiceManager","resetPushCallback");
        SocketBinder.INSTANCE.removeCallback(socketCallback);
    }

    public final void setPushCallback() {
        PushLogger.logDebugWithTag("ImPushServiceManager","setPushCallback");
        SocketBinder.INSTANCE.addCallback(socketCallback);
    }

    /**
     * Returns false at once if there is no context, no HCSDK config or no unique id, because the
     * connect message is then never sent.
     */
    public final boolean connectImPush() {
        boolean isConnect = false;
        // mConnect is cleared before the connect message is sent, so a success response handled
        // at any time after this line can make the method return true.
        mConnect = false;
        if (mContext.get() != null && HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null) {
            // The stored message id, which dispatchMsg raises whenever a higher global message id
            // arrives, is sent with the connect request.
            long msgID = AppUtilsKt.getMsgId(mContext.get());
            int netType = getNetType(mContext.get());
            String appVer = AppUtilsKt.getAppVer(mContext.get());
            String uid = HCPrefUtils.getUid(mContext.get());
            // the push device id is the IM token (app id + unique id), as connect and onMsgArrived name it
            isConnect = pushCallback.sendConnectMessage(uid,
                    String.valueOf(AppUtilsKt.getAppId(mContext.get())),
                    AppUtilsKt.getImToken(mContext.get()),
                    PushSdkConfig.pushConfig.platform,
                    appVer,
                    21,
                    netType,
                    msgID,
                    null);

        }

        PushLogger.logDebugWithTag("ImPushServiceManager","connectImPush result = " + isConnect);

        // A false result from sendConnectMessage skips the wait entirely and the method returns
        // false.
        if (isConnect) {
            try {
                synchronized (connectLock) {

                    // Unless mConnect is already set, blocks the calling thread for up to 10
                    // seconds until the connect response (element case 3, code "A00000") sets
                    // mConnect and calls notifyAll. It returns true only if that response arrives
                    // in time; otherwise, including on interruption, it returns false.
                    if (!mConnect) {
                        connectLock.wait(10 * 1000);
                    }
                }

                PushLogger.logDebugWithTag("ImPushServiceManager","connectImPush mConnect = " + mConnect);

                // After a wait that timed out, mConnect is still false and the method falls
                // through to return false.
                if (mConnect) {
                    return true;
                }
            } catch (Exception e) {
                PushLogger.logDebugWithTag("ImPushServiceManager","connectImPush Exception = " + e);
                e.printStackTrace();
            }
        }

        return false;
    }

    // Network type code sent with the connect message: 1 wifi, 2 3G, 3 4G, 4 default, 5 ethernet, 6 5G.
    private static int getNetType(Context context) {
        if (context == null) {
            return 4;
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return 4;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            // With no active network the code falls back to 4, the same value used when no context
            // or ConnectivityManager is available.
            PushLogger.logDebugWithTag("NetUtils", "networkInfo == null return GPRS type");
            return 4;
        }
        int type = activeNetworkInfo.getType();
        // Type 1 is ConnectivityManager.TYPE_WIFI and type 9 is TYPE_ETHERNET. Both are decided
        // before the mobile subtype is read.
        if (type == 1) {
            return 1;
        }
        if (type == 9) {
            return 5;
        }
        int subtype = activeNetworkInfo.getSubtype();
        // Subtype 20 is TelephonyManager.NETWORK_TYPE_NR, checked before the switch so it maps to
        // 6.
        if (subtype == 20) {
            return 6;
        }
        // The listed subtypes are the UMTS/EVDO/HSPA family, mapped to 2. Subtype 13
        // (NETWORK_TYPE_LTE) maps to 3, and anything else, including 2G, maps to 4.
        switch (subtype) {
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 2;
            case 13:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * Checks the start flag, a live context, a non-empty IM token and a positive app id, in that
     * order. It then throttles and runs the actual connect on a new thread, so it never blocks the
     * caller.
     */
    public final void connect(boolean selfStart) {
        if (mStart) {
            PushLogger.logDebugWithTag("ImPushServiceManager","connect mStart true");
            return;
        }
        if(mContext.get() == null)
            return;
        String deviceId = AppUtilsKt.getImToken(mContext.get());
        int appId = AppUtilsKt.getAppId(mContext.get());

        PushLogger.logDebugWithTag("ImPushServiceManager","connect  deviceId = " + deviceId + " appId = " + appId);

        if (TextUtils.isEmpty(deviceId) || appId <= 0 ) {
            return;
        }

        long currentTimeMilliSecond = System.currentTimeMillis();

        PushLogger.logDebugWithTag("ImPushServiceManager","connect isSelfStart = " + selfStart + " latestConnectTime = " + latestConnectTime + " currentTimeMilliSecond = " + currentTimeMilliSecond);

        // Self-started connects within 10 seconds of the last connect are skipped
        if(selfStart && latestConnectTime > 0 && (latestConnectTime + 10 * 1000)>currentTimeMilliSecond){
            PushLogger.logDebugWithTag("ImPushServiceManager","connect frequently, ignore this");
            return;
        }
        // The timestamp is updated before the thread starts. A failed attempt therefore still
        // throttles self-started retries for 10 seconds.
        latestConnectTime = currentTimeMilliSecond;

        Thread connectTask = new Thread(new ConnectTask(this, deviceId, appId), "im-push-connect");
        connectTask.start();
    }

    /**
     * Synchronized on the class, like startWork and selfStartWork, so start and stop never
     * interleave. It clears mStart and unregisters the socket callback but does not cancel
     * tryConnectTimer.
     */
    public static synchronized void stopWork() {
        PushLogger.logDebugWithTag("ImPushServiceManager","stopWork");
        mStart = false;
        instance.resetPushCallback();
    }

    /**
     * Registers the socket callback before connect, so callbacks for the new connection reach this
     * manager. Nothing happens unless the IM token is non-empty and the app id is positive.
     */
    public static synchronized void startWork(boolean selfStart) {
        PushLogger.logDebugWithTag("ImPushServiceManager","startWork");
        if(mContext != null && mContext.get() != null){
            if (!TextUtils.isEmpty(AppUtilsKt.getImToken(mContext.get()))
                    && AppUtilsKt.getAppId(mContext.get()) > 0) {
                instance.setPushCallback();
                instance.connect(selfStart);
            }
        }else{
            PushLogger.logDebugWithTag("ImPushServiceManager","startWork error mContext = null");
        }
    }

    /**
     * Entry point that also stores the context. flag reports a connected socket and clears mStart
     * so connect is not skipped. isImmediate is passed through as startWork's selfStart.
     */
    public static synchronized void selfStartWork(Context context, boolean flag, boolean isImmediate) {
        try {
            if(context == null){
                PushLogger.logDebugWithTag("ImPushServiceManager","selfStartWork error context = null");
                return;
            }

            // Each call replaces the weak reference, so the last caller's context is used from
            // then on.
            mContext = new WeakReference<>(context);

            boolean isPushEnable = AppUtilsKt.getAllowQiyiPush(context);
            PushLogger.logDebugWithTag("ImPushServiceManager","selfStartWork mStart = " + mStart + " socketConnected = " + flag + " allowQiyiPush = " + isPushEnable);
            if (flag) {
                mStart = false;
            }

            //判断是否允许连接
            if (isPushEnable) {
                startWork(isImmediate);
            }

        } catch (Throwable th){
            PushLogger.logDebug("selfStartWork e = " + th);
        }
    }

    /**
     * Stores the context, then initialises HCSDK push only when its config carries a unique id.
     * Without one the call just logs.
     */
    public static synchronized void initImService(Context context) {

        if(context == null) {
            PushLogger.logDebugWithTag("ImPushServiceManager","initImService context == null");
            return;
        }
        mContext = new WeakReference<>(context);

        if (HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null) {

            HCSDK.INSTANCE.initPush(context, HCSDK.INSTANCE.getConfig());

        } else {
            PushLogger.logDebugWithTag("ImPushServiceManager","HCConfig deviceId == null");
        }
    }

    // Does nothing.
    public static void printLog(String message) {}

    /**
     * Idempotent while a timer exists: a second call returns until stopTryConnectTask clears the
     * field.
     */
    public final synchronized void startTryConnectTask(boolean selfStart, String deviceId, int appId) {
        if (tryConnectTimer != null) {
            return;
        }

        PushLogger.logDebugWithTag("ImPushServiceManager","startTryConnectTask");

        TimerTask tryConnectTask = new TryConnectTask(this, deviceId, appId);
        tryConnectTimer = new Timer();
        long delay = 0;
        // A self-started schedule waits five minutes before its first attempt; otherwise the first
        // TryConnectTask runs immediately.
        if (selfStart) {
            delay = 5 * 60 * 1000;
        }

        // Timer.schedule with a period repeats with fixed delay every 5 * 60 * 1000 = 300,000 ms
        // until the timer is cancelled.
        tryConnectTimer.schedule(tryConnectTask, delay, 5 * 60 * 1000);
    }

    public final synchronized void stopTryConnectTask() {
        if (tryConnectTimer == null) {
            return;
        }

        try {
            PushLogger.logDebugWithTag("ImPushServiceManager","stopTryConnectTask");
            // Timer.cancel discards all scheduled tasks and ends the timer thread. A failure here
            // is ignored so the field is still cleared.
            tryConnectTimer.cancel();
        } catch (Exception e) {

        }

        // Clearing the field lets the next startTryConnectTask build a new Timer, because a
        // cancelled Timer cannot be reused.
        tryConnectTimer = null;
    }

    /**
     * args is only used by the gateway branch, where it is passed to ResponseDispatcher with the
     * response.
     */
    public final void onMsgArrived(byte[] msgBody, long[] args) {
        ImMessage oneMessage;
        if (msgBody == null || msgBody.length == 0) {
            QuillHelper.writeLog("[Exception] onMsgArrived: msg empty");
            return;
        }
        // Messages are discarded until a context and an HCSDK unique id exist, because acks and
        // filtering need both.
        if (mContext.get() == null
                || HCSDK.INSTANCE.getConfig() == null
                || HCSDK.INSTANCE.getConfig().getUniqueId() == null) {
            QuillHelper.writeLog("[Exception] onMsgArrived: msg empty");
            return;
        }

        // deviceId is the IM token and deviceId2 the HCSDK unique id. Both are sent with every
        // ack.
        String deviceId = AppUtilsKt.getImToken(mContext.get());
        String deviceId2 = HCSDK.INSTANCE.getConfig().getUniqueId();


        try {
            oneMessage = ImMessage.parseFrom(msgBody);

            String message = "onMsgArrived oneMessage = " + oneMessage.toString();
            // Debug path: the decoded message is broadcast with a millisecond timestamp under a
            // test action before normal handling.
            if(notificationEnabled) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                Intent intent = new Intent("com.iqiyi.sdk.android.test.action.MESSAGE");
                intent.putExtra("message", "\n\n" + date + "\n" + message + "\n");

                mContext.get().sendBroadcast(intent);

            }

            long msgID;
            long createTime;
            long netTime;
            String appId;
            String content;
            boolean isInstance;
            boolean highPriority;
            int bid;
            int msgType;

            // Handles six element cases (3, 4, 9, 10, 12, 13); any other case returns without
            // action.
            switch (oneMessage.getElementCase()) {
                case 3:
                    // 长连接响应
                    ConnectResponse connectResponse = oneMessage.getPushConnectResp();
                    message = "onMsgArrived oneMessage = " + oneMessage.toString();
                    QuillHelper.writeLog("onMsgArrived: [push_connect_resp] " + message);
                    String code = "";
                    if (connectResponse != null) {
                        code = connectResponse.code;
                    }

                    // The handler is recreated here even when the code is not "A00000", which
                    // drops any state the previous handler held.
                    messageHandler = new DualPushManager(mContext.get(), pushCallback);
                    if (TextUtils.equals("A00000", code)) {
                        // mConnect is set before the lock is taken and notifyAll runs. A woken
                        // waiter therefore reads true, and a waiter that has not started waiting
                        // yet skips the wait.
                        mConnect = true;

                        synchronized (connectLock) {
                            connectLock.notifyAll();
                        }
                        messageHandler.onSocketConnect();
                    } else {
                        PushLogger.logDebugWithTag("ImPushServiceManager","code: " + code + " message: " + connectResponse.message);
                    }

                    break;
                // Response to a dual push message. The full message is looked up by msgId from the
                // handler rather than read from this frame.
                case 9:
                    DualPushResponse dualPushResponse = oneMessage.getDualPushResp();
                    PushLogger.logDebugWithTag("ImPushServiceManager","onMsgArrived oneMessage = " + oneMessage.toString());
                    QuillHelper.writeLog(
                            "onMsgArrived: [dual_push_resp] " + dualPushResponse.msgId);

                    if (messageHandler != null) {
                        DualPushMessage dualPushMessage = messageHandler.loadMessage(dualPushResponse.msgId);
                        String messageId = AppUtilsKt.joinIdWithSuffix(dualPushMessage.msgId, dualPushMessage.suffix);
                        // Filtering uses msgId plus suffix, so a copy already seen on another
                        // channel is dropped before dispatch.
                        if (filterMessage(messageId)) {
                            L.d("[FILTER] true 2: " + messageId);
                            return;
                        }
                        if (dualPushResponse.needDispatch) {
                            msgID = dualPushMessage.msgId;
                            // In this branch the message content is carried in the local named
                            // appId and dispatched as the content argument.
                            appId = dualPushMessage.content;
                            netTime = dualPushMessage.netTime;
                            createTime = dualPushMessage.createTime;
                            isInstance = dualPushMessage.isInstance;
                            highPriority = dualPushMessage.highPriority;
                            bid = dualPushMessage.appId;
                            dispatchMsg(msgID, bid, appId, netTime, createTime, isInstance, highPriority);
                        }
                        // The id is stored after an optional dispatch, so later copies are
                        // filtered. onDualResponse is then told the response was handled.
                        storeMessage(messageId);
                        messageHandler.onDualResponse(dualPushResponse.msgId);
                    } else {
                        return;
                    }
                    break;
                case 12:
                    GatewayResponse response = oneMessage.getGatewayResponse();

                    QuillHelper.writeLog("onMsgArrived: [gateway_response] " + msgBody.length + ", " + response.requestId);

                    ResponseDispatcher.dispatch(response, args);
                    break;
                // Dual push message. A msgType 1 message is acked before filtering, so duplicates
                // are still acknowledged.
                case 10:
                    DualPushMessage dualPushMessage = oneMessage.getDualPushMessage();
                    PushLogger.logDebugWithTag("ImPushServiceManager","onMsgArrived oneMessage = " + oneMessage.toString());
                    QuillHelper.writeLog("onMsgArrived: [dual_push_message] " + dualPushMessage.msgId + "-" + dualPushMessage.suffix);

                    msgID = dualPushMessage.msgId;
                    msgType = dualPushMessage.msgType;
                    if (msgType == 1) {
                        String uid = null;
                        if (mContext.get() != null) {
                            uid = HCPrefUtils.getUid(mContext.get());
                        }
                        pushCallback.sendPushAck(deviceId, msgID, uid, deviceId2);
                    }
                    String dualMessageId = AppUtilsKt.joinIdWithSuffix(dualPushMessage.msgId, dualPushMessage.suffix);
                    if (filterMessage(dualMessageId)) {
                        L.d("[FILTER] true 1：" + dualMessageId);
                        return;
                    }
                    // Lazily creates the handler if no connect response has arrived yet. That lets
                    // a message arriving first still be handled.
                    if (messageHandler == null) {
                        messageHandler = new DualPushManager(mContext.get(), pushCallback);
                    }
                    messageHandler.onReceivePushMessage(dualPushMessage, msgBody);

                    break;
                // Plain push message. Its id uses an empty suffix, acked for msgType 1 before the
                // duplicate check.
                case 4:
                    PushMessage pushMessage = oneMessage.getPushMessage();
                    PushLogger.logDebugWithTag("ImPushServiceManager","onMsgArrived oneMessage = " + oneMessage.toString());
                    QuillHelper.writeLog("onMsgArrived: [push_message] " + pushMessage.msgId + "-" + pushMessage.suffix);

                    msgID = pushMessage.msgId;
                    netTime = pushMessage.netTime;
                    createTime = pushMessage.createTime;
                    msgType = pushMessage.msgType;
                    bid = pushMessage.appId;
                    content = pushMessage.content;
                    isInstance = pushMessage.isInstance;
                    highPriority = pushMessage.highPriority;
                    if (msgType == 1) {
                        String uid = HCPrefUtils.getUid(mContext.get());
                        pushCallback.sendPushAck(deviceId, msgID, uid, deviceId2);
                    }
                    String pushMessageId = AppUtilsKt.joinIdWithSuffix(pushMessage.msgId, "");
                    if (filterMessage(pushMessageId)) {
                        return;
                    }
                    // Storing follows dispatch. If dispatchMsg throws, the outer catch logs it and
                    // the id is not saved, so a later copy can be delivered again.
                    dispatchMsg(msgID, bid, content, netTime, createTime, isInstance, highPriority);
                    storeMessage(pushMessageId);
                    break;
                case 13:
                    PushConnectInfo signal = oneMessage.getSignal();
                    message = "onMsgArrived oneMessage = " + oneMessage.toString();
                    PushLogger.logDebugWithTag("ImPushServiceManager",message);
                    QuillHelper.writeLog("onMsgArrived: [deviceId-signal] " + signal.messageId);

                    // send runs for every signal, before the device id check, so it also
                    // sees signals meant for other devices.
                    new PushMessageConverter().send(signal);

                    SignalMessage signalMessage = toSignalMessage(signal);
                    // Signals for another device id stop here. Those that match go to log upload
                    // when the bid is "AresDevLogUpload" and otherwise to the IM binder callback,
                    // if one is set.
                    if (!signal.deviceId.equals(NorleVexManager.INSTANCE.getUniqueId2())) {
                        return;
                    }
                    if (signalMessage.getBid().equals("AresDevLogUpload")) {
                        QuillHelper.uploadLog(signalMessage.getContent());
                        break;
                    }
                    IMBinder.ImCallback callback = IMService.getImBinder().getImCallback();
                    if (callback != null) {
                        callback.onSignalReceive(signalMessage);
                        break;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            QuillHelper.writeLog(
                    "[Exception] onMsgArrived InvalidProtocolBufferNanoException e = " + e);
        } catch (Exception e) {
            QuillHelper.writeLog("[Exception] onMsgArrived e = " + e);
        }
    }

    /**
     * Returns true, meaning drop the message, when no context is available. Otherwise the filter
     * decides from ids saved earlier by storeMessage.
     */
    public final boolean filterMessage(String messageId) {
        if (mContext.get() == null) {
            PushLogger.logDebugWithTag("ImPushServiceManager","filterMessage error pushId = " + messageId);
            return true;
        }

        return MessageFilterManager.Holder.INSTANCE.filterMessage(mContext.get(), messageId);
    }

    /**
     * Drops empty content and refreshes the notification flag from preferences (default true). It
     * may raise the stored global message id, tries the content as a KeplerExtMessage, and only
     * otherwise broadcasts it as a TIGASE push.
     */
    public final void dispatchMsg(long msgID, int bid, String content, long netTime,
            long createTime, boolean isInstance, boolean highPriority) {
        PushLogger.logDebugWithTag("ImPushServiceManager","dispatchMsg appId = " + bid + " message " + content + " msgID " + msgID + " netTime = " + netTime);
        if (TextUtils.isEmpty(content)) {
            PushLogger.logDebugWithTag("ImPushServiceManager","dispatchMsg message null");
            return;
        }
        NorleVexManager norleVexManager = NorleVexManager.INSTANCE;
        Context context = norleVexManager.contextRef.get();
        boolean notificationEnable;
        if (context == null) {
            PushLogger.logDebugWithTag("QiyiPrefUtils", "getPlatform error context = null");
            // Without a context, notifications default to enabled. The value is written to
            // NorleVexManager before the context check below returns.
            notificationEnable = true;
        } else {
            notificationEnable = AppUtilsKt.getPrefBoolean(context, "notification_enable", true);
        }
        norleVexManager.notificationEnabled = notificationEnable;
        if (norleVexManager.contextRef.get() == null) {
            return;
        }
        boolean hasPec = false;
        // Bits 4-7 of the message id equal to 6 mark a global message
        if ((int) ((msgID & 0xf0L) >> 4 & 0xfL) == 6) {
            PushLogger.logFormatted("NorleVex", "dispatchMsg, msgId(%s) is a global message", Long.valueOf(msgID));
            // Only a larger global id overwrites the stored one, so the value sent on the next
            // connect never decreases here.
            if (msgID > AppUtilsKt.getMsgId(norleVexManager.contextRef.get())) {
                PushLogger.logDebugWithTag("NorleVex", "update the global msgID in SP");
                AppUtilsKt.setMsgId(norleVexManager.contextRef.get(), msgID);
            }
        }
        Context extContext = norleVexManager.contextRef.get();
        boolean handledByExt;
        // A content that does not parse, or whose handling throws, counts as not handled by the
        // extension path.
        try {
            KeplerExtMessage ext = KeplerExtMessage.parse(content);
            if (ext != null) {
                PushLogger.logDebugWithTag("PushExtManager", "processMessage, ext:" + ext);
                PushExtManager.handleMessage(extContext, ext);
                if (PushExtManager.extCallback != null) {
                    PushLogger.logDebugWithTag("PushExtManager", "processMessage, onPushExtReceive");
                    PushExtManager.extCallback.onMessage(ext);
                }
                handledByExt = true;
            } else {
                handledByExt = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            handledByExt = false;
        }
        List<PushType> pushTypes = norleVexManager.getPushType();
        if (pushTypes == null) {
            return;
        }
        boolean hasTigase = false;
        // Scans the configured push types for PEC and TIGASE_PUSH. Any other type has no effect on
        // the decision below.
        for (PushType type : pushTypes) {
            if (type.value() == PushType.PEC.value()) {
                hasPec = true;
                continue;
            }
            if (type.value() == PushType.TIGASE_PUSH.value()) {
                hasTigase = true;
            }
        }
        // The condition reduces to: not handled by the extension, notifications enabled and
        // TIGASE_PUSH configured. With handledByExt false the first clause is always true.
        if ((!hasPec || !handledByExt) && norleVexManager.notificationEnabled && hasTigase && !handledByExt) {
            Context broadcastContext = norleVexManager.contextRef.get();
            // A negative bid is not broadcast, only logged.
            if (broadcastContext != null && bid >= 0) {
                Intent intent = new Intent();
                intent.setAction("com.iqiyi.pushsdk.IM_PUSH_MSG");
                intent.putExtra("msg", content);
                intent.putExtra("type", String.valueOf(PushType.TIGASE_PUSH.value()));
                intent.putExtra("im_push_appid", bid);
                intent.putExtra("im_push_msgid", msgID);
                intent.putExtra("create_time", createTime);
                intent.putExtra("is_instance", isInstance);
                intent.putExtra("high_priority", highPriority);
                // setPackage restricts the broadcast to the app's own package.
                intent.setPackage(broadcastContext.getPackageName());
                broadcastContext.sendBroadcast(intent);
            } else {
                PushLogger.logDebugWithTag("PushUtils", "sendMessage error appId = " + bid);
            }
        }
    }

    /**
     * Must run after a message is accepted so later copies with the same id are filtered. Without
     * a context nothing is saved.
     */
    public final void storeMessage(String messageId) {
        if (mContext.get() == null) {
            PushLogger.logDebugWithTag("ImPushServiceManager","storeMessage error appId = " + messageId);
            return;
        }

        MessageFilterManager.Holder.INSTANCE.saveMessageId(mContext.get(), messageId);
    }

    /**
     * Copies six fields from the signal into a new SignalMessage. Device id and other fields of
     * the signal are not copied.
     */
    public final SignalMessage toSignalMessage(PushConnectInfo info) {
        SignalMessage message = new SignalMessage();
        message.setMessageId(info.messageId);
        message.setBid(info.bid);
        message.setContent(info.content);
        message.setCreateTime(info.createTime);
        message.setDomain(info.domain);
        message.setTtl(info.ttl);
        return message;
    }

}
