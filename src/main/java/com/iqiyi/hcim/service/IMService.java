/*
 * Runs the IM client inside an Android service. It loads the stored configuration, registers
 * itself as listener on the sender, receiver, connection state and connector, then connects and
 * starts the heartbeat. onStartCommand only acts when a stored config string exists, and it queues
 * ServiceInitTask or InitCallbackTask on a single-thread executor depending on mIsLaunched. After
 * that the service mostly relays events: messages, signals, commands, notices and errors go to the
 * callbacks held by the static IMBinder, socket events go to SocketBinder, and login or session
 * events go to SessionBinder. Relay methods catch exceptions and fall back to false, an empty list
 * or nothing.
 */
package com.iqiyi.hcim.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Arcane;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.core.im.HCReceiver;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

import im.service.threads.ConnectServerTask;
import im.service.threads.ImServiceThreadFactory;
import im.service.threads.InitCallbackTask;
import im.service.threads.ServiceInitTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMService extends Service implements HCReceiver.OnReceiveListener, HCSender.OnSendListener, Connector.DataListener, Connector.ConnectorCallback, ConnState.ConnStateListener {

    /**
     * This field is static, so the same binder and its callbacks outlive any one service instance.
     * onBind returns it, and every relay method reads its callbacks from it.
     */
    public static IMBinder sImBinder = new IMBinder();

    public BroadcastCenter mReceiver;
    /**
     * Created with the service. Start commands queue their init tasks here so they run one at a
     * time in order, and onDestroy shuts this executor down.
     */
    public ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor(new ImServiceThreadFactory(this));
    /**
     * Read by onStartCommand to choose between the full init task and the callback-only task.
     */
    public boolean mIsLaunched;

    public static IMBinder getImBinder() {
        return sImBinder;
    }

    private void fillStoreConfig() {
        // Runs only while the SDK is not yet initialized and the stored config fills successfully;
        // otherwise ConnState and Connector are not initialized here. Both of them receive the
        // application context.
        if (!HCSDK.INSTANCE.hasInit() && HCSDK.INSTANCE.fillStoreConfig(IMService.this)) {
            L.d("IMService fillStoreConfig, fill successful, init connector...");
            HCConfig config = HCSDK.INSTANCE.getConfig();
            ConnState.initConnState(getApplicationContext());
            Connector.INSTANCE.init(this.getApplicationContext(), config.getServiceName(), config.isDebuggerEnable());
        }
    }

    /**
     * The order of steps matters. Config and Connector setup come first, listeners are attached to
     * sender, receiver, ConnState and Connector before connectServer, and the ping task starts
     * last. Any Throwable stops the remaining steps and is only logged, so the steps already done
     * stay in effect. The receiver step catches its own failures and does not stop the rest.
     */
    public final void initService() {
        L.e("initService start");
        try {
            fillStoreConfig();
            registerImReceiver();
            // 事件接收&发送；状态变更，设置监听器
            HCSender.INSTANCE.build(this);
            HCReceiver.INSTANCE.build(this);
            ConnState.INSTANCE.setConnStateListener(this);
            // 初始化 Socket 通信的相关类
            initSocketForPush();
            // 初始化连接器，设置数据接收回调
            initConnector(this, this);
            connectServer();
            // 启动心跳
            HCPing.INSTANCE.startPingTask();
        } catch (Throwable t) {
            L.w(t);
        }
    }

    /**
     * 连接服务端
     */
    private void connectServer() {
        // Without always-keep-alive, no connection is started here; initSocketForPush uses the
        // same check.
        if (!HCSDK.INSTANCE.getConfig().isAlwaysKeepAlive()) {
            return;
        }
        // 执行连接任务
        try {
            // The connect task runs on a new cached pool, so initService goes on to start the ping
            // task without waiting for the connection.
            ExecutorService connectExecutor = Executors.newCachedThreadPool();
            connectExecutor.execute(new ConnectServerTask(this));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 初始化连接器
     *
     * @param connectorCallback 连接回调
     * @param dataListener      数据回调
     */
    private void initConnector(Connector.ConnectorCallback connectorCallback, Connector.DataListener dataListener) {
        Connector.INSTANCE.setConnectorCallback(connectorCallback);
        Connector.INSTANCE.setDataListener(dataListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client gets the same static binder, whatever intent it binds with.
        return sImBinder;
    }

    @Override
    public void onCreate() {
        L.d("IMService onCreate.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("IMService onStartCommand. --- " + android.os.Process.myPid() + " - " + android.os.Process.myTid());
        // 检查配置文件是否已经存在，若不存在，不启动任务
        String strConfig = HCPrefUtils.getConfig(this);
        // When no config string is stored, no task is queued and the command only logs before
        // returning.
        if (TextUtils.isEmpty(strConfig)) {
            L.d("IMService onStartCommand, connector has not been initialized yet.");
        } else {
            // While launched, a later start command queues InitCallbackTask instead of repeating
            // the full initialization. Both tasks use the same executor, so this one runs after
            // any init task already queued.
            if (mIsLaunched) {
                L.d("IMService onStartCommand, is launched.");
                mSingleThreadExecutor.execute(new InitCallbackTask(this));
            } else {
                mSingleThreadExecutor.execute(new ServiceInitTask(this));
            }
            L.d("IMService onStartCommand over.");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public List<BaseMessage> getSortedSendingMessages() {
        L.d("IMService getSortedSendingMessages.");
        try {
            IMBinder.ImCallback callback = sImBinder.getImCallback();
            if (callback != null) {
                // If the callback returns null, null is passed through. Only a missing callback or
                // an exception produces a new empty list.
                List<BaseMessage> list = callback.getSortedSendingMessages();
                L.d("IMService getSortedSendingMessages over.");
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService getSortedSendingMessages over.");
        return new ArrayList<>();
    }

    @Override
    public boolean isMessageSent(String msgId) {
        L.d("IMService isMessageSent.");
        try {
            IMBinder.ImCallback callback = sImBinder.getImCallback();
            if (callback != null) {
                // A missing callback and a thrown exception both count as not sent.
                boolean out = callback.isMessageSent(msgId);
                L.d("IMService isMessageSent over.");
                return out;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService isMessageSent over.");
        return false;
    }

    @Override
    public void onDestroy() {
        unregisterImReceiver();
        // shutdown accepts no new tasks but lets init tasks that are already queued run to the
        // end.
        mSingleThreadExecutor.shutdown();
        super.onDestroy();
    }

    private void registerImReceiver() {
        // Each call makes a new receiver and replaces mReceiver. The filter below lists only
        // screen-off and connectivity actions, so user-present broadcasts do not come through this
        // registration.
        mReceiver = new BroadcastCenter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            registerReceiver(mReceiver, filter);
        } catch (Throwable t) {
            // The failure is only logged, and initService carries on with the sender and receiver
            // setup.
            L.e("IMService registerImReceiver", t);
        }
    }

    private void unregisterImReceiver() {
        try {
            // Unregistering a receiver that is null or was never registered throws. The error is
            // logged, so onDestroy still shuts down the executor and calls super.
            unregisterReceiver(mReceiver);
        } catch (Throwable t) {
            L.e("IMService unregisterImReceiver", t);
        }
    }

    /**
     * Makes the same decision as BroadcastCenter.onConnectivityChanged but without the
     * first-broadcast flag or the login count reset. A connected network invalidates ConnState,
     * then pings and uploads pingbacks. No manager, no info, or a network that is not connected
     * all lead to onNetworkDisconnected.
     */
    private void onConnectivityChanged(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo info = connMgr.getActiveNetworkInfo();
                if (info != null) {
                    QuillHelper.writeLog("IMService, onConnectivityChanged, info: " + info);
                    if (info.isConnected()) {
                        ConnState.INSTANCE.setInvalid();
                        HCPing.INSTANCE.sendOnChildThread();
                        PingbackStore.INSTANCE.batchUpload();
                        return;
                    }
                    onNetworkDisconnected();
                    return;
                }
            }
            L.d("BroadcastCenter onConnectivityChanged, info == null.");
            onNetworkDisconnected();
        } catch (Exception e) {
            L.e("BroadcastCenter onConnectivityChanged, " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    private void onNetworkDisconnected() {
        L.d("IMService onNetworkDisconnected.");
        HeartbeatState.onNetworkDisconnected();
        ConnState.INSTANCE.onNetworkDisconnected();
        L.d("IMService onNetworkDisconnected over.");
    }

    private void onScreenOff() {
        HeartbeatState.onScreenOff();
    }

    @Override
    public boolean onCommandReceive(BaseCommand command) {
        L.d("IMService onCommandReceive.");
        try {
            // Commands, notices and errors go to the new-feature callback, while messages, signals
            // and send events go to ImCallback. Here false is returned when no callback is set or
            // it throws.
            IMBinder.ImNewFeatureCallback ncb = sImBinder.getImNewFeatureCallback();
            if (ncb != null) {
                boolean b = ncb.onCommandReceive(command);
                L.d("IMService onCommandReceive over.");
                return b;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService onCommandReceive over.");
        return false;
    }

    @Override
    public boolean onMessageReceive(BaseMessage message) {
        L.d("IMService onMessageReceive.");
        try {
            IMBinder.ImCallback mcb = sImBinder.getImCallback();
            if (mcb != null) {
                boolean out = mcb.onMessageReceive(message);
                L.d("IMService onMessageReceive over.");
                return out;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService onMessageReceive over.");
        return false;
    }

    @Override
    public boolean onNoticeReceive(BaseNotice notice) {
        L.d("IMService onNoticeReceive.");
        try {
            IMBinder.ImNewFeatureCallback ncb = sImBinder.getImNewFeatureCallback();
            if (ncb != null) {
                boolean out = ncb.onNoticeReceive(notice);
                L.d("IMService onNoticeReceive over.");
                return out;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService onNoticeReceive over.");
        return false;
    }

    @Override
    public void onErrorReceive(BaseError error) {
        L.d("IMService onErrorReceive.");
        try {
            IMBinder.ImNewFeatureCallback ncb = sImBinder.getImNewFeatureCallback();
            if (ncb != null) {
                ncb.onErrorReceive(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService onErrorReceive over.");
    }

    @Override
    public void onMessageACKReceive(String ack) {
        // The ack is only logged here.
        L.d("IMService, onMessageACKReceive: " + ack);
    }

    @Override
    public boolean onSignalReceive(SignalMessage signalMessage) {
        L.d("IMService onSignalReceive.");
        try {
            IMBinder.ImCallback mcb = sImBinder.getImCallback();
            if (mcb != null) {
                boolean out = mcb.onSignalReceive(signalMessage);
                L.d("IMService onSignalReceive over.");
                return out;
            } else {
                // Unlike the other relays, a missing ImCallback for a signal is logged as an
                // error.
                L.e("[onSignalReceive] ImCallback is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService onSignalReceive over.");
        return false;
    }

    @Override
    public void onMessageSent(BaseMessage message) {
        L.d("IMService onMessageSent.");
        try {
            IMBinder.ImCallback mcb = sImBinder.getImCallback();
            if (mcb != null) {
                mcb.onMessageSent(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService onMessageSent over.");
    }

    @Override
    public void onDataReceived(int uid, Arcane arcane) {
        try {
            // Passes the uid with the frame's body and its receive-time array. A failure is also
            // written to the QuillHelper log.
            SocketBinder.INSTANCE.notifyDataReceived(uid, arcane.getBody(), arcane.getRecvTimeArray());
        } catch (Exception e) {
            QuillHelper.writeLog("[Exception] onDataReceived :" + e.toString());
            e.printStackTrace();
        }
        L.d("IMService onDataReceived over.");
    }

    @Override
    public void onSocketConnected() {
        try {
            L.d("IMService, onSocketConnected.");
            SocketBinder.INSTANCE.notifySocketConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService, onSocketConnected over.");
    }

    @Override
    public void onSocketClosed() {
        try {
            L.d("IMService, onSocketClosed.");
            SocketBinder.INSTANCE.notifySocketClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService, onSocketClosed over.");
    }

    @Override
    public void onSocketClosedOnError(Throwable e) {
        QuillHelper.writeLog("[Exception] IMService, onSocketClosedOnError: " + e.getMessage());
        L.w(e);
        // The connection-state update and the login restart run before listeners are told and sit
        // outside the try. An exception from either skips both notifications and propagates to the
        // caller.
        ConnState.INSTANCE.onSocketClosedOnError();
        HCLogin.INSTANCE.asyncRestart();
        try {
            SocketBinder.INSTANCE.notifySocketClosedOnError(e);
            // Session listeners receive code OTHER carrying the throwable's message, which may be
            // null.
            SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.OTHER.setMessage(e.getMessage()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        L.d("IMService, onSocketClosedOnError over.");
    }

    @Override
    public void onLoginSuccess(ImLoginInfo info, ImDevice device) {
        try {
            L.d("IMService, onLoginSuccess.");
            // The session listeners are the callbacks held by SessionBinder, which includes those
            // set through IMBinder.setImConnectionCallback or added with addCallback.
            SessionBinder.INSTANCE.notifySessionStarted(info, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService, onLoginSuccess over.");
    }

    @Override
    public void onLoginIncorrect() {
        try {
            L.d("IMService, onLoginIncorrect.");
            // A rejected login reaches session listeners as AUTH_FAILED.
            SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.AUTH_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService, onLoginIncorrect over.");
    }

    /**
     * 注销
     * 通知 Session 状态监听回调
     */
    @Override
    public void onLogout() {
        try {
            L.d("IMService, onLogout.");
            SessionBinder.INSTANCE.notifySessionStopped();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("IMService, onLogout over.");
    }

    /**
     * 初始化 Socket 通信的相关类
     */
    private void initSocketForPush() {
        if (!HCSDK.INSTANCE.getConfig().isAlwaysKeepAlive())
            return;
        // Push work starts only when always-keep-alive is set, the same check connectServer uses.
        SocketBinder.INSTANCE.startPushWork();
    }

}
