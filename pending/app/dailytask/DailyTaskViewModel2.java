package app.dailytask;

import a.a.b.m_2;

import app.award.anim.AwardAnimBean;
import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.data.model.DailyTask;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.TaskScore;

import h.b.qa;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the daily task lists and their live data. Each load launches a loader and returns the
 * result of launch.
 */
public final class DailyTaskViewModel2 extends BusObject {

    @NotNull
    public final List<DailyTask> tasks;
    @NotNull
    public final List<TaskScore> taskScores;
    @NotNull
    public final m_2<Resource<Pair<Integer, Integer>>> scoreLiveData;
    @NotNull
    public final m_2<Resource<Unit>> signLiveData;
    @NotNull
    public final m_2<Resource<AwardAnimBean>> helperLiveData;
    public long lastUpdateTime;
    public boolean autoRefresh;

    public boolean refreshing;

    @NotNull
    public final qa loadTasks() {
        return PassportUtilsKt.launch(null, new MultiDailyTaskLoader(this, null), 1);
    }

    @NotNull
    public final qa loadEnergy() {
        return PassportUtilsKt.launch(null, new TaskTypeScoreLoader(this, null), 1);
    }

    /**
     * A null helperBean throws before anything is launched.
     */
    @NotNull
    public final qa submitHelperBean(long dailyTaskId, @NotNull AwardAnimBean helperBean) {
        if (helperBean == null) {
            Intrinsics.a("helperBean");
            throw null;
        } else {
            return PassportUtilsKt.launch(null, new DailyTaskScoreLoader(this, dailyTaskId, helperBean, null), 1);
        }
    }

    public final void setRefreshing(boolean value) {
        this.refreshing = value;
    }

    public DailyTaskViewModel2() {
        // The lists and live data are final: their contents change, but the references never do.
        this.tasks = new ArrayList<>();
        this.taskScores = new ArrayList<>();
        this.scoreLiveData = new m_2<>();
        this.signLiveData = new m_2<>();
        this.helperLiveData = new m_2<>();
        // lastUpdateTime starts at construction time, not at the first load, and autoRefresh
        // starts out enabled.
        this.lastUpdateTime = System.currentTimeMillis();
        this.autoRefresh = true;
    }
}
