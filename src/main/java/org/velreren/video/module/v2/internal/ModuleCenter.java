package org.velreren.video.module.v2.internal;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import support.bridge.BridgeFlags;
import support.bridge.KeyValueProvider;

import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.v2.receiver.DispatcherReceiver;

/**
 * Module Center
 * Register or store module in Map and query it by name.
 */
@Keep
public class ModuleCenter {

    public static final String TAG = "MMV2_ModuleCenter";

    // Module instances registered in the current process.
    // Note that it can be only per-process storage,
    // because the reference of local module instance is only valid within the same process.
    public Map<String, Object> mLocalModules;

    // Map<ModuleName, Set<ProcessName>>, LinkedHashSet保证存储顺序
    public final Map<String, Set<String>> mModuleProcessMap;

    public Map<String, KeyValueProvider> mModuleProvider;

    public final Set<String> mAllProcessSet;

    public static volatile ModuleCenter sInstance;

    public ModuleCenter() {
        mLocalModules = new ConcurrentHashMap<>(BridgeFlags.capacity);
        mModuleProcessMap = new HashMap<>(BridgeFlags.capacity);
        mModuleProvider = new ConcurrentHashMap<>(BridgeFlags.capacity);
        mAllProcessSet = new HashSet<>();
    }

    /**
     * Find all remote processes which hold the given name module.
     */
    @Nullable
    public List<String> findAllRemoteProcesses(String name) {
        Set<String> process = getProcessSet(name);
        List<String>  targetProcesses = new ArrayList<>();
        for(String pName : process) {
            if (!TextUtils.isEmpty(pName) && !"ALL".equals(pName)
                    && !pName.equals(ModuleManager.sCurrentProcessName)) {
                targetProcesses.add(pName);
            }
        }
        return targetProcesses;
    }

    /**
     * Find a remote process which savings the given name module.
     */
    @Nullable
    public String findRemoteProcess(String name) {
        Set<String> processes = getProcessSet(name);
        for(String process : processes) {
            if (!TextUtils.isEmpty(process) && !"ALL".equals(process)
                    && !process.equals(ModuleManager.sCurrentProcessName)) {
                return process;
            }
        }
        return null;
    }

    /**
     * Find module instance.
     * This is the entrance of service querying.
     * Looks in mLocalModules first, then asks the registered provider
     * if the module belongs to all processes or to the current one.
     *
     * @param name Service(interface) name or impl(module) name.
     * @return The module instance, or null if it is not found.
     */
    @Nullable
    public Object getModule(String name) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        LogUtils.sLogger.d(TAG, ">>> getModule ", name);

        Object module = mLocalModules.get(name);
        if (module != null) {
            return module;
        }

        Set<String> processSet = getProcessSet(name);

        if (processSet.contains("ALL")
                || processSet.contains(ModuleManager.sCurrentProcessName)) {
            KeyValueProvider provider = mModuleProvider.get(name);

            if (provider == null) {
                return null;
            }

            Object obj = provider.lookup(name);

            if (obj != null) {
                registerModule(name, obj);
                return obj;
            }
        }

        if (BridgeFlags.active && processSet.isEmpty()) {
            throw new IllegalStateException(StringUtils.concat(name, " module not found !"));
        }

