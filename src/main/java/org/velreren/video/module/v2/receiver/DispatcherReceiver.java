/*
 * Keeps each process's module-to-process map in step with the other processes of the same app by
 * sending broadcasts. When ModuleCenter registers or unregisters a module, it calls
 * notifyModuleRegistered or notifyModuleUnregistered, and every other process applies that change
 * to its own ModuleCenter. A process that sends SYNC gets a REGISTER_BATCH reply from each other
 * process. The reply is addressed by PARAM_TO and carries a copy of the sender's whole map, which
 * the target merges in. Senders and receivers match on the same action strings, so initAction must
 * run in each process first.
 */
package org.velreren.video.module.v2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import app.util.StringUtils;

import app.plugin.util.PluginUtils;

import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

/**
 * Receive broadcast from module center.
 */
@Keep
public class DispatcherReceiver extends BroadcastReceiver {

    // Log tag
    public static final String TAG = "MMV2_DispatcherReceiver";

    /** 广播给其他Process的参数 */
    public static final String ACTION_PARAM_FROM = "PARAM_FROM";
    public static final String ACTION_PARAM_PROCESS = "PARAM_PROCESS";
    public static final String ACTION_PARAM_MODULE_NAME = "PARAM_MODULE_NAME";
    public static final String ACTION_PARAM_TO = "PARAM_TO";
    public static final String ACTION_PARAM_PROCESS_MAP = "PARAM_PROCESS_MAP";

    // 广播action，由initAction加上前缀
    public static String ACTION_MM_REGISTER = ".mm.register";  // 某进程注册了某模块
    public static String ACTION_MM_REGISTER_BATCH = ".mm.register.batch"; // 某进程对全部模块注册的信息更新Map
    public static String ACTION_MM_UNREGISTER = ".mm.unregister"; // 某进程明确了对某模块的反注册操作
    public static String ACTION_MM_SYNC = ".mm.sync"; // 某进程请求其他进程向它同步数据

    /**
     * This appends each suffix to the package name, so "pkg" gives "pkg.mm.register". A second
     * call would prefix again and give "pkgpkg.mm.register", so it must run exactly once per
     * process.
     */
    public static void initAction(String packageName) {
        ACTION_MM_REGISTER = StringUtils.newStringBuilder(packageName).append(ACTION_MM_REGISTER).toString();
        ACTION_MM_REGISTER_BATCH = StringUtils.newStringBuilder(packageName).append(ACTION_MM_REGISTER_BATCH).toString();
        ACTION_MM_UNREGISTER = StringUtils.newStringBuilder(packageName).append(ACTION_MM_UNREGISTER).toString();
        ACTION_MM_SYNC = StringUtils.newStringBuilder(packageName).append(ACTION_MM_SYNC).toString();
    }

