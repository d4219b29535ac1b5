/*
 * Callback interface for actions on a list item. Each method passes an int together with the feed,
 * goal or user concerned, and onItemSelect reports a selected feed.
 */
package app.bulletin.detail;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.UserModel;

import org.jetbrains.annotations.NotNull;

public interface ItemActionListener {
    void onFeedAction(int i, @NotNull Feed feed);

    void onGoalAction(int i, @NotNull Goal2 goal2);

    void onUserAction(int i, @NotNull UserModel userModel);

    void onItemSelect(int i, @NotNull Feed feed);
}
