/*
 * Collects OAID, VAID and AAID values into one cached DeviceIdInfo from several sources. The
 * sources are a value saved in IqidStore, the mdid SDK through MdidListener, an external
 * identifier service through HuaweiServiceConnection, and the app's own OaidService through
 * OaidConnection. storeResult and OpenDeviceCallback merge results into cachedInfo under the
 * helper's monitor, and storeResult also saves the merged JSON and notifies callback.
 * loadOaidEntry is the usual entry point and must succeed before isSupported can return true.
 * requestOaid returns the cache once hasResult is set; otherwise it reads from a connected service
 * or starts a bind and returns null.
 */
package app.ids.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.router.system.DeviceUtil;
import app.elvemex.IqidStore;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.util.oaid.OaidService;

/**
 * Resolves the Mobile Device Identifier (MDID / OAID) by binding to a
 * remote service or via the mdid-sdk, and caches the result.
 */
public class OaidHelper {

    public Context context;
    public OaidCallback callback;
    public ServiceConnection huaweiConnection;
    /**
     * Merged result from all sources; volatile so other threads see a newly assigned object, while
     * merges change its fields in place.
     */
    public volatile DeviceIdInfo cachedInfo = null;

    public boolean entryLoaded = false;
    public OaidConnection connection = null;
    /**
     * Set when a bind starts and cleared when OaidConnection reports connect or disconnect; while
     * set, requestOaid returns null instead of binding again.
     */
    public volatile boolean binding = false;
    /**
     * Guards the check-and-set of binding and the replacement of connection in requestOaid; this
     * lock is separate from the helper's own monitor, which storeResult and isConnected use.
     */
    public final Object lock = new Object();
    /**
     * Set by storeResult and OpenDeviceCallback; once true with a non-null cachedInfo, requestOaid
     * stops querying and returns the cache.
     */
    public boolean hasResult = false;
    /**
     * Main-looper handler; registerAndSchedule posts UnbindTask through it.
     */
    public Handler handler;

    public OaidHelper(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.huaweiConnection = new HuaweiServiceConnection(this);
        // Keeps the application context when there is one, so the helper does not hold a
        // shorter-lived context; otherwise the given context is used.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        this.context = appContext;
    }

