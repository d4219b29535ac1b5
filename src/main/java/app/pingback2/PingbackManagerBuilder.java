/*
 * Configures and creates a PingbackService for one business key. build applies process-wide
 * settings only on the first build in the process: delivery context, logger, device info provider,
 * custom sender, report, debug, switch and QoS flags, and activity callbacks. It then creates the
 * service through PingbackManagerFactory and attaches interceptors, delegate, extra headers and
 * host values. Fields are read only when build runs.
 */
package app.pingback2;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.device.DeliverUtils;
import app.pingback.core.PingbackHandler;
import app.pingback.core.PingbackRouter;
import app.pingback.core.SenderRegistry;
import app.pingback.device.DeviceInfoProvider;
import app.pingback.marker.PingbackMarker;
import app.pingback.util.DeviceInfo;
import app.pingback.util.ProcessUtils;
import app.schema.SchemaManager;
import k.b.a.d.callback.PingbackFilter;
import k.b.a.d.context.BasePingbackContext;
import k.b.a.d.context.DefaultPingbackContext;
import k.b.a.d.context.FallbackPingbackContext;
import k.b.a.d.context.LegacyPingbackContext;
import k.b.a.d.exception.PingbackException;
import app.pingback2.internal.PingbackActivityCallbacks;
import k.b.a.d.internal.PingbackProperties;
import pingback.log.AndroidLogger;
import pingback.log.PingbackLog;
import pingback.qos.QosMonitor;

public final class PingbackManagerBuilder {

	/**
	 * Cleared by the first build call even if it later throws, so later builds never repeat the
	 * global setup.
	 */
	public static volatile boolean firstInit = true;

	public PingbackService pingbackService;

	/**
	 * custom delegate
	 */
	public PingbackHandler delegate;

	/**
	 * custom interceptors
	 */
	public ArrayList<PingbackFilter> interceptors;

	/**
	 * 上下文参数代理
	 */
	public LegacyPingbackContext environment;

	public Context context;
	public String bizKey;
	public BasePingbackContext pingbackContext;

	public String hostKey = null;
	public String hostName = null;
	public Map<String, String> params = null;
	public PingbackMarker logger;

	public DeviceInfoProvider networkAdapter;

	public boolean debug = false;
	public boolean enableDeviceInfo = true;
	public boolean pelviBexEnabled = true;
	public boolean batchingEnabled = true;
	public boolean reportEnabled = true;

    /**
     * @param context   context
     * @param bizKey    biz-key
     * @param pingbackContext   pingback environment instance
     */
    public PingbackManagerBuilder(@NonNull Context context, String bizKey, BasePingbackContext pingbackContext) {
        // Only the application context is kept, never the given activity or service context.
        this.context = context.getApplicationContext();
        this.bizKey = bizKey;
		this.pingbackContext = pingbackContext;
		this.environment = null;
    }

    public synchronized PingbackService build() {
		boolean isFirstTime;

		synchronized (PingbackManagerBuilder.class) {
			// Read and cleared under the class lock so only one builder sees the first-time flag.
			isFirstTime = firstInit;
			firstInit = false;
		}

		if (PingbackManagerFactory.contains(bizKey)) {
			throw new AlreadyInitializedException();
		}

		if (context == null) {
			throw new MissingParamException("Context");
		}

		if (isFirstTime) {
			Context appContext = context;
			// Lifecycle callbacks are registered only when the context is an Application and the
			// process is the main one.
			if ((context instanceof Application)
					&& ProcessUtils.isMainProcess(context)) {
				((Application) context).registerActivityLifecycleCallbacks(new PingbackActivityCallbacks());
			}

			if (appContext != null) {
				appContext = appContext.getApplicationContext();
			}

			// Shared delivery context, also read by DelayManager's handler and PelviBexManager's
			// preference access.
			DeliverUtils.context = appContext;

			// Load persistence
			PingbackProperties.load(context);

			// Custom logger, if any.
			if (logger != null) {
				PingbackLog.setLogger(logger);
			}

			if (networkAdapter != null) {
				DeviceInfo.provider = networkAdapter;
			}

			if (delegate != null) {
				PingbackRouter.customSender = delegate;
			}

			SchemaManager.enabled = reportEnabled;
			SchemaManager.testMode = debug;
			// Disabling the switch flag makes PelviBexManager.isAllowed return false and
			// applyConfig do nothing.
			PelviBexManager.enabled = pelviBexEnabled;
			PelviBexManager.queueEnabled = batchingEnabled;

			boolean debugMode = debug;
			// Only an AndroidLogger has its enable flag tied to debug; debugEnabled separately
			// gates the verbose logs in DelayManager and SendTask.
			if (PingbackLog.logger instanceof AndroidLogger) {
				AndroidLogger logger = (AndroidLogger) PingbackLog.logger;
				logger.enabled = debugMode;
			}
			PingbackLog.debugEnabled = debugMode;

			// Switch on/off QOS monitoring.
			QosMonitor monitor = QosMonitor.getInstance();
			monitor.enabled = enableDeviceInfo;
		}

		// Without a pingback context, a DefaultPingbackContext wraps environment, or the shared
		// FallbackPingbackContext when environment is null.
		if (pingbackContext == null) {
			if (environment == null) {
				environment = FallbackPingbackContext.INSTANCE;
			}

			pingbackContext = new DefaultPingbackContext(environment);
		}

		pingbackService = PingbackManagerFactory.create(bizKey, context, pingbackContext, delegate);

		// A null service from the factory is reported as a missing biz key.
		if (pingbackService == null) {
			throw new MissingParamException("BizKey");
		}

		if (interceptors != null && !interceptors.isEmpty()) {
			for (int i = 0; i < interceptors.size(); i++) {
				pingbackService.addListener(interceptors.get(i));
			}
		}

		// The delegate is set on this service; on the first build it was also installed as
		// PingbackRouter.customSender.
		if (delegate != null) {
			pingbackService.setDelegate(delegate);
		}

		// Extra params are registered as headers in SenderRegistry.
		if (params != null) {
			SenderRegistry.addHeaders(params);
		}

		// True only for a non-null environment; non-empty hostKey sets clientVersion and non-empty
		// hostName sets clientType.
		if (environment instanceof LegacyPingbackContext) {
			if (!TextUtils.isEmpty(hostKey)) {
				environment.clientVersion = hostKey;
			}

			if (!TextUtils.isEmpty(hostName)) {
				environment.clientType = hostName;
			}
		}

		PingbackInitializer.markInitialized();

		return pingbackService;
	}

	/**
	 * Pairs with an empty key or value are dropped, and a repeated key overwrites the earlier
	 * value.
	 */
	public PingbackManagerBuilder addParam(String key, String value) {
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			if (this.params == null) {
				this.params = new HashMap<>(4);
			}

			params.put(key, value);
		}

		return this;
	}

	static class AlreadyInitializedException extends PingbackException {
		AlreadyInitializedException() {
			super("PingbackManager is already initialized.");
		}
	}

	/**
	 * The message names the missing item, for example "BizKey".
	 */
	static class MissingParamException extends PingbackException {
		MissingParamException(String item) {
			super(String.format("Failed to initialize PingbackManager, %s is Missing", item));
		}
	}
}
