package app.ui.base;

import org.jetbrains.annotations.NotNull;

/**
 * User drag vertically on a refreshable view, will call this method.
 */
public final class RefreshListener implements e.s.a.a.g.d_2 {
    public final BaseListFragment fragment;

    /**
     * Refresh will happened, so trigger request to fetch the latest data.
     */
    @Override
    public final void b(@NotNull e.s.a.a.a.i_2 refreshLayout) {
        // refresh() clears the cursor and sets hasMore before loading, so every pull starts again
        // from the first page.
        fragment.getViewModel().refresh();
    }

    public RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
