/*
 * Per-business pingback manager that validates incoming pingbacks, hands them to the scheduler and
 * runs the rest of the processing asynchronously. The constructor takes storage and scheduler from
 * the PingbackManager runtime config. start runs once per instance, starts the scheduler's
 * monitors once, then calls fetchSwitches immediately or after a delay. addPingbacks converts
 * batches through PingbackSendTask, addPingback queues PingbackProcessTask, and that task calls
 * back into applyPolicy.
 */
package app.pingback2;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.velreren.android.pingback.Pingback;

import k.b.a.d.callback.PingbackFilter;
import k.b.a.d.context.DefaultPingbackContext;
import k.b.a.d.context.FallbackPingbackContext;
import k.b.a.d.context.PingbackContext;
import app.pingback.core.PingbackHandler;
import k.b.a.d.exception.PingbackException;
import k.b.a.d.internal.MainPingbackMonitor;
import k.b.a.d.internal.PingbackConfig;
import pingback.executor.PingbackExecutors;
import pingback.log.PingbackLog;
import pingback.processor.PingbackProcessor;
import pingback.qos.QosMonitor;
import pingback.qos.QosReporter;
import app.schema.FilterItem;
import app.schema.Schema;
import app.schema.SchemaManager;
import app.schema.SchemaRule;
import pingback.storage.PingbackDataSource;
import app.pingback.util.ProcessUtils;
import app.plugin.util.PluginUtils;
import app.device.DeliverUtils;
import app.http.HttpRequest;
import app.util.StringUtils;

@SuppressWarnings("ALL")
public final class PingbackManagerImpl implements PingbackService {

    public PingbackEnvBuilder bizConfig;
    public MainPingbackMonitor scheduler;
    public PingbackDataSource storage;
    public PingbackManager runtime;
    /**
     * Volatile so the unsynchronized early check in start sees writes from other threads.
     */
    public volatile boolean started = false;

    public PingbackManagerImpl(Context context, String biz, PingbackContext pc) {
        // Outside debug logging mode a null context does not stop construction; it is logged and
        // passed on as null.
        if (context == null) {
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("NULL context detected!");
            }
            PingbackLog.logError("PingbackManager.PingbackManagerTag", new PingbackException("NULL context detected!"));
        }

        if (pc == null) {
            // 经过处理的DEFAULT
            pc = new DefaultPingbackContext(FallbackPingbackContext.INSTANCE);
        }

        this.bizConfig = new PingbackEnvBuilder(context, biz, pc);
        this.runtime = PingbackManager.getInstance(context);
        final PingbackRuntime conf = this.runtime.config;

