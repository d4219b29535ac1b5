/*
 * Runs the manager's fetchSwitches; start posts it delayed when PingbackConfig.lastSyncTime is
 * positive.
 */
package app.pingback2;

public class SwitchFetchTask implements Runnable {

    public final PingbackManagerImpl manager;

    public SwitchFetchTask(PingbackManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetchSwitches();
    }
}
