/*
 * Carries one finished request log to the passport module: run puts the text under the "log" key
 * of a fresh Bundle on a pooled parcelable of type 315 and sends it.
 */
package app.sync;

import android.os.Bundle;

import app.device.model.PooledParcelable;
import org.velreren.video.module.icommunication.ModuleManager;

public class PingbackLogTask implements Runnable {
    public final String logMessage;

    @Override
    public void run() {
        PooledParcelable obtain = PooledParcelable.obtain(315);
        obtain.extras2 = new Bundle();
        obtain.extras2.putString("log", this.logMessage);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(obtain);
    }

    public PingbackLogTask(PassportHttpProxy passportHttpProxy, String logMessage) {
        this.logMessage = logMessage;
    }
}
