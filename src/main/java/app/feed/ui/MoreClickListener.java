/*
 * Handles a tap on a card's more button by passing the feed and the card's iv_more ImageView to
 * the fragment's showFeedMenu.
 */
package app.feed.ui;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.flag.data.model.Feed;

import app.eventbus.ViewIds;

public final class MoreClickListener implements View.OnClickListener {
    public final View view;
    public final FeedCardBinder holder;
    public final Feed feed;

    public MoreClickListener(View view, FeedCardBinder holder, Feed feed, int position) {
        this.view = view;
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public final void onClick(View v) {
        BaseProfileFeedFragment fragment = holder.adapter;
        Feed feed = this.feed;
        // The image is looked up in the card view given to the constructor, not in the clicked
        // view v.
        ImageView moreView = (ImageView) view.findViewById(ViewIds.iv_more);
        fragment.showFeedMenu(feed, moreView);
    }
}
