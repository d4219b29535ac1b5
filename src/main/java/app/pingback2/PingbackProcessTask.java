/*
 * Background step that follows addPingback: it runs the manager's interceptors, adds common
 * parameters and pbv, and applies the cached schema. It then either stores the pingback when the
 * network check fails or hands it to the runtime for dispatch. A rejection by an interceptor and
 * the storage path both recycle the pingback.
 */
package app.pingback2;

import android.content.Context;

import java.util.ArrayList;

import org.velreren.android.pingback.Pingback;

import k.b.a.d.callback.PingbackFilter;
import app.pingback.device.DeviceInfoProvider;
import pingback.executor.PingbackTask;
import pingback.log.PingbackLog;
import app.schema.Schema;
import app.schema.SchemaManager;
import app.pingback.util.DeviceInfo;

/**
 * Async task to process pingback
 */
public class PingbackProcessTask extends PingbackTask {

    public final PingbackManagerImpl manager;
    public final Pingback pingback;

    /**
     * target goes to the PingbackTask superclass; addPingback passes the same pingback for both
     * arguments.
     */
    public PingbackProcessTask(PingbackManagerImpl manager, Pingback target, Pingback pingback) {
        super(target);
        this.manager = manager;
        this.pingback = pingback;
    }

    @Override
    public void run() {
        final PingbackManagerImpl manager = this.manager;
        Pingback pingback = this.pingback;
        // 处理拦截器
        ArrayList<PingbackFilter> interceptors = manager.bizConfig.interceptors;
        boolean result = true;
        if (!interceptors.isEmpty()) {
            // Interceptors run in insertion order, and the first one that returns false stops the
            // loop, so later ones are not called.
            for (int i = 0, size = interceptors.size(); i < size; i ++) {
                result = interceptors.get(i).accept(pingback);
                if (!result) {
                    PingbackLog.logDebug("PingbackManager.PingbackManagerTag", "Interceptor returned false!");
                    break;
                }
            }
        }
        if (!result) {
            pingback.recycle();
            return;
        }
        pingback.resetDbId();

        /* 补充公共参数 */
        pingback.applyCommonParams();

        // 根据Dispatcher的缓存信息处理此Pingback
        SchemaManager s = manager.bizConfig.pingbackInfo;
        // A schema is applied only when the manager has one and SchemaManager.enabled is set.
        Schema pm = s != null && SchemaManager.enabled ? s.schema : null;
        // 添加版本信息
        pingback.addParamIfAbsent("pbv", "");
        // Without a schema, the pingback keeps the empty pbv added just above.
        if (pm != null) {
            // 下发投递策略
            manager.applyPolicy(pingback, pm);
        }

        /* 检查网络状态，无网络情况下丢入数据库，Save to DB */
        Context context = manager.bizConfig.context;
        // A null context skips the network check and always dispatches.
        if (context != null) {
            DeviceInfoProvider provider = DeviceInfo.provider;
            // A missing DeviceInfoProvider counts as no network, so the pingback goes to storage.
            boolean networkAvailable = provider != null && provider.isSupported(context);
            if (!networkAvailable) {
                if (PingbackLog.isEnabled()) {
                    PingbackLog.logVerbose("PingbackManager.PingbackManagerTag", "No network, save ", pingback);
                }
                manager.storage.insertOne(pingback);
                pingback.recycle();
                return;
            }
        }

        // 通过发射器进行发送
        manager.runtime.dispatch(3, pingback, 0L);
    }
}
