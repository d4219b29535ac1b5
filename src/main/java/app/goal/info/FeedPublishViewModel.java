/*
 * Keeps a goal's pending publish entries in step with publish-state events from the event bus and
 * exposes the results through LiveData. handlePublishEntityEvent runs on a background thread. It
 * finds the affected entry in publishEntities by publish id, updates or removes it, and posts the
 * changed position and any toast text. A queue-wide event publishes again every queued entry for
 * this goal. A removal reloads the feeds, which first clears goalId and feeds and then launches
 * the load coroutine. Most branches ignore entries of other goals.
 */
package app.goal.info;

import android.arch.lifecycle.MutableLiveData;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.Goal;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;

import app.bus.marker.BusSubscriber;
import app.bus.BusObject;
import app.ui.job.WaitJob;
import app.device.util2.AppLog;
import flag.app.AppContext;
import app.flag.state.PublishState;
import app.pelvibex.FeedRepository;
import app.passport.helper.PassportUtilsKt;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedPublishViewModel extends BusObject implements BusSubscriber {
    /**
     * Its getGoalId() decides which queued entries and events belong to this view model; the field
     * holds a Goal from construction on.
     */
    @NotNull
    public Goal goal = new Goal(2, 0, 0, "每天跑步五公里", "小鱼儿", 20, 10, null, null, 0, 50, 20, null, false, false, 0, 0, null, null, false, 0, System.currentTimeMillis(), null, 0, 0, 0, 0, null, 0, null, 0, null, null, null);
    @NotNull
    public final List<Feed> feeds = new ArrayList<>();

    @NotNull
    public List<PublishEntity> publishEntities = new ArrayList<>();
    @NotNull
    public final MutableLiveData<Resource<List<Feed>>> feedsResult;
    @NotNull
    public final MutableLiveData<String> toastMessage;
    /**
     * Position in publishEntities that changed, or -1 after an entry was removed.
     */
    @NotNull
    public final MutableLiveData<Integer> changedIndex;
    @Nullable
    public Long goalId;

    public FeedPublishViewModel() {
        new MutableLiveData<>();
        this.feedsResult = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        this.toastMessage = new MutableLiveData<>();
        new MutableLiveData<>();

        // mask 2: the second argument takes its default value
        new WaitJob("feed-job", false, 2);

        this.changedIndex = new MutableLiveData<>();
    }

    @NotNull
    public final kotlinx.coroutines.Job publishAll(@NotNull List<PublishEntity> publishEntityList) {
        // Kotlin-style non-null check: a null list throws NullPointerException naming the
        // parameter.
        if (publishEntityList == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "publishEntityList");
            throw null;
        }

        // Launches UpdatePublishCoversCoroutine with this view model and the list and returns its
        // Job at once; the work happens inside the coroutine.
        return PassportUtilsKt.launchCoroutine(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new UpdatePublishCoversCoroutine(this, publishEntityList).invoke(cont));
    }

    /**
     * Runs on an EventBus background thread, which is why every LiveData update below uses
     * postValue and not setValue.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void handlePublishEntityEvent(@NotNull PublishState event) {
        if (event == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }

        // events sent by this view model itself are ignored
        if (Intrinsics.areEqual(event.getPayload(), this)) {
            return;
        }

        // Queue-wide event: every queued entry whose goal id equals this goal's is collected and
        // passed to publishAll. With no match, an empty list is still passed.
        if (event instanceof PublishState.PublishStateEmpty) {

            ArrayList<PublishEntity> goalEntities = new ArrayList<>();

            for (PublishEntity element : FeedRepository.INSTANCE.getPublishQueue()) {
                if (element.getGoalId() == goal.getGoalId()) {
                    goalEntities.add(element);
                }
            }

            AppLog.debug(FeedPublishViewModel.class, "received FeedPublishUpdateAllProgressEvent, publishing list size: " + goalEntities.size());
            publishAll(goalEntities);

        } else if (event instanceof PublishState.PublishStateWithFlag) {

            // Events without an entity, or for another goal, are ignored.
            PublishEntity entity = event.getEntity();
            if (entity == null || entity.getGoalId() != goal.getGoalId()) {
                return;
            }

            AppLog.debug(FeedPublishViewModel.class, "received FeedPublishResultEvent, state: " + event.getEntity().getState());

            // State 4 is handled as a failure. The matching local entry is marked 4 and its
            // position posted. The toast text depends on the type: type 1 gets the goal check
            // failure text, any other type the general publish failure text.
            if (event.getEntity().getState() == 4) {

                // Linear search for the first entry with the event's publish id; i ends as its
                // position or -1. With ids [9, 7, 5] and event id 7, i is 1.
                int i = 0;
                Iterator<PublishEntity> iterator = publishEntities.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (iterator.next().getPublishId() == event.getEntity().getPublishId()) {
                        break;
                    }
                    i++;
                }

                Integer index = i >= 0 ? Integer.valueOf(i) : null;
                if (index != null) {
                    publishEntities.get(index.intValue()).setState(4);
                    changedIndex.postValue(index);
                    toastMessage.postValue(AppContext.instance.getString(event.getEntity().getType() == 1 ? R.string.goal_check_fail : R.string.publish_failure));
                }
                return;
            }

            // Only state 5 goes further in this branch; it marks the entry 5 and posts the publish
            // success toast.
            if (event.getEntity().getState() != 5) {
                return;
            }

            int i = 0;
            Iterator<PublishEntity> iterator = publishEntities.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;
                    break;
                }
                if (iterator.next().getPublishId() == event.getEntity().getPublishId()) {
                    break;
                }
                i++;
            }

            Integer index = i >= 0 ? Integer.valueOf(i) : null;
            if (index == null) {
                return;
            }

            publishEntities.get(index.intValue()).setState(5);
            changedIndex.postValue(index);
            toastMessage.postValue(AppContext.instance.getString(R.string.publish_feed_success));

        } else if (event instanceof PublishState.PublishStateWithEntity) {

            PublishEntity entity = event.getEntity();
            if (entity == null) {
                return;
            }

            Goal currentGoal = this.goal;
            if (currentGoal == null || entity.getGoalId() != currentGoal.getGoalId()) {
                return;
            }

            AppLog.debug(FeedPublishViewModel.class, "received FeedPublishProgressEvent, progress: " + event.getEntity().getProgress());

            // Only progress reports in state 3 change the list. The entry's state and progress are
            // copied from the event and its position posted, with no toast.
            if (event.getEntity().getState() != 3) {
                return;
            }

            int i = 0;
            Iterator<PublishEntity> iterator = publishEntities.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;
                    break;
                }
                if (iterator.next().getPublishId() == event.getEntity().getPublishId()) {
                    break;
                }
                i++;
            }

            Integer index = i >= 0 ? Integer.valueOf(i) : null;
            if (index == null) {
                return;
            }

            publishEntities.get(index.intValue()).setState(3);
            publishEntities.get(index.intValue()).setProgress(event.getEntity().getProgress());
            changedIndex.postValue(index);

        } else if (event instanceof PublishState.PublishStateWithDuration) {

            // This branch has no goal filter. It compares publish ids with the event's
            // getDuration() value and removes the first match.
            int i = 0;
            Iterator<PublishEntity> iterator = publishEntities.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;
                    break;
                }
                if (iterator.next().getPublishId() == ((PublishState.PublishStateWithDuration) event).getDuration()) {
                    break;
                }
                i++;
            }

            // i is -1 when nothing matched; the upper bound is also checked before removing.
            if (i < 0 || i >= publishEntities.size()) {
                return;
            }

            publishEntities.remove(i);
            // Positions after the removed entry shift, so -1 is posted in place of an index.
            changedIndex.postValue(-1);

        } else if (event instanceof PublishState.PublishStateEntityOnly) {

            // Removal event for this goal: the entry is dropped, -1 is posted and the feeds are
            // reloaded. An entry that is not in the list causes no reload.
            PublishEntity entity = event.getEntity();
            if (entity == null || entity.getGoalId() != goal.getGoalId()) {
                return;
            }

            int i = 0;
            Iterator<PublishEntity> iterator = publishEntities.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;
                    break;
                }
                if (iterator.next().getPublishId() == event.getEntity().getPublishId()) {
                    break;
                }
                i++;
            }

            Integer index = i >= 0 ? Integer.valueOf(i) : null;
            if (index != null) {
                publishEntities.remove(index.intValue());
                changedIndex.postValue(-1);
                reloadFeeds();
            }
        }

    }

    public final void reloadFeeds() {
        // goalId and feeds are reset before the coroutine starts, so a read between this call and
        // the load sees no feeds and a null goalId.
        this.goalId = null;
        this.feeds.clear();
        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new LoadFeedsCoroutine(this).invoke(cont));
    }

    public final void setGoalId(@Nullable Long l) {
        this.goalId = l;
    }

    public final void setLoading(boolean z) {
    }

    @Nullable
    public final Long getGoalId() {
        return this.goalId;
    }

    @NotNull
    public final List<Feed> getFeeds() {
        return this.feeds;
    }

    @NotNull
    public final Goal getGoal() {
        return this.goal;
    }

    @NotNull
    public final MutableLiveData<Resource<List<Feed>>> getFeedsResult() {
        return this.feedsResult;
    }

    @NotNull
    public final MutableLiveData<Integer> getChangedIndex() {
        return this.changedIndex;
    }

    @NotNull
    public final List<PublishEntity> getPublishEntities() {
        return this.publishEntities;
    }
}
