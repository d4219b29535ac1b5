package app.pingback2;

import app.schema.SchemaManager2;

/**
 * Loads the schema when run on the default executor from fetchSwitches.
 */
public class DispatchTask implements Runnable {

    public final SchemaManager2 dispatcher;

    public DispatchTask(PingbackManagerImpl manager, SchemaManager2 dp) {
        this.dispatcher = dp;
    }

    @Override
    public void run() {
        dispatcher.loadSchema();
    }

}
