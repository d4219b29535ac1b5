/*
 * Holds the daily task screen's state: task and score lists, live data for scores, sign-in and
 * helper awards, and refresh flags. Each load method starts a coroutine through launchDefault with
 * default start, hands this controller to a loader function, and returns the Job.
 */
package app.dailytask;

import android.arch.lifecycle.MutableLiveData;

import app.award.anim.AwardAnimBean;
import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.data.model.DailyTask;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.TaskScore;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DailyTaskViewController extends BusObject {

    @NotNull
    public final List<DailyTask> tasks;
    @NotNull
    public final List<TaskScore> taskScores;
    @NotNull
    public final MutableLiveData<Resource<Pair<Integer, Integer>>> scoreLiveData;
    @NotNull
    public final MutableLiveData<Resource<Unit>> signLiveData;
    @NotNull
    public final MutableLiveData<Resource<AwardAnimBean>> helperLiveData;
    /**
     * Starts at the construction time in milliseconds.
     */
    public long lastUpdateTime;
    /**
     * Starts true.
     */
    public boolean autoRefresh;

    public boolean refreshing;

    @NotNull
    public final Job loadTasks() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> MultiDailyTaskLoaderKt.MultiDailyTaskLoader(this, cont));
    }

    @NotNull
    public final Job loadEnergy() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> TaskTypeScoreLoaderKt.TaskTypeScoreLoader(this, cont));
    }

    /**
     * helperBean is checked before launch, so a null value throws at call time rather than inside
     * the coroutine.
     */
    @NotNull
    public final Job submitHelperBean(long dailyTaskId, @NotNull AwardAnimBean helperBean) {
        if (helperBean == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "helperBean");
            throw null;
        } else {
            return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> DailyTaskScoreLoaderKt.DailyTaskScoreLoader(this, dailyTaskId, helperBean, cont));
        }
    }

    public final void setRefreshing(boolean value) {
        this.refreshing = value;
    }

    public DailyTaskViewController() {
        this.tasks = new ArrayList<>();
        this.taskScores = new ArrayList<>();
        this.scoreLiveData = new MutableLiveData<>();
        this.signLiveData = new MutableLiveData<>();
        this.helperLiveData = new MutableLiveData<>();
        this.lastUpdateTime = System.currentTimeMillis();
        this.autoRefresh = true;
    }
}
