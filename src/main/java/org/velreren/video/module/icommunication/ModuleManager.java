/*
 * Process-wide registry that maps module names to ICommunication instances and routes integer
 * event types to the modules subscribed to them. getModule answers from the mModules cache,
 * otherwise asks the ModuleCenter provider for the name and caches what it finds, and picks a
 * fallback when nothing is found. registerEvent and unregisterEvent maintain mEventPool, and
 * notifyEvent resolves each subscribed name through getModule and posts a ReflectiveDispatchTask
 * to the main thread. init stores the process name, host flag, retry count and application
 * context, and can bind through CommunicationManager. Event-bus work is delegated to the
 * EventMetroManager singleton.
 */
package org.velreren.video.module.icommunication;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import event.metro.dispatch.index.SubscriberIndex;
import event.dispatch.EventBus;
import event.dispatch.EventMetroManager;
import app.module.EmptyCommunication;
import app.module.HostBinder;
import app.module.ModuleBean;
import app.module.ReflectiveDispatchTask;
import app.module.communication.passport.PassportCommunication;
import app.module.ipc.CommunicationManager;
import app.plugin.util.PluginUtils;
import support.bridge.BridgeFlags;
import support.bridge.KeyValueProvider;

import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.internal.ModuleCenter;

@Keep
public class ModuleManager {
    public static final String TAG = "ModuleManager";

    public Context mGlobalContext;
    /**
     * Cache of resolved modules keyed by name, filled by registerModule, including from getModule
     * after a provider lookup; the initial capacity comes from BridgeFlags.capacity.
     */
    public ConcurrentHashMap<String, ICommunication> mModules = new ConcurrentHashMap<>(BridgeFlags.capacity);
    public boolean isHostProcess;
    public String mProcessName;
    public boolean isUseEventMetroForBiz;
    /**
     * Maps an event type to a map from module name to bean class. registerEvent creates the inner
     * maps lazily, and unregisterEvent leaves an inner map in place even after removing its last
     * entry.
     */
    public ConcurrentHashMap<Integer, Map<String, Class<? extends ModuleBean>>> mEventPool = new ConcurrentHashMap();
    public ConcurrentHashMap<String, ICommunication> availableModules = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so notifyEvent's dispatch tasks run on the main thread whichever
     * thread raised the event.
     */
    public Handler mMainHandler;

    public ModuleManager() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static ModuleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The index goes to the builder of the shared EventMetroManager bus, not to any bus held by
     * this class.
     */
    public void addEventIndex(SubscriberIndex bizModuleEventIndex) {
        EventMetroManager.Holder.INSTANCE.busBuilder.addIndex(bizModuleEventIndex);
    }

    /**
     * Each named getter is getModule with a fixed key and ignoreException false, so an absent
     * module gives EmptyCommunication (or the Passport singleton for passport) instead of null,
     * unless BridgeFlags.active makes it throw.
     */
    public <T extends ModuleBean> ICommunication<T> getAIVoiceModule() {
        return getModule("aivoice", false);
    }

    public <T extends ModuleBean> ICommunication<T> getClientModule() {
        return getModule("qiyi_client", false);
    }

