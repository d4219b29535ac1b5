package app.ids.oaid;

import android.os.IBinder;

/**
 * Death recipient that clears the OAID service reference
 * when the remote service exits.
 */
public class BinderDeathWatcher implements IBinder.DeathRecipient {
    public final OaidHelper.OaidConnection owner;

    public BinderDeathWatcher(OaidHelper.OaidConnection owner) {
        this.owner = owner;
    }

    /**
     * Runs on a binder thread. Clearing service makes isConnected false, so the next requestOaid
     * binds again.
     */
    @Override
    public void binderDied() {
        if (this.owner.service != null) {
            this.owner.service.asBinder().unlinkToDeath(this, 0);
        }
        this.owner.service = null;
    }
}
