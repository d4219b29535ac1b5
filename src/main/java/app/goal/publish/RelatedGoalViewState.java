/*
 * State for the related-goal picker: the loaded goals, the selected row index, a paging cursor and
 * two LiveData streams, one for load results and one for (old, new) selection swaps. loadGoals
 * starts the load job and returns its Job.
 */
package app.goal.publish;

import android.arch.lifecycle.MutableLiveData;

import com.iqiyi.flag.data.local.db.entities.Goal;
import com.iqiyi.flag.data.model.Resource;

import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RelatedGoalViewState extends BusObject {
    public static int pageSize = 20;
    /**
     * Starts at 0, so the first row is shown as selected before any tap.
     */
    public int selectedIndex;
    @Nullable
    public Long cursorId;
    @NotNull
    public final MutableLiveData<Resource<Unit>> loadResult = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<Pair<Integer, Integer>> swapEvent = new MutableLiveData<>();
    @NotNull
    public List<Goal> goals = new ArrayList<>();

    public final void setLoading(boolean value) {}

    @NotNull
    public final Job loadGoals() {
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> new GoalsLoadJob(this).invoke(cont));
    }
}
