/*
 * Maps integer refresh states to finish calls on the refresh layout. 0 finishes load-more as
 * successful and then queues a RecyclerScrollRunnable, 1 finishes it as failed, and 2 uses the
 * layout's no-argument finish. Null and any other value do nothing.
 */
package app.bulletin.detail;

import android.arch.lifecycle.Observer;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;

public final class RefreshStateObserver<T> implements Observer<T> {
    public final BaseXInteractionActivity activity;

    public RefreshStateObserver(BaseXInteractionActivity baseXInteractionActivity) {
        this.activity = baseXInteractionActivity;
    }

    @Override
    public void onChanged(Object obj) {
        boolean z = true;
        Integer num = (Integer) obj;
        if (!(num != null && num.intValue() == 0)) {
            if (num == null || num.intValue() != 1) {
                if (num == null || num.intValue() != 2) {
                    // z stays true only for state 2, and both branches below return.
                    z = false;
                }
                if (z) {
                    ((SmartRefreshLayout) this.activity.findViewById(ViewIds.srl_feed_list)).finishLoadMore();
                    return;
                }
                return;
            }
            ((SmartRefreshLayout) this.activity.findViewById(ViewIds.srl_feed_list)).finishLoadMore(false);
            return;
        }
        ((SmartRefreshLayout) this.activity.findViewById(ViewIds.srl_feed_list)).finishLoadMore(true);
        ((SmartRefreshLayout) this.activity.findViewById(ViewIds.srl_feed_list)).post(new RecyclerScrollRunnable(this));
    }
}
