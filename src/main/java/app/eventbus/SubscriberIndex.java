/*
 * Holds a prebuilt EventBus subscriber index. For each subscriber class, the static block
 * registers its handler method names, the event type each takes and the thread it runs on. This
 * lets the bus find subscribers from this map instead of scanning classes by reflection. Entries
 * live in one static map filled at class initialization. getSubscriberInfo is the lookup the bus
 * calls, and putIndex adds or replaces one class's entry.
 */
package app.eventbus;

import com.iqiyi.flag.dailytask.DailyTaskActivity;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.iqiyi.flag.goal.GoalInfoActivity;

import app.flag.badge.UnreadBadgePresenter;
import app.flag.state.ActionState;
import app.flag.state.BooleanTag;
import app.flag.state.EmptyTag;
import app.flag.state.FeedPayloadState;
import app.flag.state.IntTag;
import app.flag.state.LongTag;
import app.flag.state.PublishState;
import app.flag.state.ResultState;
import app.flag.state.TaskState;
import discover.DiscoverFragment;
import app.feed.ui.BaseProfileFeedFragment;
import app.feed.ui.FeedListViewModel;
import app.goals.UnreadPointViewModel;
import app.music.player.MusicAdapter;
import app.music.player.MusicPlayViewModel;
import app.flag.goallist.GoalListFragment;
import app.profile.viewmodel.UserProfileViewModel;
import app.goal.info.FeedPublishViewModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex, event.metro.dispatch.index.SubscriberIndex {
    /**
     * Keyed by subscriber class. It is a plain HashMap, filled by putIndex during the static
     * block.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The true argument tells EventBus to also look at superclasses for subscriber methods
        // when it registers this class.
        putIndex(new SimpleSubscriberInfo(BaseProfileFeedFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", LongTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserProfileViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handlePublishResultEvent", PublishState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MusicAdapter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMusicPlayEvent", MusicPlayViewModel.PlayQueueEntry.class, ThreadMode.MAIN),
        }));

        // Entries without a ThreadMode take the SubscriberMethodInfo default, POSTING. So
        // handleGoalUpdateEvent runs on whichever thread posts GoalActionState; GoalListFragment's
        // entry below does the same.
        putIndex(new SimpleSubscriberInfo(GoalInfoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleGoalUpdateEvent", ActionState.GoalActionState.class),
                new SubscriberMethodInfo("handlePublishEvent", PublishState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TaskAlbumActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleFeedListFinishRefreshEvent", EmptyTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FeedListViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handlePublishEntityEvent", FeedPayloadState.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UnreadBadgePresenter.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleOperatorMessageReadEvent", ResultState.ResultStateKindD.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleOperatorMessageRefreshEvent", ResultState.ResultStateKindE.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMutualTipsClickEvent", ResultState.ResultStateKindB.class, ThreadMode.MAIN),
        }));

        // Both entries name handleMessageUnreadPointEvent with different event types, so they
        // refer to two overloads. EventBus matches each by name and parameter type.
        putIndex(new SimpleSubscriberInfo(UnreadPointViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleMessageUnreadPointEvent", ResultState.ResultStateFlag.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleMessageUnreadPointEvent", ResultState.AvatarResultState.class, ThreadMode.MAIN),
        }));

        // BaseProfileFeedFragment also subscribes to LongTag, so one posted LongTag reaches both
        // when both are registered.
        putIndex(new SimpleSubscriberInfo(FeedInfoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleEvent", LongTag.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GoalListFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleFeedPublishSuccessEvent", PublishState.PublishStateWithFlag.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleGoalRefreshEvent", ActionState.ActionStateKindB.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleGoalUpdateEvent", ActionState.GoalActionState.class),
        }));

        putIndex(new SimpleSubscriberInfo(DiscoverFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleFeedListRefreshEvent", IntTag.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleFeedListScrollToTopEvent", BooleanTag.class, ThreadMode.MAIN),
        }));

        // BACKGROUND runs the handler directly if posted off the main thread, and otherwise on the
        // bus's background thread. The other PublishState subscribers above get the same event on
        // MAIN.
        putIndex(new SimpleSubscriberInfo(FeedPublishViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handlePublishEntityEvent", PublishState.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(DailyTaskActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleFeedListRefreshEvent", TaskState.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second put for the same class replaces the earlier info rather than merging the method
     * lists.
     */
    public static void putIndex(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        // A null result means the class is not indexed, and EventBus then falls back to finding
        // its methods by reflection.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
