/*
 * Retries delivery confirmations for dual push messages until the server acknowledges them.
 * onReceivePushMessage adds a "bizId&receiveTime" key to the static pendingKeys list and to the
 * persisted key chain, saves the payload through MessageStorage, and starts a ScheduledConfirm
 * that sends confirm requests at a period taken from the task state. An acknowledgement, a day of
 * age or a missing file ends the request through finishRequest. onSocketClose cancels the
 * schedules but keeps keys and files, and onSocketConnect rebuilds the schedules from them through
 * DualConfirmTask.
 */
package e.k.k.push.dual;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;

import app.common.util.AppUtilsKt;
import app.log2.PushLogger;
import sdk.kit.push.protocol.nano.DualConfirmMessage;
import sdk.kit.push.protocol.nano.DualPushMessage;
import app.push.im.PushMessageSender;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DualPushManager {
    public static String TAG = "ImPushDualConfirm";
    /**
     * Held weakly, so it may read as null once collected; MessageStorage methods then return
     * early.
     */
    public WeakReference<Context> contextRef;
    public PushMessageSender sender;
    public MessageStorage storage;

    /**
     * Static, like tasks and scheduler, so all managers share them. Each entry is
     * "bizId&receiveTimeMillis" and mirrors the persisted chain, whose entries are joined by
     * "&@&@&@".
     */
    public static CopyOnWriteArrayList<String> pendingKeys = new CopyOnWriteArrayList<>();
    public static ConcurrentHashMap<String, DualTask> tasks = new ConcurrentHashMap<String, DualTask>();
    /**
     * Eight threads run both the reconnect restore and every confirm schedule.
     */
    public static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(8, new DualThreadFactory());

    public DualPushManager(Context context, PushMessageSender sender) {
        super();
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.sender = sender;
        this.storage = new MessageStorage();
    }

    /**
     * These static forwarders let DualConfirmTask reach manager state and actions by passing the
     * manager explicitly.
     */
    public static PushMessageSender setSender(DualPushManager manager, PushMessageSender sender) {
        manager.sender = sender;
        return sender;
    }

    public static WeakReference getContextRef(DualPushManager manager) {
        return manager.contextRef;
    }

    public static void restorePendingKeys(DualPushManager manager, Context context) {
        manager.loadPersisted(context);
    }

    public static void rescheduleConfirm(DualPushManager manager, DualTask task, ScheduledConfirm command) {
        manager.rescheduleTask(task, command);
    }

    public static void completeRequest(DualPushManager manager, String bizId) {
        manager.finishRequest(bizId);
    }

    public static void scheduleConfirm(DualPushManager manager, String bizId, DualConfirmMessage confirm, long time) {
        manager.startTask(bizId, confirm, time);
    }

    public static MessageStorage getStorage(DualPushManager manager) {
        return manager.storage;
    }

    public static PushMessageSender getSender(DualPushManager manager) {
        return manager.sender;
    }

    /**
     * Stops every schedule but keeps pendingKeys, the persisted chain and the stored files, so
     * that onSocketConnect can rebuild the schedules.
     */
    public void onSocketClose() {
        PushLogger.logDebugWithTag(TAG, "onSocketConnectClose");
        for (String bizContentId : tasks.keySet()) {
            cancelTask(bizContentId);
        }
    }

    public void onSocketConnect() {
        PushLogger.logDebugWithTag(TAG, "onSocketConnectSuccess");
        if (this.contextRef.get() == null) {
            return;
        }

        scheduler.execute(new DualConfirmTask(this));
    }

    public void onReceivePushMessage(DualPushMessage message, byte[] payload) {
        PushLogger.logDebugWithTag(TAG, new StringBuilder("onReceivePushMessage：").append(message.bizId).toString());

        // A message without a bizId or without payload bytes is neither stored nor scheduled.
        if (TextUtils.isEmpty(message.bizId) || payload.length == 0) {
            return;
        }

        DualConfirmMessage confirm = new DualConfirmMessage();
        if (HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null) {
            confirm.uniqueId = HCSDK.INSTANCE.getConfig().getUniqueId();
        }
        else {
            PushLogger.logErrorWithTag(TAG, "HCSDK config is null.");
        }
        confirm.bizId = message.bizId;
        confirm.time = message.time;

        // Stored in the key and passed to startTask as the task's time.
        long time = System.currentTimeMillis();
        Context context = this.contextRef.get();
        String bizContentId = message.bizId;
        // pending keys have the form "bizId&receiveTime"
        String key;
        if (TextUtils.isEmpty(bizContentId)) {
            key = "";
        }
        else {
            key = new StringBuilder().append(bizContentId).append("&").append(time).toString();
        }

        boolean isStore = false;
        if (!TextUtils.isEmpty(key)) {
            boolean exists = false;
            // Any pending key whose bizId part equals the bizId counts as already present.
            for (String keyStr : pendingKeys) {
                if (keyMatches(keyStr, bizContentId)) {
                    exists = true;
                    break;
                }
            }

            // A repeat push for a bizId that is already pending is ignored: it gets no new key,
            // file or schedule, so the first receive time stays in force.
            if (!exists) {
                pendingKeys.add(key);

                // Appends to the chain, so "a&10" plus the key "b&20" becomes "a&10&@&@&@b&20".
                String chainStr = AppUtilsKt.getKeyChain(context);
                if (!TextUtils.isEmpty(chainStr)) {
                    chainStr = chainStr + "&@&@&@" + key;
                }
                else {
                    chainStr = key;
                }

                AppUtilsKt.setKeyChain(context, chainStr);
                isStore = true;
            }
        }

        // The payload is saved and a schedule started only for a new key.
        if (isStore) {
            this.storage.saveMessage(this.contextRef.get(), message, payload);
            startTask(message.bizId, confirm, time);
        }
    }

    public void onDualResponse(String bizId) {
        PushLogger.logDebugWithTag(TAG, "onReceivePushDualResp：" + bizId);
        finishRequest(bizId);
    }

    /**
     * Replaces the static list with the persisted entries. The separator has no regex
     * metacharacters, so split treats it literally; an empty chain yields one empty entry, which
     * DualConfirmTask skips.
     */
    public final void loadPersisted(Context context) {
        String data = AppUtilsKt.getKeyChain(context);
        String[] ids = data.split("&@&@&@");
        pendingKeys = new CopyOnWriteArrayList<String>(ids);
    }

    private static boolean keyMatches(String key, String bizId) {
        // Splits at the last '&', so "a&b&123" matches the bizId "a&b"; a key without '&' never
        // matches.
        int sep = key.lastIndexOf('&');
        return sep >= 0 && key.substring(0, sep).equals(bizId);
    }

    /**
     * Returns null when the context is gone, when storage is null, or when no type-10 message file
     * can be read for bizId.
     */
    public DualPushMessage loadMessage(String bizId) {
        DualPushMessage message = null;
        if (this.contextRef.get() != null && this.storage != null) {
            message = this.storage.readMessage(this.contextRef.get(), bizId);
        }
        return message;
    }

    public final void startTask(String bizId, DualConfirmMessage confirm, long time) {
        // Keeps one schedule per bizId; cancelling does not interrupt a run already in progress.
        if (tasks.containsKey(bizId)) {
            cancelTask(bizId);
        }

        ScheduledConfirm command = new ScheduledConfirm(this.contextRef.get(), confirm);
        DualTask task = new DualTask(time);
        int period = task.state.getPeriodMinutes();
        // First run after 1 s, then every period minutes: a period of 5 runs at 1 s, 301 s, 601 s
        // and so on.
        ScheduledFuture f = scheduler.scheduleAtFixedRate(command, 1, period * 60, TimeUnit.SECONDS);
        if (f == null) {
            return;
        }

        task.future = f;
        tasks.put(bizId, task);
        PushLogger.logDebugWithTag(TAG, new StringBuilder().append("start dual req task：").append(bizId).append(", and period:").append(period).toString());
    }

    /**
     * Called from a running ScheduledConfirm. It cancels the task's current schedule and restarts
     * the same command, using the current state's period in minutes as both delay and interval; a
     * period of 30 means the next run comes in 30 minutes.
     */
    public final void rescheduleTask(DualTask task, ScheduledConfirm command) {
        if (task == null) {
            return;
        }
        if (command == null || scheduler == null) {
            tasks.remove(task);
            return;
        }

        task.future.cancel(true);
        int period = task.state.getPeriodMinutes();
        ScheduledFuture f = scheduler.scheduleAtFixedRate(command, period, period, TimeUnit.MINUTES);
        if (f == null) {
            tasks.remove(task);
            return;
        }

        task.future = f;
        PushLogger.logDebugWithTag(TAG, new StringBuilder().append("reset dual req task：").append(ScheduledConfirm.getMessage(command).bizId)
                .append(", and period:").append(period).toString());
    }

    /**
     * Cancels without interrupting a run in progress; the entry is removed and the stop is logged
     * even when no task existed.
     */
    public final void cancelTask(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return;
        }
        DualTask task = tasks.get(bizId);
        if (task != null && scheduler != null) {
            task.future.cancel(false);
        }
        tasks.remove(bizId);

        PushLogger.logDebugWithTag(TAG, "stop dual req task：" + bizId);
    }

    /**
     * Works in a fixed order: stop the schedule, remove the key from memory and from the persisted
     * chain, then delete the stored payload.
     */
    public final void finishRequest(String bizId) {
        cancelTask(bizId);

        if (this.contextRef.get() == null) {
            return;
        }

        Context context = this.contextRef.get();
        StringBuffer tmp = new StringBuffer();
        int index = -1;
        for (int i = 0; i < pendingKeys.size(); i++) {
            // The chain is rebuilt from every key that does not match; index keeps the last match,
            // and that entry is removed from the list.
            if (keyMatches(pendingKeys.get(i), bizId)) {
                index = i;
                continue;
            }

            // Separators go only between entries already written, so keys a, b and c with b
            // removed give "a&@&@&@c".
            if (i > 0 && tmp.length() != 0) {
                tmp.append("&@&@&@");
            }
            tmp.append(pendingKeys.get(i));
        }

        // The chain is rewritten only if a key matched; the file is deleted either way.
        if (index != -1) {
            pendingKeys.remove(index);
            if (context != null) {
                AppUtilsKt.setKeyChain(context, tmp.toString());
            }
        }

        this.storage.deleteMessage(this.contextRef.get(), bizId);
        PushLogger.logDebugWithTag(TAG, "end req task：" + bizId);
    }

    /**
     * Periodic job for one bizId, holding its confirm message and the context captured when it was
     * scheduled. As an inner class it uses the manager's storage, sender and task methods.
     */
    private class ScheduledConfirm implements Runnable {
        public DualConfirmMessage message;
        public WeakReference<Context> contextRef;

        public ScheduledConfirm(Context context, DualConfirmMessage message) {
            super();
            this.contextRef = new WeakReference<Context>(context);
            this.message = message;
        }

        @Override
        public void run() {
            if (this.message == null) {
                return;
            }

            String bizId = this.message.bizId;
            // A missing task means the request was cancelled or finished, so the run does nothing.
            DualTask task = tasks.get(bizId);
            if (task == null) {
                return;
            }

            long start = task.startTime;
            long delta = System.currentTimeMillis() - start;
            PushLogger.logDebugWithTag("ImPushDualScheduledFuture",
                    new StringBuilder("pushMesssage: ").append(task.future.toString()).append(", overtime: ").append(TimeUnit.MILLISECONDS.toMinutes(delta)).append("minutes, in thread:").append(android.os.Process.myTid()).toString());
            // Cleared first: the reschedule below happens only if alive is true again, and
            // updateState is the only call on the task in between.
            task.alive = false;

            // Checked from the largest threshold down: an age of 25 h gives END, 3 h gives
            // OVER_TWO_HOURS and 45 min gives OVER_THIRTY_MINUTES; under 30 min the state is left
            // unchanged.
            if (TimeUnit.MILLISECONDS.toDays(delta) >= 1) {
                task.updateState(DualTask.DualState.END);
            }
            else if (TimeUnit.MILLISECONDS.toMinutes(delta) >= 120) {
                task.updateState(DualTask.DualState.OVER_TWO_HOURS);
            }
            else if (TimeUnit.MILLISECONDS.toMinutes(delta) >= 30) {
                task.updateState(DualTask.DualState.OVER_THIRTY_MINUTES);
            }

            DualTask.DualState curState = task.state;
            PushLogger.logDebugWithTag(TAG, new StringBuilder("send dualConfirmReq state:").append(curState.name()).toString());

            // The request ends on END or when the stored file is gone, which includes a collected
            // captured context, since hasMessage then returns false.
            if (curState.equals(DualTask.DualState.END) || !DualPushManager.this.storage.hasMessage(this.contextRef.get(), this.message.bizId)) {
                DualPushManager.this.finishRequest(bizId);
                return;
            }

            if (DualPushManager.this.sender == null) {
                DualPushManager.this.sender = new PushMessageSender();
            }

            DualPushManager.this.sender.sendPushDualConfirmReq(this.message.uniqueId, this.message.bizId, this.message.time);
            PushLogger.logDebugWithTag(TAG, new StringBuilder("send dualConfirmReq bizContentId:").append(this.message.bizId).toString());
            if (task.alive) {
                DualPushManager.this.rescheduleTask(task, this);
            }
        }

        public static DualConfirmMessage getMessage(ScheduledConfirm command) {
            return command.message;
        }
    }
}
