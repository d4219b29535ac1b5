/*
 * Rebuilds confirm schedules after a socket connects. It reloads the persisted pending keys,
 * splits each "bizId&receiveTime" key, and reads the stored DualPushMessage for it. For each
 * message still stored, it builds a DualConfirmMessage from the message's time and bizId plus the
 * SDK unique id, and passes it to scheduleConfirm together with the stored receive time.
 */
package e.k.k.push.dual;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;

import app.log2.PushLogger;
import sdk.kit.push.protocol.nano.DualConfirmMessage;
import sdk.kit.push.protocol.nano.DualPushMessage;

public class DualConfirmTask implements Runnable {
    public final DualPushManager owner;

    public DualConfirmTask(DualPushManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Replaces the static pendingKeys list with the persisted key chain before the loop reads
        // it.
        DualPushManager.restorePendingKeys(this.owner, (Context) DualPushManager.getContextRef(this.owner).get());
        for (String keyStr : DualPushManager.pendingKeys) {
            if (TextUtils.isEmpty(keyStr)) {
                continue;
            }

            // A bizId that itself contains '&' yields more than two parts and is skipped.
            String[] arr = keyStr.split("&");
            if (arr.length != 2) {
                continue;
            }

            String bizID = arr[0];
            // A non-numeric time part throws NumberFormatException, which ends the run and skips
            // the remaining keys.
            long time = Long.valueOf(arr[1]);
            DualPushMessage restore = DualPushManager.getStorage(this.owner).readMessage((Context) DualPushManager.getContextRef(this.owner).get(), bizID);
            if (restore == null) {
                continue;
            }

            DualConfirmMessage confirm = new DualConfirmMessage();
            confirm.time = restore.time;
            confirm.bizId = restore.bizId;
            if (HCSDK.INSTANCE.getConfig() != null && HCSDK.INSTANCE.getConfig().getUniqueId() != null) {
                confirm.uniqueId = HCSDK.INSTANCE.getConfig().getUniqueId();
            }
            else {
                PushLogger.logErrorWithTag(DualPushManager.TAG, "HCSDK config is null.");
            }

            // Passes the receive time from the key, not the current time, on to the new task; if
            // uniqueId could not be set, the confirm is scheduled without it.
            DualPushManager.scheduleConfirm(this.owner, bizID, confirm, time);
        }
    }
}
