/*
 * Holds the popular-goals screen state: the loaded goal list, whether more pages exist, a goal id,
 * and live data for list load results, report results and a task-icon bit mask. Goal loading runs
 * in a coroutine started by loadGoals.
 */
package app.goals.paging;

import com.iqiyi.flag.data.model.PopularGoal;
import com.iqiyi.flag.data.model.Resource;

import android.arch.lifecycle.MutableLiveData;
import app.bus.BusObject;
import app.async.CallbackTask;
import app.passport.helper.PassportUtilsKt;
import kotlin.Pair;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RecommendViewModel extends BusObject {

    @NotNull
    public final CallbackTask dataSource = new CallbackTask(null, 1);
    
    @NotNull
    public final MutableLiveData<Resource<Pair<Integer, Integer>>> observableGoals = new MutableLiveData<>();
    
    @NotNull
    public final MutableLiveData<Resource<Boolean>> observableReport = new MutableLiveData<>();
    
    @NotNull
    public final MutableLiveData<Integer> observableTaskIconState = new MutableLiveData<>();
    
    public static final void setGoalId(RecommendViewModel viewModel, Long goalId) {
        viewModel.goalId = goalId;
    }

    public static final void setHasMore(RecommendViewModel viewModel, boolean hasMore) {
        viewModel.hasMore = hasMore;
    }

    @NotNull
    public final Job loadGoals(boolean isRetry) {
        // Each call launches a new PrimedGoalsPageLoader coroutine with the default start mode and
        // returns its Job.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new PrimedGoalsPageLoader(scope, this, isRetry).load(cont));
    }
    
    public final void updateTaskIconState(int flag, boolean show) {
        Integer value = this.observableTaskIconState.getValue();
        int state = (value != null ? value: 0);
        // Flags are OR-ed in on show and masked out on hide. With state 3 and flag 1, show keeps
        // 3, while hide computes (1 ^ 3) & 3 = 2. The hide mask keeps only the low two bits, so
        // any higher bits in the state are cleared as well.
        if (show) {
            this.observableTaskIconState.setValue(state | flag);
        } else {
            this.observableTaskIconState.setValue((flag ^ 3) & state);
        }
    }

    @NotNull
    public final List<PopularGoal> goals = new ArrayList<>();

    public boolean hasMore = true;

    public Long goalId;

    @NotNull
    public final CallbackTask getDataSource() {
        return this.dataSource;
    }
}
