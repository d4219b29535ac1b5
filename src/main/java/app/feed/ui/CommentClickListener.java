package app.feed.ui;

import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommentClickListener implements View.OnClickListener {
    public final FeedCardBinder holder;
    public final Feed feed;
    private Function1<Long, Unit> timeReceiver;

    public CommentClickListener(FeedCardBinder holder, Feed feed, int position) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public final void onClick(View v) {
        Integer state = feed.getState();
        // Same gate as clapping: state 0 blocks the action, while null or any other state
        // proceeds.
        if (state == null || state.intValue() != 0) {
            // The player gets the callback through a WeakReference. This listener keeps a strong
            // reference to it so it stays alive until the player calls it.
            timeReceiver = new CommentLambda(
                    this
            );
            holder.adapter.getVideoPlayer().setTimeReceiver(
                    new WeakReference<Function1<Long, Unit>>(
                            timeReceiver
                    )
            );
        } else {
            holder.adapter.showToastRes(R.string.feed_auditing_not_allow_operation);
        }
    }
}
