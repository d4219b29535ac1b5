package app.ids.oaid;

/**
 * Runs after a short delay to unbind an active connection once a
 * result has been received.
 */
public class UnbindTask implements Runnable {
    public final OaidHelper.OaidConnection owner;

    public UnbindTask(OaidHelper.OaidConnection owner) {
        this.owner = owner;
    }

    /**
     * Posted on the main handler one second after a result arrives.
     */
    @Override
    public void run() {
        OaidHelper.OaidConnection.unbind(this.owner);
    }
}
