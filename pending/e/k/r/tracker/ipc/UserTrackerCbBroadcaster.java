package e.k.r.tracker.ipc;

import android.os.RemoteException;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.video.passport.model.UserInfo;
import app.plugin.util.PluginUtils;
import module.client.BaseModuleClient;

public class UserTrackerCbBroadcaster extends BaseModuleClient {

    public final UserTrackerService service;

    public UserTrackerCbBroadcaster(UserTrackerService service) {
        this.service = service;
    }

    @Override
    public void onResult(final UserInfo pre, final UserInfo current) {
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
