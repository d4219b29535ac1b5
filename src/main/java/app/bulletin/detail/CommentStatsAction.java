/*
 * Time receiver that the player calls with a progress value. It reads the user id and feed id from
 * the activity's play stats and turns each into a decimal string, or null when absent. It then
 * asks the activity to create a stats record with the progress and the fixed code "7".
 */
package app.bulletin.detail;

import app.pingback.PlayStats;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentStatsAction extends Lambda implements Function1 {

    public final PlayerStateAction action;

    @Override
    public Object invoke(Object value) {
        long progress = ((Number) value).longValue();
        BaseXInteractionActivity activity = action.activity;
        PlayStats playStats = activity.getPlayStats();
        Long userId;
        String userIdText;
        if (playStats != null && (userId = playStats.getUserId()) != null) {
            userIdText = String.valueOf(userId.longValue());
        } else {
            userIdText = null;
        }

        // The play stats are fetched a second time, so a null at either read only nulls that one
        // id.
        PlayStats currentStats = action.activity.getPlayStats();
        Long feedId;
        String feedIdText;
        if (currentStats != null && (feedId = currentStats.getFeedId()) != null) {
            feedIdText = String.valueOf(feedId.longValue());
        } else {
            feedIdText = null;
        }
        activity.createStats(progress, "7", userIdText, feedIdText);
        return Unit.INSTANCE;
    }

    public CommentStatsAction(PlayerStateAction action) {
        super(1);
        this.action = action;
    }
}
