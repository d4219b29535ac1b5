/*
 * Sends each result, the previous and the current user info, to every callback registered with the
 * service.
 */
package e.k.r.tracker.ipc;

import android.os.RemoteException;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import app.device.model.UserInfo2;
import app.plugin.util.PluginUtils;
import module.client.BaseModuleClient;

public class UserTrackerCbBroadcaster extends BaseModuleClient {

    public final UserTrackerService service;

    public UserTrackerCbBroadcaster(UserTrackerService service) {
        this.service = service;
    }

    @Override
    public void onResult(final UserInfo2 pre, final UserInfo2 current) {
        // The count comes from beginBroadcast, and finishBroadcast is called after the loop, so
        // items are fetched by index only between those two calls.
        int beginBroadcast = UserTrackerService.getCallbacks(service).beginBroadcast();
        for (int i = 0; i < beginBroadcast; i++) {
            try {
                IUserTrackerCb broadcastItem = UserTrackerService.getCallbacks(service).getBroadcastItem(i);
                broadcastItem.notifyChanged(pre, current);
            } catch (RemoteException e) {
                PluginUtils.logException(e);
            }
        }
        UserTrackerService.getCallbacks(service).finishBroadcast();
    }
}
