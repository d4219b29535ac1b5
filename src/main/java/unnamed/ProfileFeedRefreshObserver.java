/*
 * Observes a Boolean and acts on the BaseProfileFeedFragment in target only when the value equals
 * true: id 0 shows loading on the feed list's loading view, and id 1 marks the profile feed
 * refresh layout as having no more data. False or null values do nothing.
 */
package unnamed;

import com.iqiyi.flag.app.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;
import app.feed.ui.BaseProfileFeedFragment;

// Reacts to a true flag: shows the feed loading view (0) or ends the refresh layout (1).
public final class ProfileFeedRefreshObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final int id;
    public final Object target;

    public ProfileFeedRefreshObserver(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object o) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // areEqual treats a null value as not equal to true, so null is ignored instead of
            // being unboxed.
            if (kotlin.jvm.internal.Intrinsics.areEqual((Boolean) o, Boolean.valueOf(true))) {
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ((BaseProfileFeedFragment) this.target).getView().findViewById(ViewIds.srl_profile_feed);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual((Boolean) o, Boolean.valueOf(true))) {
            ((LoadingView) ((BaseProfileFeedFragment) this.target).getView().findViewById(ViewIds.lv_feed_list)).showLoading();
        }
    }
}
