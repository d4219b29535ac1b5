/*
 * Updates the image counter label of the feed detail from one feed and a player position. In two
 * feed states the label is hidden and nothing more is done. Otherwise the label is visible only
 * for MULTI_IMAGE feeds, and its text is set from the feed_content_serial format with a 1-based
 * index and the content count.
 */
package app.bulletin.detail;

import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.PlayerPosition;

import java.util.Arrays;
import java.util.List;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PicSerialUpdater implements Runnable {
    public final BaseXInteractionActivity activity;
    public final Feed feed;
    public final PlayerPosition position;

    public PicSerialUpdater(BaseXInteractionActivity baseXInteractionActivity, Feed feed2, PlayerPosition playerPosition) {
        this.activity = baseXInteractionActivity;
        this.feed = feed2;
        this.position = playerPosition;
    }

    @Override
    public final void run() {
        // The state is read twice, once for each compared value, and a null state matches neither.
        Integer state = this.feed.getState();
        Integer state2;
        // Serial label is hidden for feeds in state 2 or 3
        if ((state != null && state.intValue() == 2) || ((state2 = this.feed.getState()) != null && state2.intValue() == 3)) {
            TextView textView = (TextView) this.activity.findViewById(ViewIds.feed_pic_serial);
            Intrinsics.checkExpressionValueIsNotNull(textView, "feed_pic_serial");
            PassportUtilsKt.setVisibleOrGone(textView, false);
            return;
        }
        TextView textView2 = (TextView) this.activity.findViewById(ViewIds.feed_pic_serial);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "feed_pic_serial");
        // Feeds that aren't multi-image still get their text filled in below; only their
        // visibility differs.
        PassportUtilsKt.setVisibleOrGone(textView2, this.feed.getFeedTypeEnum() == Feed.FeedType.MULTI_IMAGE);
        Feed feed = this.feed;
        // getHPosition is 0-based, so the second image of a feed with five items passes 2 and 5 as
        // the format's two arguments.
        int hPosition = this.position.getHPosition() + 1;
        List feedContent = feed.getFeedContent();
        // A null content list counts as 0 items.
        int size = feedContent != null ? feedContent.size() : 0;
        TextView textView3 = (TextView) this.activity.findViewById(ViewIds.feed_pic_serial);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "feed_pic_serial");
        String string = this.activity.getString(R.string.feed_content_serial);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.feed_content_serial)");
        Object[] objArr = {Integer.valueOf(hPosition), Integer.valueOf(size)};
        // Arrays.copyOf repeats the Kotlin spread of the argument array, and String.format uses
        // the default locale.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        textView3.setText(format);
    }
}