    /**
     * Returns null when nothing is stored, when the JSON does not parse, or when the parsed info
     * has no identifier according to hasId.
     */
    public static DeviceIdInfo readCachedInfo(Context context) {
        String stored = IqidStore.getOemOaidInfo(context);
        if (!TextUtils.isEmpty(stored)) {
            try {
                JSONObject json = new JSONObject(stored);
                DeviceIdInfo parsed = new DeviceIdInfo(json);
                if (parsed.hasId()) {
                    return parsed;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Called from binder, SDK and timer threads. The merge and save run under the owner's monitor,
     * while callback is invoked after the lock is released and may already see later merges.
     */
    public static void storeResult(OaidHelper owner, Context context, DeviceIdInfo info) {
        synchronized (owner) {
            if (owner.cachedInfo == null) {
                owner.cachedInfo = new DeviceIdInfo();
            }
            owner.cachedInfo.merge(info);
            // Saves the whole merged object, not just info, so a later readCachedInfo restores
            // everything merged so far.
            IqidStore.setOemOaidInfo(context, owner.cachedInfo.toString());
            owner.hasResult = true;
        }
        OaidCallback callback = owner.callback;
        if (callback != null) {
            callback.onOaidResult(owner.cachedInfo);
        }
    }

    public DeviceIdInfo requestOaid(Context context) throws RemoteException {
        if (hasResult && cachedInfo != null) {
            return cachedInfo;
        }
        if (isConnected()) {
            if (!isConnected()) {
                return null;
            }
            // Reads all three identifiers with blocking calls on the caller's thread, and a
            // RemoteException propagates. Unlike storeResult, this merge takes no lock, saves
            // nothing and leaves hasResult unset, so the next call queries the service again.
            OaidAidlInterface service = connection.getService();
            DeviceIdInfo result = new DeviceIdInfo();
            result.oaid = service.getOaid();
            result.vaid = service.getVaid();
            result.aaid = service.getAaid();
            result.sdkSign = DeviceIdInfo.computeSign(context);
            if (cachedInfo == null) {
                cachedInfo = new DeviceIdInfo();
            }
            cachedInfo.merge(result);
            return result;
        }
        // At most one bind is in flight; a caller arriving while binding is set gets null.
        synchronized (lock) {
            if (binding) {
                return null;
            }
            binding = true;
            Context appCtx = context.getApplicationContext();
            // The previous connection is unbound before it is replaced, so only the newest
            // OaidConnection stays bound; errors such as an already-unbound connection are logged.
            if (connection != null) {
                try {
                    connection.context.unbindService(connection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            connection = new OaidConnection(appCtx);
            Intent intent = new Intent(context, OaidService.class);
            intent.setPackage(context.getPackageName());
            // bindService is asynchronous: the service becomes usable only once onServiceConnected
            // sets OaidConnection.service, which is why this path returns null.
            appCtx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            return null;
        }
    }

    /**
     * Synchronized on the helper, the same monitor storeResult locks.
     */
    public final synchronized boolean isConnected() {
        return connection != null && connection.service != null;
    }

    public boolean loadOaidEntry() {
        boolean loaded;
        try {
            // The cast unboxes the Boolean returned by invoke; a missing class or method, or a
            // null return, lands in the catch and counts as not loaded.
            loaded = (boolean) Class.forName("org.velreren.video.util.oaid.OaidLoader")
                    .getDeclaredMethod("loadEntry", Context.class)
                    .invoke(null, context);
        } catch (Exception e) {
            loaded = false;
            e.printStackTrace();
        }
        this.entryLoaded = loaded;

        // The saved copy is read only when nothing is cached in memory.
        if (cachedInfo == null) {
            cachedInfo = readCachedInfo(context);
        }
        // New lookups start only when there is no cached OAID. The SDK request and the bind may
        // both start in the same call, and each stores its own result when it arrives.
        if (cachedInfo == null || TextUtils.isEmpty(cachedInfo.oaid)) {
            if (isSupported()) {
                try {
                    requestMdid(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (DeviceUtil.isEmui()) {
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                intent.setPackage("com.huawei.hwid");
                try {
                    context.bindService(intent, huaweiConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return loaded;
    }

    public final void requestMdid(Context context) {
        DeviceIdInfo info = new DeviceIdInfo();
        MdidListener listener = new MdidListener(this, info);
        // info is shared with the listener, which fills in the identifiers when the SDK reports.
        int result = MdidSdkHelper.InitSdk(context, true, listener);
        // For this init result, retry through MdidSdk directly.
        if (result == 1008615) {
            result = new MdidSdk().InitSdk(context, listener);
        }
        // These fields let the delayed store below record the init outcome even when no
        // identifiers ever arrive.
        info.initResult = result;
        info.timeStamp = System.currentTimeMillis();
        info.sdkSign = DeviceIdInfo.computeSign(this.context);
        // Stores the init outcome after 60000 ms even if the listener never fires. Each call
        // creates its own Timer thread, which ends after the task runs.
        final Timer timer = new Timer();
        final DelayedInfoTask task = new DelayedInfoTask(this, context, info);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 60000L);
    }

    /**
     * True only after loadOaidEntry succeeded, and only while OaidManager.enabled is false.
     */
    public boolean isSupported() {
        return entryLoaded && !OaidManager.enabled;
    }

    public interface OaidCallback {
        void onOaidResult(DeviceIdInfo result);
    }

    /**
     * Inner class, so each connection reaches its helper through getOwner; each bind gets a new
     * instance with its own death watcher and callback stub.
     */
    final class OaidConnection implements ServiceConnection {
        public OaidAidlInterface service = null;
        public IBinder.DeathRecipient deathRecipient;
        public Context context;
        public OpenDeviceIdCallback callback;

        public OaidConnection(Context ctx) {
            this.deathRecipient = new BinderDeathWatcher(this);
            this.callback = new OpenDeviceCallback(this);
            this.context = ctx;
        }

        OaidHelper getOwner() {
            return OaidHelper.this;
        }

        public OaidAidlInterface getService() {
            return this.service;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            this.service = OaidAidlInterface.OaidAidlStub.asInterface(iBinder);
            // Clearing binding here lets a later requestOaid start a fresh bind if needed.
            binding = false;
            try {
                // Linking lets BinderDeathWatcher clear service if the remote process dies, after
                // which isConnected returns false.
                iBinder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            try {
                // The service answers through OpenDeviceCallback.onResult, which merges the result
                // and starts the unbind sequence.
                this.service.registerCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            this.service = null;
            binding = false;
        }

        /**
         * Called after a result arrives: it unregisters the callback if the service is still set,
         * then posts UnbindTask to the main thread one second later.
         */
        public static void registerAndSchedule(OaidConnection conn) {
            if (conn.getService() != null) {
                try {
                    conn.getService().unregisterCallback(conn.callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            conn.getOwner().handler.postDelayed(new UnbindTask(conn), 1000L);
        }

        /**
         * Unbinds only while this is still the helper's current connection. A service already
         * cleared by death or disconnect is still unbound here.
         */
        public static void unbind(OaidConnection conn) {
            // A connection that requestOaid has replaced was already unbound there, so this check
            // avoids unbinding it twice.
            if (conn.getOwner().connection == conn) {
                Intent intent = new Intent(conn.context, OaidService.class);
                intent.setPackage(conn.context.getPackageName());
                try {
                    conn.context.unbindService(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
