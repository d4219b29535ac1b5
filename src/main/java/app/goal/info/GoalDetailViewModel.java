/*
 * Holds the state of one goal's detail screen and starts its network actions. Each public method
 * launches a coroutine through launchDefault with CoroutineStart.DEFAULT, passes this view model
 * to it and returns the Job right away. The coroutine code gets this object, which owns the goal
 * fields and the LiveData fields below.
 */
package app.goal.info;

import android.arch.lifecycle.MutableLiveData;

import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;

import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoalDetailViewModel extends BusObject {
    /**
     * Starts at -1 until a goal id is assigned.
     */
    public long goalId = -1L;

    /**
     * Has no initial value, so it stays null until something assigns it.
     */
    @Nullable
    public Goal2 goal;

    /**
     * Each of these LiveData fields wraps its value in a Resource, one field per kind of request:
     * goal, delete, save, follow and like.
     */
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
    public final Job setEncouraged(boolean encouraged) {
        // The lambda captures encouraged, so each call's coroutine uses the value passed to that
        // call.
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> EncourageGoalCoroutineKt.encourageGoalCoroutine(this, encouraged, (Continuation) continuation));
    }

    @NotNull
    public final Job loadGoalDetail() {
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> GoalDetailCoroutineKt.goalDetailCoroutine(this, (Continuation) continuation));
    }

    @NotNull
    public final Job joinGoal() {
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> JoinGoalCoroutineKt.joinGoalCoroutine(this, (Continuation) continuation));
    }

    @NotNull
    public final Job leaveGoal() {
        // Leave and report create a new coroutine object on each call, so two quick calls start
        // two separate jobs.
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> new LeaveGoalCoroutine(this).invoke((Continuation) continuation));
    }

    @NotNull
    public final Job reportGoal() {
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> new ReportGoalCoroutine(this).invoke((Continuation) continuation));
    }
}