        this.storage = conf.storage;
        this.scheduler = conf.scheduler;
    }

    @Override
    public PingbackContext getContext() {
        return bizConfig.paramDelegate;
    }

    @Override
    public PingbackHandler getDelegate() {
        return bizConfig.delegate;
    }

    /**
     * 启动加载
     */
    @Override
    public void start() {
        // Nothing starts until a manager exists under the default key; isReady throws in debug
        // logging mode.
        if (!PingbackInitializer.isReady()) {
            // 初始化失败，不启动
            return;
        }

        if (started) {
            return;
        }

        boolean started;
        synchronized (this) {
            started = this.started;
            this.started = true;
        }
        if (started) {
            return;
        }

        // 启动观察器
        boolean schedulerStarted;
        // The scheduler's own flag is claimed under its lock, so its monitors are started once
        // even if several managers hold the same scheduler.
        synchronized (scheduler) {
            schedulerStarted = scheduler.started;
            scheduler.started = true;
        }
        if (!schedulerStarted) {
            // A monitor that fails to start is reported to the scheduler, and the loop goes on
            // with the rest.
            for (int i = 0;i < MainPingbackMonitor.monitorCount;i ++) {
                PingbackProcessor pp = MainPingbackMonitor.monitors.get(i);
                try {
                    pp.start();
                } catch (Exception e) {
                    scheduler.reportMonitorError(pp, e);
                }
            }
        }

        // Values of zero or less fetch on this thread; a positive value posts a SwitchFetchTask on
        // the delay handler, where postDelayed treats it as milliseconds.
        final long delay = PingbackConfig.lastSyncTime;
        if (delay <= 0) {
            // 无延迟，立即获取
            fetchSwitches();
        } else {
            // 延迟获取
            runtime.config.delayManager.handler.postDelayed(new SwitchFetchTask(this), delay);
        }
    }

    /**
     * Loads the schema in the background, requests cloud switches, starts the QoS report, then
     * flushes the runtime. Reached directly from start or through SwitchFetchTask.
     */
    public final void fetchSwitches() {
        // 获取投递策略
        final SchemaManager s = bizConfig.getPingbackInfo();
        // A manager without a SchemaManager skips schema loading but still does the remaining
        // steps.
        if (s != null) {
            DispatchTask task = new DispatchTask(this, s);
            PingbackExecutors.executeOnDefault(task);
        }

        // 拉取云控: pingback_ctrl,pingback
        if (PelviBexManager.isEnabled()) {
            if (PelviBexManager.isEnabled() && PelviBexManager.queueEnabled && !PelviBexManager.initialized) {
                // The flag is set before the user id is checked, so an empty user id also prevents
                // any later attempt while the flag stays set.
                PelviBexManager.initialized = true;
                // Parameters come from the default-key manager's context, not necessarily from
                // this manager's.
                final PingbackContext p = PingbackInitializer.getManager().getContext();
                if (!TextUtils.isEmpty(p.getUserId())) {
                    HttpRequest.Builder<String> builder = new HttpRequest.Builder<>();
                    builder.method = HttpRequest.HttpMethod2.GET;
                    builder.url = "https://iface2.example/fusion/3.0/switch/ext";
                    builder.addParam("content", "pingback_ctrl,pingback");
                    builder.addParam("platform_id", p.getUserId());
                    builder.addParam("qyid", p.getDeviceId());
                    builder.addParam("app_k", p.getAppKey());
                    builder.addParam("app_v", p.getAppVersion());
                    builder.addParam("dev_os", Build.VERSION.RELEASE);
                    builder.addParam("dev_ua", PluginUtils.urlEncode(Build.MODEL));


                    builder.cacheEnabled = false;
                    builder.responseType = String.class;
                    builder.build().enqueue(new PelviBexListener());
                }
            }
        }

        // QOS
        QosMonitor qosMonitor = QosMonitor.getInstance();
        if (qosMonitor.enabled) {
            // 仅在主进程进行
            if (ProcessUtils.isMainProcess(DeliverUtils.context)) {
                PingbackExecutors.executeOnDefault(new QosReporter(qosMonitor));
            }
        }

        // Flush runs on every call, whether or not the steps above ran.
        this.runtime.flush();
    }

    /**
     * Looks up the schema rule by the pingback's t parameter and keeps only the parameter keys
     * that the rule's filters list. For example, params {t, a, b} with filters {t, a} leave {t,
     * a}; a filter set without t also removes t. It then writes the schema version as pbv and may
     * swap the URL.
     */
    public final void applyPolicy(@NonNull final Pingback pingback, @NonNull Schema ps) {
        // Only merged pingbacks that are not blocked get the policy.
        if (!pingback.isMerged() || pingback.isBlocked()) {
            // 不支持 blocked
            return;
        }

        final Map<String, String> params = pingback.getParams();
        final String pingbackType = params.get("t");

        SchemaRule st = ps.getRule(pingbackType);
        if (st == null) {
            return;
        }


        final Map<String, FilterItem> items = st.filters;
        // A rule with no filters leaves the pingback untouched, including pbv and the URL.
        if (items == null || items.isEmpty()) {
            return;
        }

        /* 进行参数过滤 */
        Set<String> removed = null;
        if (PingbackLog.isEnabled()) {
            // debug模式下可用，用于判断被移除的key
            removed = new HashSet<>(params.keySet());
        }
        params.keySet().retainAll(items.keySet());

        if (PingbackLog.isEnabled() && removed != null) {
            removed.removeAll(items.keySet());
            PingbackLog.logDebug("PingbackManager.PingbackManagerTag", "Removed keys: ", removed);
        }

        // 写入版本
        String pbv = ps.version;
        pingback.addParam("pbv", pbv == null ? "" : pbv);

        if (!TextUtils.isEmpty(st.url)) {
            // 用服务器配置的动态URL
            pingback.replaceUrl(st.url);
        }
    }

    /**
     * This method will call {@link #addPingback(Pingback)}
     */
    @Override
    public void addPingbacks(PingbackBatch<Pingback> records) {
        if (records == null) {
            return;
        }
        // Each batch is converted and added on the default executor by PingbackSendTask; a null
        // batch is ignored.
        PingbackExecutors.executeOnDefault(new PingbackSendTask(this, records));
    }

    /**
     * Add a pingback to process and send
     */
    @SuppressWarnings("all")
    @Override
    public void addPingback(@Nullable final Pingback pingback) {
        // Null input throws in debug logging mode; otherwise it is logged and ignored.
        if (pingback == null) {
            PingbackLog.logDebug("PingbackManager.PingbackManagerTag", "Added a null Pingback!");
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("Added a null pingback!");
            }
            return;
        }

        // 黑名单拦截
        final boolean matched = PelviBexManager.isAllowed(pingback.getName(), pingback.getSignature());
        // A true result from PelviBexManager.isAllowed drops the pingback before any validation.
        if (matched) {
            PingbackLog.logDebug("PingbackManager.PingbackManagerTag", "Dropping pingback due to black list matched: ",
                    pingback.getName(), ", ", pingback.getSignature());

            return;
        }

        // Check validity
        final String alias = pingback.getChannel();
        final String biz = bizConfig.bizKey;
        // A pingback with no channel is claimed for this manager's key; a different channel throws
        // in debug logging mode and is otherwise left as it is.
        if (!TextUtils.isEmpty(alias)) {
            // Check alias
            if (!TextUtils.equals(alias, biz) && PingbackLog.isEnabled()) {
                throw new PingbackException(StringUtils.concat("Mismatch bizKey: from Pingback: ",
                        alias, ", mine is ", biz));
            }
        } else {
            pingback.setChannel(biz);
        }

        boolean validate = false;
        // If no default manager exists, validate stays false and the pingback is not sent.
        if (PingbackInitializer.isReady()) {
            if (!PluginUtils.isNullString(pingback.getUrlOrDefault())) {
                if (PingbackLog.isEnabled()) {
                    // Check pingback params not empty
                    final Map<String, String> p = pingback.getParams();
                    if (p.isEmpty()) {
                        Map<String, String> qp = pingback.getQueryParams();
                        if (qp == null || qp.isEmpty()) {
                            throw new PingbackException("Empty pingback detected!");
                        }
                    }
                }

                validate = true;
            } else {
                PingbackLog.logVerbose("PingbackManager.PingbackManagerTag", "Pingback with empty url: ", pingback);
                // Pingbacks with an empty URL are recycled here and never reach the scheduler.
                pingback.recycle();

                if (PingbackLog.isEnabled()) {
                    throw new IllegalArgumentException("PM_empty_url_pingback");
                }
            }
        }

        if (validate) {
            // The scheduler sees the pingback before the asynchronous task applies interceptors,
            // common parameters and the schema.
            this.scheduler.send(pingback);
            // 异步处理，添加公参等
            PingbackProcessTask task = new PingbackProcessTask(this, pingback, pingback);
            PingbackExecutors.getProcessExecutor().execute(task);
        }
    }

    @Override
    public void setDelegate(PingbackHandler delegate) {
        bizConfig.delegate = delegate;
    }

    @Override
    public void addListener(PingbackFilter listener) {
        // Null listeners are ignored; others are appended to bizConfig's interceptors, which
        // PingbackProcessTask runs in order.
        if (listener == null) {
            return;
        }

        bizConfig.addInterceptor(listener);
    }
}
