/*
 * Timer task that, when it fires, triggers the identifier refresh using the owning manager's
 * application context.
 */
package app.deviceid;

import java.util.TimerTask;

public class InitTask extends TimerTask {
    public final DeviceIdManager owner;

    public InitTask(DeviceIdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceIdManager.initialize(owner.appContext);
    }
}
