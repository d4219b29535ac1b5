/*
 * Runnable that calls loadSchema on its SchemaManager; fetchSwitches submits it to the default
 * executor.
 */
package app.pingback2;

import app.schema.SchemaManager;

public class DispatchTask implements Runnable {

    public final SchemaManager dispatcher;

    public DispatchTask(PingbackManagerImpl manager, SchemaManager dp) {
        this.dispatcher = dp;
    }

    @Override
    public void run() {
        dispatcher.loadSchema();
    }

}