    /**
     * notify other process that the module is registered.
     * @param processName current process name we get from ModuleManager.sCurrentProcessName
     */
    public static void notifyModuleRegistered(@NonNull String moduleName, @NonNull String processName) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MM_REGISTER);
        intent.putExtra(ACTION_PARAM_MODULE_NAME, moduleName);
        intent.putExtra(ACTION_PARAM_PROCESS, processName);
        // FROM is the sender's own process name; receivers compare it with theirs to drop
        // broadcasts they sent themselves.
        intent.putExtra(ACTION_PARAM_FROM, ModuleManager.sCurrentProcessName);
        sendBroadcastSafely(intent);
    }

    /**
     * notify other process that the module is unregistered.
     * @param processName current process name we get from ModuleManager.sCurrentProcessName
     */
    public static void notifyModuleUnregistered(@NonNull String moduleName, @NonNull String processName) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MM_UNREGISTER);
        intent.putExtra(ACTION_PARAM_MODULE_NAME, moduleName);
        intent.putExtra(ACTION_PARAM_PROCESS, processName);
        intent.putExtra(ACTION_PARAM_FROM, ModuleManager.sCurrentProcessName);
        sendBroadcastSafely(intent);
    }

    /**
     * Notify other processes that current process need to get all data from it.
     */
    public static void notifyToSync() {
        Intent intent = new Intent();
        intent.setAction(ACTION_MM_SYNC);
        intent.putExtra(ACTION_PARAM_FROM, ModuleManager.sCurrentProcessName);
        sendBroadcastSafely(intent);
    }

    /**
     * When ModuleManager.sContext is null, nothing is sent. setPackage limits delivery to
     * receivers in this app's package. Any exception is only logged, so a caller never learns that
     * a notification was lost.
     */
    public static void sendBroadcastSafely(@NonNull Intent intent) {
        try {
            Context context = ModuleManager.sContext;
            if (context != null) {
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogUtils.sLogger.e(TAG, "error=", e);
        }
    }

    /**
     * 向指定进程同步模块进程列表
     * param process 要同步数据的进程名称
     */
    public static void syncModuleProcessTo(@NonNull String process) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MM_REGISTER_BATCH);
        intent.putExtra(ACTION_PARAM_TO, process);
        intent.putExtra(ACTION_PARAM_FROM, ModuleManager.sCurrentProcessName);
        // getModuleProcessMap returns a HashMap copy with LinkedHashSet values. That makes the
        // cast hold and lets the map travel as a Serializable extra without exposing the live map.
        intent.putExtra(ACTION_PARAM_PROCESS_MAP, (HashMap) ModuleCenter.getInstance().getModuleProcessMap());
        sendBroadcastSafely(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        LogUtils.sLogger.d(TAG, ">>> onReceive Action=", intent.getAction());

        final String currentProcessName = ModuleManager.sCurrentProcessName;

        // The action is compared with the prefixed statics. An intent sent before initAction ran,
        // on either side, matches no branch and is ignored.
        if (ACTION_MM_REGISTER.equals(intent.getAction())) {

            String moduleName = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_MODULE_NAME);
            String processName = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_PROCESS);
            String from = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_FROM);

            // To ensure that the sender(FROM) doesn't receive its own broadcast
            if (!TextUtils.equals(from, currentProcessName)) {
                LogUtils.sLogger.d(TAG, ">>> REGISTER ",
                        moduleName, " of [", processName, "], FROM=", from);
                // The sender's own broadcast is skipped because registerModule already recorded
                // the process locally before notifying.
                ModuleCenter.getInstance().registerProcess(moduleName, processName);
            }

        } else if (ACTION_MM_REGISTER_BATCH.equals(intent.getAction())) {

            String toProcess = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_TO);
            String fromProcess = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_FROM);

            // A batch reply reaches every process in the package, but only the process named in
            // PARAM_TO merges it.
            if (!TextUtils.equals(toProcess, currentProcessName)) {
                // The broadcast isn't send to current process.
                return;
            }

            HashMap<String, Set<String>> processMap;
            try {
                Serializable serializable;
                try {
                    // The inner catch covers failures reading the extra. The outer one covers the
                    // cast, which checks only that the object is a HashMap, not what its keys and
                    // sets hold.
                    serializable = intent.getSerializableExtra(ACTION_PARAM_PROCESS_MAP);
                } catch (Exception e) {
                    e.printStackTrace();
                    serializable = null;
                }
                processMap = (HashMap<String, Set<String>>) serializable;
            } catch (Exception e) {
                LogUtils.sLogger.e(TAG, ">>> UPDATE Error=", e);
                processMap = null;
            }

            // A missing or unreadable map stays null, and updateModuleProcessMap then returns at
            // once. The sender is still added to the all-process set, which getProcessSet merges
            // into modules marked "ALL".
            LogUtils.sLogger.d(TAG, ">>> UPDATE ", processMap, ", FROM=", fromProcess);

            // 记录发送方进程名称
            ModuleCenter.getInstance().addProcess(fromProcess);

            // 维护全局的process信息，保证每个进程之间的process list同步
            ModuleCenter.getInstance().updateModuleProcessMap(processMap);

        } else if (ACTION_MM_SYNC.equals(intent.getAction())) {

            String fromProcess = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_FROM);

            // 接收到组件的同步上线通知，向fromProcess进程同步自己模块的信息
            if (!TextUtils.equals(fromProcess, currentProcessName)) {

                // The requester is recorded first, then gets this process's map in a batch
                // addressed to it. Every other process that receives the SYNC replies the same
                // way.
                LogUtils.sLogger.d(TAG, ">>> SYNC DATA TO ", fromProcess);

                // 记录发送方进程名称
                ModuleCenter.getInstance().addProcess(fromProcess);

                // 向发送通知的进程同步数据
                syncModuleProcessTo(fromProcess);

            }

        } else if (ACTION_MM_UNREGISTER.equals(intent.getAction())) {

            String moduleName = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_MODULE_NAME);
            String processName = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_PROCESS);
            String from = PluginUtils.getStringExtraSafe(intent, ACTION_PARAM_FROM);

            // To ensure that the sender(FROM) doesn't receive its own broadcast
            if (!TextUtils.equals(from, currentProcessName)) {
                LogUtils.sLogger.d(TAG, ">>> UNREGISTER ",
                        moduleName, " of [", processName, "], FROM=", from);
                // Only the process name is removed from the module's set. The module's entry
                // stays, possibly with an empty set.
                ModuleCenter.getInstance().unregisterProcess(moduleName, processName);
            }

        }

    }
}
