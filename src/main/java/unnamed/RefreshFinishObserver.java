package unnamed;

import app.eventbus.ViewIds;
import app.home.HomeFragment;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * receiver must be a HomeFragment. Both classIds run the same body: SUCCESS calls finishRefresh() on the home
 * refresh layout, and anything else, a null resource included, calls finishRefresh(false).
 */
public final class RefreshFinishObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final Object receiver;
    // Selects which of the shared handler bodies runs.
    public final int classId;

    @Override
    public final void onChanged(T t) {
        switch (classId) {
            case 0:
                Resource resource = (Resource) t;
                if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
                    ((SmartRefreshLayout) ((HomeFragment) this.receiver).getView().findViewById(ViewIds.srl_home_page)).finishRefresh();
                    return;
                }
                ((SmartRefreshLayout) ((HomeFragment) this.receiver).getView().findViewById(ViewIds.srl_home_page)).finishRefresh(false);
                return;
            case 1:
                Resource result = (Resource) t;
                if ((result != null ? result.getStatus() : null) == Status.SUCCESS) {
                    ((SmartRefreshLayout) ((HomeFragment) this.receiver).getView().findViewById(ViewIds.srl_home_page)).finishRefresh();
                    return;
                }
                ((SmartRefreshLayout) ((HomeFragment) this.receiver).getView().findViewById(ViewIds.srl_home_page)).finishRefresh(false);
                return;
        }
        // Any classId other than 0 or 1 throws a NullPointerException.
        throw null;
    }

    public RefreshFinishObserver(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