    public <T extends ModuleBean> ICommunication<T> getCollectionModule() {
        return getModule("collection", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDanmakuModule() {
        return getModule("danmaku", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDebugCenterModule() {
        return getModule("debug_center", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDeliverModule() {
        return getModule("deliver", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDlanModule() {
        return getModule("qy_dlan_module", false);
    }

    /**
     * Goes to the v2 ModuleManager instead of this name cache.
     */
    @Deprecated
    public <T extends ModuleBean> IDownloadApi getDownloadApiModule() {
        return org.velreren.video.module.v2.ModuleManager.getDownloadModule();
    }

    public <T extends ModuleBean> ICommunication<T> getDownloadModule() {
        return getModule("download", false);
    }

    public <T extends ModuleBean> ICommunication<T> getDownloadServiceModule() {
        return getModule("download_service", false);
    }

    public <T extends ModuleBean> ICommunication<T> getFinanceModule() {
        return getModule("finance", false);
    }

    public <T extends ModuleBean> ICommunication<T> getFingerPrintModule() {
        return getModule("fingerprint", false);
    }

    public Context getGlobalContext() {
        return mGlobalContext;
    }

    public <T extends ModuleBean> ICommunication<T> getInitLoginModule() {
        return getModule("initlogin", false);
    }

    public <T extends ModuleBean> ICommunication<T> getMessageDispatchModule() {
        return getModule("message_dispatch", false);
    }

    /**
     * Resolves a name in three steps: the mModules entry, then the provider ModuleCenter returns
     * for the name, whose result is cached through registerModule, and otherwise a fallback.
     * Example: an uncached "share" with no provider and BridgeFlags.active off yields a new
     * EmptyCommunication when ignoreException is false and null when it is true.
     */
    public <T extends ModuleBean> ICommunication<T> getModule(String moduleName, boolean ignoreException) {
        ICommunication module = null;
        // Null or empty names skip the cache and providers but get the same fallback choice as a
        // missing module, without the passport special case.
        if (TextUtils.isEmpty(moduleName)) {
            LogUtils.sLogger.e(TAG, "ModuleManager->getModule fail: ", moduleName);
            return !ignoreException ? new EmptyCommunication() : null;
        }
        LogUtils.sLogger.d(TAG, "ModuleManager->getModule: ", moduleName);
        module = mModules.get(moduleName);
        if (module == null) {
            // A provider may exist and still return null from lookup; both cases fall through to
            // the branches below.
            KeyValueProvider moduleProvider = ModuleCenter.getInstance().getModuleProvider(moduleName);
            if (moduleProvider != null) {
                module = (ICommunication) moduleProvider.lookup(moduleName);
            }
            if (module != null) {
                // After this, later calls for the same name are answered from mModules without the
                // provider.
                registerModule(moduleName, module);
            } else if (BridgeFlags.active) {
                throw new IllegalStateException(moduleName + " module not found !");
            } else {
                // passport gets its singleton even when ignoreException is true; any other name
                // gets EmptyCommunication only when it is false, and null otherwise.
                if ("passport".equals(moduleName)) {
                    module = PassportCommunication.getInstance();
                } else if (!ignoreException) {
                    module = new EmptyCommunication();
                }
            }
        }
        return module;
    }

    public <T extends ModuleBean> ICommunication<T> getMyMainModule() {
        return getModule("mymain", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPaoPaoModule() {
        return getModule("paopao", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPassportModule() {
        return getModule("passport", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPayModule() {
        return getModule("pay", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPlayRecordModule() {
        return getModule("playrecord", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPlayerModule() {
        return getModule("player", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPluginCenterModule() {
        return getModule("plugincenter", false);
    }

    public <T extends ModuleBean> ICommunication<T> getPluginModule() {
        return getModule("plugins", false);
    }

    /**
     * Falls back to PluginUtils.getProcessName when no name was set, or an empty one was, and
     * keeps that result for later calls.
     */
    public String getProcessName() {
        if (TextUtils.isEmpty(mProcessName)) {
            mProcessName = PluginUtils.getProcessName();
        }
        return mProcessName;
    }

    @Deprecated
    public <T extends ModuleBean> IQYPageApi getQYPageApiModule() {
        return org.velreren.video.module.v2.ModuleManager.getQYPageModel();
    }

    @Deprecated
    public <T extends ModuleBean> ICommunication<T> getQYPageModule() {
        return getModule("qypage", false);
    }

    public <T extends ModuleBean> ICommunication<T> getShareModule() {
        return getModule("share", false);
    }

    public <T extends ModuleBean> ICommunication<T> getTrafficForPluginModule() {
        return getModule("traffic_for_plugin", false);
    }

    public <T extends ModuleBean> ICommunication<T> getTrafficModule() {
        return getModule("traffic", false);
    }

    /**
     * setGlobalContext runs last, so the process name, host flag and retry count are already
     * stored when it binds with a HostBinder on this instance.
     */
    public void init(Application application, String processName, boolean isMainProcess, int maxRetryCount, boolean bindProcess) {
        setProcessName(processName);
        setIsHostProcess(isMainProcess);
        // The count lands in a static field of CommunicationManager, so it applies to the whole
        // process rather than to this instance.
        setBindServiceRetryTime(maxRetryCount);
        setGlobalContext(application.getApplicationContext(), bindProcess);
    }

    public void initEventMetro(String moduleEventInitActivity, String postInitActivity) {
        EventMetroManager.Holder.INSTANCE.setSplashActivities(moduleEventInitActivity, postInitActivity);
    }

    public boolean isHostProcess() {
        return isHostProcess;
    }

    public boolean isUseEventMetroForBiz() {
        return isUseEventMetroForBiz;
    }

    public synchronized void notifyEvent(int type) {
        notifyEvent(type, null);
    }

    /**
     * An event type with no subscribers is a no-op. The instance lock covers only the walk over
     * subscribers; each subscriber gets its own task, which runs later on the main thread outside
     * this lock.
     */
    public synchronized void notifyEvent(int type, Parcelable parcelableValue) {
        Map curEventMap = mEventPool.get(type);
        if (curEventMap == null) {
            return;
        }
        Iterator iterator = curEventMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String value = (String) entry.getKey();
            // With ignoreException false, a missing module yields EmptyCommunication, which still
            // gets a task; if BridgeFlags.active is set, getModule throws instead and the
            // remaining subscribers are not dispatched.
            ICommunication iCommunication = getModule(value, false);
            if (iCommunication != null) {
                LogUtils.sLogger.v(TAG, "ModuleManager->notifyEvent success! and moduleName is:", value);
                // The entry carries the module name and the bean class registered for it.
                mMainHandler.post(new ReflectiveDispatchTask(this, entry, type, parcelableValue, iCommunication));
            }
        }
    }

    /**
     * Empty names are ignored, and a name already registered for the event keeps its first class:
     * registerEvent(5, "pay", A) followed by registerEvent(5, "pay", B) leaves A.
     */
    public synchronized void registerEvent(int ev, String value, Class<? extends ModuleBean> cls) {
        if (!TextUtils.isEmpty(value)) {
            Map eventModuleMap = mEventPool.get(ev);
            if (eventModuleMap != null) {
                if (!eventModuleMap.containsKey(value)) {
                    eventModuleMap.put(value, cls);
                    LogUtils.sLogger.v(TAG, "ModuleManager->registerEvent->moduleName:", value, ",event:", ev, ",size:", eventModuleMap.size());
                }
                return;
            }
            // First subscriber for this event type: a new map is stored with this one entry, which
            // is why the logged size is 1.
            eventModuleMap = new ConcurrentHashMap();
            eventModuleMap.put(value, cls);
            mEventPool.put(ev, eventModuleMap);
            LogUtils.sLogger.v(TAG, "ModuleManager->registerEvent->moduleName:", value, ",event:", ev, ",size:", 1);
        }
    }

    public void registerLifecycle(Application application) {
        registerLifecycle(application, null);
    }

    /**
     * callbacks may be null, which is what the one-argument overload passes.
     */
    public void registerLifecycle(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        EventMetroManager.Holder.INSTANCE.registerCallbacks(application, callbacks);
    }

    /**
     * Null communications and empty names are ignored; registering again under the same name
     * replaces the earlier instance.
     */
    public void registerModule(String moduleName, ICommunication communication) {
        if (!TextUtils.isEmpty(moduleName) && communication != null) {
            LogUtils.sLogger.d(TAG, "ModuleManager->registerModule: ", moduleName);
            mModules.put(moduleName, communication);
        }
    }

    public void registerSubscriber(ICommunication communication) {
        EventBus eventBus = EventMetroManager.Holder.INSTANCE.getInstance();
        // The check lets the same object be passed repeatedly without registering it twice.
        if (!eventBus.isRegistered(communication)) {
            eventBus.register(communication);
        }
    }

    /**
     * Posts to the shared EventMetroManager bus, whose receivers come from registerSubscriber;
     * this path is separate from the mEventPool events.
     */
    public void sendEvent(Object event) {
        EventMetroManager.Holder.INSTANCE.getInstance().post(event);
    }

    public void setBindServiceRetryTime(int times) {
        CommunicationManager.maxRetryCount = times;
    }

    public void setIsHostProcess(boolean isHostProcess) {
        this.isHostProcess = isHostProcess;
    }

    public void setProcessName(String processName) {
        mProcessName = processName;
    }

    public void setUseEventMetroForBiz(boolean isUseEventMetroForBiz) {
        this.isUseEventMetroForBiz = isUseEventMetroForBiz;
    }

    /**
     * Scans the entries for this event type and removes the first whose key equals value; an
     * unknown type or name changes nothing.
     */
    public synchronized void unregisterEvent(int ev, String value) {
        if (!TextUtils.isEmpty(value)) {
            LogUtils.sLogger.i(TAG, "ModuleManager->start unregisterEvetn...");
            Map eventModuleMap = (Map) mEventPool.get(ev);
            if (eventModuleMap != null) {
                Iterator iterator = eventModuleMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (value.equals((String) ((Map.Entry) iterator.next()).getKey())) {
                        iterator.remove();
                        LogUtils.sLogger.v(TAG, "ModuleManager->unregister success!");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only the cached entry is dropped, so the next getModule for this name asks the provider
     * again and may cache it anew.
     */
    public void unregisterModule(String moduleName) {
        if (!TextUtils.isEmpty(moduleName)) {
            LogUtils.sLogger.v(TAG, "ModuleManager->unregisterModule:", moduleName);
            mModules.remove(moduleName);
        }
    }

    /**
     * The context is stored as given; init passes the application context.
     */
    public void setGlobalContext(Context context, boolean bindProcess) {
        mGlobalContext = context;
        if (bindProcess) {
            // HostBinder is given this manager, so the binding works against this instance's
            // state.
            CommunicationManager.SingletonHolder.instance.bindIfNeeded(new HostBinder(this));
        }
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call; class initialization in Java runs once and is thread-safe.
     */
    private static class InstanceHolder {
        public static final ModuleManager instance = new ModuleManager();
    }
}
