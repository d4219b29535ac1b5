/*
 * Ends the profile page's pull-to-refresh from the user-loading resource of a ProfileFragment, and
 * hands a loaded UserModel to the fragment's updateUi on success.
 */
package app.flag.goallist;

import android.arch.lifecycle.Observer;

import app.eventbus.ViewIds;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.UserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ProfileRefreshObserver<T> implements Observer<T> {
    public final ProfileFragment owner;

    public ProfileRefreshObserver(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        SmartRefreshLayout smartRefreshLayout;
        // Only SUCCESS binds the user, and only when data is present. LOADING leaves the
        // refresh running; every other status, including a null resource, calls c(false).
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            // finishRefresh runs before the data check. A SUCCESS with no UserModel therefore
            // still stops the spinner but leaves the shown profile as it was.
            smartRefreshLayout = (SmartRefreshLayout) this.owner._$_findCachedViewById(ViewIds.srl_profile_page);
            smartRefreshLayout.finishRefresh();
            // A null resource cannot reach this branch, because its status reads as null rather
            // than SUCCESS.
            if (resource != null) {
                UserModel it = (UserModel) resource.getData();
                if (it != null) {
                    this.owner.updateUi(it);
                }
            }
            return;
        }
        if (resource != null && resource.getStatus() == Status.LOADING) {
            return;
        }
        // Reached for ERROR, for a null resource and for any other status that is not LOADING;
        // false marks the refresh as failed.
        smartRefreshLayout = (SmartRefreshLayout) this.owner._$_findCachedViewById(ViewIds.srl_profile_page);
        smartRefreshLayout.finishRefresh(false);
    }
}