        return null;
    }

    /**
     * Register local module.
     *
     * @param name Module name (also you can call it as KEY).
     * @param module Module instance (also you can call it as VALUE).
     */
    public void registerModule(String name, Object module) {

        if (TextUtils.isEmpty(name)) {
            return;
        }

        String processName = ModuleManager.sCurrentProcessName;

        LogUtils.sLogger.d(TAG,
                ">>> registerModule ", name, ", [", processName, "], ", module);

        // register a instance to global storage.
        mLocalModules.put(name, module);

        // register process name of instance to global storage.
        registerProcess(name, processName);

        DispatcherReceiver.notifyModuleRegistered(name, processName);
    }

    /**
     * Unregister local module.
     *
     * @param name Module name (also you can call it as KEY).
     */
    public void unregisterModule(String name) {

        if (TextUtils.isEmpty(name)) {
            return;
        }

        String processName = ModuleManager.sCurrentProcessName;
        LogUtils.sLogger.d(TAG,
                ">>> unregisterModule ", name, ", [", processName, "]");

        mLocalModules.remove(name);
        unregisterProcess(name, processName);

        DispatcherReceiver.notifyModuleUnregistered(name, processName);
    }

    public static ModuleCenter getInstance() {
        if (sInstance == null){
            synchronized (ModuleCenter.class) {
                if (sInstance == null) {
                    sInstance = new ModuleCenter();
                }
            }
        }

        return sInstance;
    }

    private Set<String> getProcessSet(String name) {

        synchronized (mModuleProcessMap) {
            Set<String> pros = mModuleProcessMap.get(name);

            if (pros != null) {
                if (pros.contains("ALL")) {
                    synchronized (mAllProcessSet) {
                        pros.addAll(mAllProcessSet);
                    }
                }
                return new LinkedHashSet<>(pros);
            }
        }

        return Collections.emptySet();
    }

    /**
     * 添加process到全部进程集合
     */
    public void addProcess(String processName) {
        synchronized (mAllProcessSet) {
            mAllProcessSet.add(processName);
        }
    }

    public Map<String, Set<String>> getModuleProcessMap() {
        synchronized (mModuleProcessMap) {
            Map<String, Set<String>> copy = new HashMap<>(mModuleProcessMap.size());
            for (Map.Entry<String, Set<String>> entry : mModuleProcessMap.entrySet()) {
                copy.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
            }
            return copy;
        }
    }

  @Deprecated
  public void initModuleInstanceMap(String processName, String name, Object module) {
  }

    /**
     * 获取module对应的provider
     * @param name name of module
     * @return KeyValueProvider
     */
    public KeyValueProvider getModuleProvider(String name) {
        if (!TextUtils.isEmpty(name)) {
            return mModuleProvider.get(name);
        }
        return null;
    }

    /**
     * @param name 模块名
     * @param processList 注册当前模块的进程
     *
     */
    public void initModuleProcessMap(String name, List<String> processList) {
        if (!TextUtils.isEmpty(name)) {
            synchronized (mModuleProcessMap) {
                mModuleProcessMap.put(name, new LinkedHashSet<>(processList));
            }
        }
    }

    /**
     * @param name name of provider
     * @param provider value of provider
     */
    public void registerModuleProvider(String name, KeyValueProvider provider) {
        if (!TextUtils.isEmpty(name)) {
            mModuleProvider.put(name, provider);
        }
    }

    /**
     * 用来给map动态register process
     *
     */
    public void registerProcess(String name, String process) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        synchronized (mModuleProcessMap) {
            Set<String> processes = mModuleProcessMap.get(name);
            if (processes == null) {
                processes = new LinkedHashSet<>();
            }
            processes.add(process);
            mModuleProcessMap.put(name, processes);
        }
    }

    /**
     * 用来给map移除process
     *
     */
    public void unregisterProcess(String name, String process) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        synchronized (mModuleProcessMap) {
            Set<String> processes = mModuleProcessMap.get(name);
            if(processes != null) {
                processes.remove(process);
            }
        }
    }


    public void updateModuleProcessMap(Map<String, Set<String>> processMap) {
        if (processMap == null || processMap.isEmpty()) {
            return;
        }

        synchronized (mModuleProcessMap) {

            Set<String> value;

            for (Map.Entry<String, Set<String>> entry : processMap.entrySet()) {
                value = mModuleProcessMap.get(entry.getKey());
                if (value == null) {
                    mModuleProcessMap.put(entry.getKey(), entry.getValue());
                } else {
                    value.addAll(entry.getValue());
                }
            }
        }
    }
}
