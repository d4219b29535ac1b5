/*
 * Send callback bound to a PingbackManager; it only stores that manager.
 */
package app.pingback2;

import app.pingback.post.PingbackCallback;

public class SchedulerCallback implements PingbackCallback {

    public final PingbackManager manager;

    public SchedulerCallback(PingbackManager manager) {
        this.manager = manager;
    }
}
