/*
 * Handles a tap on one image in a feed card's picture grid. It sends an EventPingback carrying the
 * feed id, then opens ImageFullScreenActivity at the tapped index over the full picture list, with
 * opening animations turned off.
 */
package app.feed.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.flag.app.view.ImageFullScreenActivity;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.widget.PictureGrid;
import com.iqiyi.flag.jimagezoom.ui.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;
import org.jetbrains.annotations.NotNull;

public final class PictureClickListener implements PictureGrid.OnItemClickListener {
    public final View view;
    public final List pictures;
    public final FeedCardBinder holder;
    public final Feed feed;

    public PictureClickListener(View view, List pictures, FeedCardBinder holder, Feed feed, int position) {
        this.view = view;
        this.pictures = pictures;
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onPictureClick(int position, @NotNull String url) {
        // 记录点击统计
        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = holder.adapter.getUserId();
        pingback.block3 = "dyna_blk";
        pingback.rseat = "pic_click";
        // A feed without an id sends the text "null" as rParam.
        pingback.rParam = String.valueOf(feed.getFeedId());
        AppUtilsKt.applyActivityHash(pingback, holder.adapter.getActivity());
        pingback.send();

        Context context = view.getContext();
        List pictures = this.pictures;
        Long feedId = feed.getFeedId();
        // Passing zero for both animation resources means no custom animation runs when the
        // activity opens.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, 0, 0);

        Intent intent = new Intent(context, ImageFullScreenActivity.class);
        boolean isActivity = context instanceof Activity;
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // pictures must be an ArrayList of URL strings, or this cast throws ClassCastException;
        // position selects the first image shown.
        intent.putStringArrayListExtra(ImagePagerActivity.getImageUrlsKey(), (ArrayList) pictures);
        intent.putExtra(ImagePagerActivity.getImageIndexKey(), position);
        intent.putExtra("feed_id", feedId);

        context.startActivity(intent, options.toBundle());
        // overridePendingTransition(0, 0) turns off the window transition as well, and can only be
        // called on an Activity.
        if (isActivity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
