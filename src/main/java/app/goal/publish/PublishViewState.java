/*
 * Holds the publish screen's state on a bus object. This covers the draft, the linked goal and its
 * id, the location, the picked media or video with its music and cover, the title and the creation
 * time. publish and loadGoal each start a coroutine through launchDefault that works on this state
 * and return its Job. goalResult carries the goal-detail result to observers.
 */
package app.goal.publish;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Music;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.bus.BusObject;
import app.async.CallbackTask;
import app.passport.helper.PassportUtilsKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublishViewState extends BusObject {
    @Nullable
    public PublishEntity draft;
    @Nullable
    public Goal2 goal;
    @Nullable
    public Long goalId;
    @Nullable
    public Double latitude;
    @Nullable
    public Double longitude;
    @Nullable
    public Integer pickMode;
    @Nullable
    public VideoEditModel videoModel;
    @Nullable
    public Music music;
    @Nullable
    public String coverPath;
    /**
     * The adapter and the local picker treat 9 as the limit; the list itself does not enforce it.
     */
    @NotNull
    public List<VideoEditModel> media = new ArrayList<>();
    @NotNull
    public String title = "";
    /**
     * Set when the state object is built, in milliseconds since the epoch.
     */
    public long createdAt = System.currentTimeMillis();
    @NotNull
    public final MutableLiveData<Resource<Goal2>> goalResult = new MutableLiveData<>();
    @NotNull
    public final CallbackTask goalStore = new CallbackTask(null, 1);

    @NotNull
    public final Job publish(@NotNull Activity activity) {
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> new BuildPublishCoroutine(scope, this, activity).run(cont));
    }

    @NotNull
    public final Job loadGoal(long goalId) {
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> new GoalDetailCoroutine(scope, this, goalId).run(cont));
    }

    // media paths, each followed by "###"
    @NotNull
    public final String getJoinedMedia() {
        String images = "";
        for (VideoEditModel model : media) {
            // Example: paths a.jpg and b.jpg give "a.jpg###b.jpg###"; with no media, nothing is
            // appended.
            images = images + model.getPath() + "###";
        }
        return images;
    }

    @NotNull
    public final CallbackTask getGoalStore() {
        return goalStore;
    }
}
