package app.ui.base;

import org.jetbrains.annotations.NotNull;

/**
 * User drag vertically on a refreshable view, will call this method.
 */
public final class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final BaseListFragment fragment;

    /**
     * Refresh will happened, so trigger request to fetch the latest data.
     */
    @Override
    public final void onRefresh(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // refresh() clears the cursor and sets hasMore before loading, so every pull starts again
        // from the first page.
        ((PagedViewModel) fragment.getViewModel()).refresh();
    }

    public RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
