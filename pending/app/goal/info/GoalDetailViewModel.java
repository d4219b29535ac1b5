package app.goal.info;

import android.arch.lifecycle.MutableLiveData;

import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;

import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;
import h.b.qa;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each action below starts a freshly built coroutine and returns its handle.
 */
public final class GoalDetailViewModel extends BusObject {
    /**
     * -1 until an id is assigned.
     */
    public long goalId = -1L;

    @Nullable
    public Goal2 goal;

    @NotNull
    public final MutableLiveData<Resource<Goal2>> goalLiveData = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Resource<Unit>> deleteState = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Resource<Unit>> saveState = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Resource<Boolean>> followState = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Resource<Boolean>> likeState = new MutableLiveData<>();

    // mask 1: the first argument of the launch helper takes its default value
    @NotNull
    public final qa setEncouraged(boolean encouraged) {
        // Calling twice launches two separate coroutines. Nothing here merges or cancels an
        // earlier one.
        return PassportUtilsKt.launchDefault(null, new EncourageGoalCoroutine(this, encouraged, null), 1);
    }

    @NotNull
    public final qa loadGoalDetail() {
        return PassportUtilsKt.launchDefault(null, new GoalDetailCoroutine(this, null), 1);
    }

    @NotNull
    public final qa joinGoal() {
        return PassportUtilsKt.launchDefault(null, new JoinGoalCoroutine(this, null), 1);
    }

    @NotNull
    public final qa leaveGoal() {
        return PassportUtilsKt.launchDefault(null, new LeaveGoalCoroutine(this, null), 1);
    }

    @NotNull
    public final qa reportGoal() {
        return PassportUtilsKt.launchDefault(null, new ReportGoalCoroutine(this, null), 1);
    }
}
