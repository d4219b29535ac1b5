/*
 * Sets up IM with the config already on the shared SDK instance, then starts the IM service.
 */
package hcim.task;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.L;

public final class SdkInitTask implements Runnable {
    public final Context context;

    public SdkInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            L.d("HCSDK init, config: " + HCSDK.INSTANCE.config.toString());
            // IM setup comes before the service start. If setup throws, the service is not
            // started.
            HCSDK.INSTANCE.initIm(this.context, HCSDK.INSTANCE.config);
            HCSDK.INSTANCE.startImService(this.context);
        } catch (Throwable e) {
            L.e("HCSDK init", e);
        }
    }
}
