/*
 * Handles clicks on the feed detail screen, with id choosing among four actions on the
 * FeedInfoActivity in target and the Feed passed as feed. Case 0 opens the comment dialog unless
 * the screen's current feed has state 0. Case 1 opens the goal unless its state is 2, and case 2
 * opens the task album unless the task state is 1. Case 3 opens the author's user center. Cases 0
 * and 2 always send a click pingback; cases 1 and 3 send one only when they navigate.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import app.pelvibex.LoginManager;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.iqiyi.flag.goal.GoalInfoActivity;

// Click listener of the feed detail screen; id selects comment input, goal, task or avatar.
public final class FeedInfoClick implements View.OnClickListener {
    public final int id;
    public final Object target;
    /**
     * The Feed of the clicked item; cases 1 to 3 read its goal, task and profile, while case 0
     * checks state on the view controller's feed but passes this one to the comment dialog.
     */
    public final Object feed;

    public FeedInfoClick(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.feed = obj2;
    }

    @Override
    public final void onClick(View view) {
        // z marks an offline task in case 2; str stays null unless an id is found, so a pingback
        // without an id carries null as its extra value.
        boolean z = false;
        String str = null;
        switch (this.id) {
            case 0:
                Integer state;
                Feed currentFeed = ((FeedInfoActivity) this.target).getViewController().feed;
                if (currentFeed != null) {
                    state = currentFeed.getState();
                } else {
                    state = null;
                }
                // A missing feed or a missing state lets commenting go ahead; only a state of
                // exactly 0 blocks it and shows the auditing toast instead.
                if (state == null || state.intValue() != 0) {
                    FeedInfoActivity commentActivity = (FeedInfoActivity) this.target;
                    commentActivity.showCommentDialog((Feed) this.feed, commentActivity.getSelectedComment());
                } else {
                    PassportUtilsKt.showToastRes((FeedInfoActivity) this.target, R.string.feed_auditing_not_allow_operation, new Object[0], null);
                }
                ((FeedInfoActivity) this.target).sendClickPingback("commentinput_blk", "input_click", null);
                return;
            case 1:
                Goal2 goalInfo = ((Feed) this.feed).getGoalInfo();
                // A null goal counts as online here; state 2 falls through to the goal offline
                // toast and returns without a pingback.
                if (goalInfo == null || goalInfo.getState() != 2) {
                    GoalInfoActivity.Launcher launcher = GoalInfoActivity.Launcher;
                    FeedInfoActivity launchActivity = (FeedInfoActivity) this.target;
                    goalInfo = ((Feed) this.feed).getGoalInfo();
                    // With no goal on the clicked feed the launcher gets -1 as the goal id.
                    launcher.startFromContext(launchActivity, goalInfo != null ? goalInfo.getGoalSeId() : -1L);
                    FeedInfoActivity feedInfoActivity = (FeedInfoActivity) this.target;
                    Feed currentFeed2 = feedInfoActivity.getViewController().feed;
                    if (currentFeed2 != null) {
                        Goal2 goalInfo2 = currentFeed2.getGoalInfo();
                        if (goalInfo2 != null) {
                            // The pingback id comes from the view controller's current feed, not
                            // the clicked one, so it can stay null even after a goal was launched.
                            str = String.valueOf(goalInfo2.getGoalSeId());
                        }
                    }
                    feedInfoActivity.sendClickPingback("default_blk", "flag_click", str);
                    return;
                }
                Activity goalOfflineActivity = (FeedInfoActivity) this.target;
                String string = goalOfflineActivity.getString(R.string.goal_offline);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.goal_offline)");
                PassportUtilsKt.showToast(goalOfflineActivity, string, null);
                return;
            case 2:
                Feed.SimpleTask taskInfo;
                Feed.SimpleTask taskInfo2 = ((Feed) this.feed).getTaskInfo();
                // Only a present task with state 1 counts as offline; a null task goes to the else
                // branch, which then opens nothing.
                if (taskInfo2 != null && taskInfo2.getState() == 1) {
                    z = true;
                }
                if (z) {
                    Activity taskOfflineActivity = (FeedInfoActivity) this.target;
                    String string2 = taskOfflineActivity.getString(R.string.task_offline_toast);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.task_offline_toast)");
                    PassportUtilsKt.showToast(taskOfflineActivity, string2, null);
                } else {
                    Feed.SimpleTask taskInfo3 = ((Feed) this.feed).getTaskInfo();
                    if (taskInfo3 != null && taskInfo3.getId() != null) {
                        Long id2 = taskInfo3.getId();
                        if (id2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                            throw null;
                        }
                        // The album opens only for ids above 0; an id of 0 or below, or a null id,
                        // skips straight to the pingback.
                        if (id2.longValue() > 0L) {
                            TaskAlbumActivity.Companion taskAlbumLauncher = TaskAlbumActivity.Companion;
                            FeedInfoActivity albumActivity = (FeedInfoActivity) this.target;
                            Long albumTaskId = taskInfo3.getId();
                            if (albumTaskId == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            }
                            taskAlbumLauncher.startWithTaskId(albumActivity, albumTaskId.longValue());
                        }
                    }
                }
                // This pingback is sent whether the task was offline, opened or skipped, carrying
                // the current feed's task id when there is one.
                FeedInfoActivity feedInfoActivity2 = (FeedInfoActivity) this.target;
                Feed currentFeed3 = feedInfoActivity2.getViewController().feed;
                if (!(currentFeed3 == null || (taskInfo = currentFeed3.getTaskInfo()) == null)) {
                    Long id3 = taskInfo.getId();
                    if (id3 != null) {
                        str = String.valueOf(id3.longValue());
                    }
                }
                feedInfoActivity2.sendClickPingback("default_blk", "task_btn", str);
                return;
            case 3:
                LoginManager loginManager = LoginManager.INSTANCE;
                FeedInfoActivity userActivity = (FeedInfoActivity) this.target;
                UserModel userProfile = ((Feed) this.feed).getUserProfile();
                // Without a profile nothing is opened and no pingback is sent.
                if (userProfile != null) {
                    loginManager.openUserCenter(userActivity, userProfile);
                    FeedInfoActivity feedInfoActivity3 = (FeedInfoActivity) this.target;
                    UserModel userProfile2 = ((Feed) this.feed).getUserProfile();
                    feedInfoActivity3.sendClickPingback("default_blk", "avatar_btn",
                            userProfile2 != null ? String.valueOf(userProfile2.getUid()) : str);
                }
                return;
            default:
                // Any id outside 0 to 3 throws a NullPointerException.
                throw null;
        }
    }
}
