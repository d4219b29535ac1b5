/*
 * Connects the pull-to-refresh gesture of the SmartRefreshLayout to the fragment's refresh. A null
 * layout argument fails the Kotlin null check before refresh runs.
 */
package app.goals.paging;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements OnRefreshListener {
    public RefreshListener(PopularFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        if (it == null) Intrinsics.checkNotNullParameter(null, "it");
        fragment.refresh();
    }
    
    public final PopularFragment fragment;
}
