/*
 * Lookup table indexed by Feed.FeedType ordinal. VIDEO, IMAGE, MULTI_IMAGE and TEXT map to 1
 * through 4 in that order, and any other type keeps the array's default of 0.
 */
package app.feed.ui;

import com.iqiyi.flag.data.model.Feed;

public final class FeedTypeMapping {
    public static final int[] $SwitchMap$com$iqiyi$flag$data$model$Feed$FeedType = new int[Feed.FeedType.values().length];

    static {
        $SwitchMap$com$iqiyi$flag$data$model$Feed$FeedType[Feed.FeedType.VIDEO.ordinal()] = 1;
        $SwitchMap$com$iqiyi$flag$data$model$Feed$FeedType[Feed.FeedType.IMAGE.ordinal()] = 2;
        $SwitchMap$com$iqiyi$flag$data$model$Feed$FeedType[Feed.FeedType.MULTI_IMAGE.ordinal()] = 3;
        $SwitchMap$com$iqiyi$flag$data$model$Feed$FeedType[Feed.FeedType.TEXT.ordinal()] = 4;
    }
}
