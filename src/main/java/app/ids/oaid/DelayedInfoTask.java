package app.ids.oaid;

import android.content.Context;

import java.util.TimerTask;

/**
 * Timer task that stores an {@link DeviceIdInfo result} through
 * {@link OaidHelper} when it runs.
 */
public class DelayedInfoTask extends TimerTask {
    public final OaidHelper owner;
    public final Context context;
    public final DeviceIdInfo info;

    public DelayedInfoTask(OaidHelper owner, Context context, DeviceIdInfo info) {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    /**
     * Stores the init-time result from requestMdid after its 60-second delay, merged into whatever
     * the listener already stored.
     */
    @Override
    public void run() {
        OaidHelper.storeResult(owner, context, info);
    }
}
