/*
 * Asks the popular-goals fragment for its next page while the list scrolls near the end. On each
 * scroll callback it compares the last visible adapter position with the number of goals in the
 * fragment's view model, and calls loadMore once that position is within three items of the end.
 */
package app.goals.paging;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public LoadMoreScrollListener(PopularFragment fragment, LinearLayoutManager manager) {
        super();
        this.fragment = fragment;
        this.layoutManager = manager;
    }
    
    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null) kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "recyclerView");
        int lastCompletelyVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        RecommendViewModel viewModel = PopularFragment.getViewModel(fragment);
        int data;
        // A missing view model or list counts as zero goals, which makes the threshold -3, so any
        // position, including -1 when nothing is shown, calls loadMore.
        if (viewModel != null && viewModel.goals != null) {
            data = viewModel.goals.size();
        } else {
            data = 0;
        }
        // With 20 goals, loadMore runs once the last visible position reaches 17.
        if (lastCompletelyVisibleItemPosition >= data - 3) {
            // This check runs on every scroll event, so loadMore is called again on each callback
            // while the list stays near its end.
            fragment.loadMore();
        }
    }
    
    public final LinearLayoutManager layoutManager;
    
    public final PopularFragment fragment;
}
