/*
 * Server side of IUserTracker that passes each register and unregister call to the callback list
 * that UserTrackerService.getCallbacks returns for the given service.
 */
package e.k.r.tracker.ipc;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;

public class UserTrackerBinder extends IUserTracker.UserTrackerStub {

    public final UserTrackerService service;

    public UserTrackerBinder(UserTrackerService service) {
        this.service = service;
    }

    @Override
    public void register(IUserTrackerCb cb) {
        UserTrackerService.getCallbacks(service).register(cb);
    }

    @Override
    public void unregister(IUserTrackerCb cb) {
        UserTrackerService.getCallbacks(service).unregister(cb);
    }
}
