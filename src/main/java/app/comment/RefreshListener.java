/*
 * Load-more listener for a SmartRefreshLayout that asks the owning CommentSheetDialog to refresh
 * each time more items are requested.
 */
package app.comment;

import android.support.v7.widget.LinearLayoutManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final CommentSheetDialog owner;
    @Override
    public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The null check enforces the @NotNull contract on refreshLayout: a null argument throws
        // instead of reaching refresh.
        if (refreshLayout == null) {
            Intrinsics.throwNpe("it");
            throw null;
        }
        owner.refresh();
    }
    public RefreshListener(CommentSheetDialog owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
    }
}
