/*
 * Watches a fragment's feed list while it scrolls. When scrolling comes to rest, it asks the
 * fragment to autoplay visible items. When the first item's top crosses 10 pixels above the list
 * top, it posts a BooleanTag on the default EventBus carrying the fragment's view model and
 * whether the list is back at the top.
 */
package app.feed.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.flag.state.BooleanTag;
import org.jetbrains.annotations.NotNull;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final BaseProfileFeedFragment owner;

    public FeedScrollListener(@NotNull BaseProfileFeedFragment baseProfileFeedFragment) {
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int i) {
        if (recyclerView == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("recyclerView");
            throw null;
        } else if (i == 0) {
            this.owner.autoPlayVisible();
        }
    }

    // Whether the first item is still (almost) at the top of the list.
    public boolean atTop = true;

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int i, int i2) {
        if (recyclerView == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("recyclerView");
            throw null;
        }
        // A missing layout manager ends in throwNpe in the else branch.
        LinearLayoutManager access$getLayoutManager$p = this.owner.getLayoutManager();
        if (access$getLayoutManager$p != null) {
            View findViewByPosition = access$getLayoutManager$p.findViewByPosition(0);
            // When item 0 has no view because it is scrolled out of layout, Integer.MIN_VALUE
            // makes it count as scrolled away from the top.
            int top = findViewByPosition != null ? findViewByPosition.getTop() : Integer.MIN_VALUE;
            // Events are posted only when atTop flips, not on every scroll callback. For example,
            // a top of -25 while atTop is true posts false, and a later top of -3 posts true. A
            // top of exactly -10 changes neither state.
            if (this.atTop && top < -10) {
                this.atTop = false;
                org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanTag(this.owner.getViewModel(), false));
            } else if (!this.atTop && top > -10) {
                this.atTop = true;
                org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanTag(this.owner.getViewModel(), true));
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}
