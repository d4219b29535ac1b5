/*
 * Asks the command service to kick off the given target, using credentials from stored preferences
 * and client details from the SDK config. The outcome goes to an optional callback.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCCommander;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.http.CommandServiceImple;
import com.iqiyi.hcim.listener.BaseCallback;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;

/**
 * kick-off future task
 *
 */
public class KickOffTask implements Runnable {
    /**
     * The commander supplies the context used to read the stored auth token and uid.
     */
    public final HCCommander commander;
    public final String targetId;
    /**
     * The callback may be null. Every callback call below is skipped when it is.
     */
    public final BaseCallback callback;

    public KickOffTask(HCCommander commander, String targetId, BaseCallback callback) {
        this.commander = commander;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The config, token and uid are all read when the task runs, not when it is built, so
            // they reflect any changes made in between.
            HCConfig config = HCSDK.INSTANCE.getConfig();
            String authToken = HCPrefUtils.getAuthToken(this.commander.context);
            String ownerId = HCPrefUtils.getUid(this.commander.context);

            HttpResult result =
                    CommandServiceImple.getInstance()
                            .kickOff(authToken, ownerId, HCTools.getAuthTypeParam(),
                                     config.getClientVersion(), config.getBusiness(),
                                     config.getUniqueId(), this.targetId);
            if (this.callback != null) {
                // Only the success flag of the HttpResult is passed on; the rest of the result is
                // dropped.
                this.callback.onNext(result.isSuccess());
            }
        } catch (Exception e) {
            if (this.callback != null) {
                // Any exception from reading config or preferences, or from the service call, ends
                // up here. The callback then gets onError instead of onNext.
                this.callback.onError(e);
            }
        } finally {
            if (this.callback != null) {
                // onComplete always follows, so a callback gets either onNext then onComplete, or
                // onError then onComplete.
                this.callback.onComplete();
            }
        }
    }
}
