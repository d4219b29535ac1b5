/*
 * Asks the command service for the online list, using the stored token and uid and details from
 * the SDK config. The response body goes to an optional callback.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCCommander;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.CommandServiceImple;
import com.iqiyi.hcim.listener.BaseCallback;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;

/**
 * online list query task
 *
 */
public class OnlineListTask implements Runnable {
    public final HCCommander commander;
    /**
     * The callback may be null. Every callback call below is skipped when it is.
     */
    public final BaseCallback callback;

    public OnlineListTask(HCCommander commander, BaseCallback callback) {
        this.commander = commander;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HCConfig config = HCSDK.INSTANCE.getConfig();
            String authToken = HCPrefUtils.getAuthToken(this.commander.context);
            String ownerId = HCPrefUtils.getUid(this.commander.context);

            // Only the body of the response is kept, and it is passed on as an untyped Object.
            Object data = CommandServiceImple.getInstance()
                            .onlineList(authToken, ownerId, HCTools.getAuthTypeParam(),
                                        config.getClientVersion(), config.getBusiness())
                            .getBody();
            if (this.callback != null) {
                // onNext gets the body as it is, which may be whatever getBody returns, including
                // null.
                this.callback.onNext(data);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                // Exceptions from reading config or preferences, from the call, or from reading
                // the body are reported here instead of through onNext.
                this.callback.onError(e);
            }
        } finally {
            if (this.callback != null) {
                // onComplete always runs last, after either onNext or onError.
                this.callback.onComplete();
            }
        }
    }
}
