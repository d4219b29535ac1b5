/*
 * Installs the given config on the shared SDK instance, then sets up the connector and starts the
 * IM service.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.L;

public class PushInitTask implements Runnable {
    public final HCSDK sdk;
    public final HCConfig config;

    public PushInitTask(HCSDK sdk, HCConfig config) {
        this.sdk = sdk;
        this.config = config;
    }

    @Override
    public void run() {
        // The config is assigned before the log line, so the log shows the new config.
        HCSDK.INSTANCE.config = this.config;
        L.d("HCSDK initPush, config: " + HCSDK.INSTANCE.config.toString());
        // The connector is set up before the service starts. Both use the context and config held
        // by the sdk passed in.
        this.sdk.initConnector(this.sdk.context, this.sdk.config);
        this.sdk.startImService(this.sdk.context);
    }
}
