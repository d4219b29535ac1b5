/*
 * Click listener that hands any click on its view to the stored feed detail activity's back
 * handling, just as a system back press would.
 */
package app.comment.delete;

import android.view.View;

import com.iqiyi.flag.feed.FeedDetailActivity;

import org.jetbrains.annotations.NotNull;

public final class BackClickListener implements View.OnClickListener {
    public final FeedDetailActivity activity;

    public BackClickListener(@NotNull FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
