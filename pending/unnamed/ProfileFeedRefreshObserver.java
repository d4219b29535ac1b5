package unnamed;

import com.iqiyi.flag.app.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;
import app.feed.ui.BaseProfileFeedFragment;

// Reacts to a true flag: shows the feed loading view (0) or ends the refresh layout (1).
public final class ProfileFeedRefreshObserver<T> implements a.a.b.n_2 {
    public final int id;
    public final Object target;

    public ProfileFeedRefreshObserver(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void a(Object o) {
        // Only a value equal to true acts; false and null are ignored. Other ids throw a
        // NullPointerException.
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            if (g.g.b.i_2.a((Boolean) o, Boolean.valueOf(true))) {
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ((BaseProfileFeedFragment) this.target).findCachedView(ViewIds.srl_profile_feed);
                // id 1 skips when the refresh layout view is absent.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.b();
                }
            }
        } else if (g.g.b.i_2.a((Boolean) o, Boolean.valueOf(true))) {
            ((LoadingView) ((BaseProfileFeedFragment) this.target).findCachedView(ViewIds.lv_feed_list)).showLoading();
        }
    }
}
