/*
 * Sends a click on the back control to the activity's onBackPressed, so it acts like the system
 * back action.
 */
package app.comment.delete;

import android.view.View;

import com.iqiyi.flag.feed.FeedInfoActivity;

public final class FeedInfoBackClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public FeedInfoBackClickListener(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
