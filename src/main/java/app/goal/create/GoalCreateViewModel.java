/*
 * Holds the state of the goal create/edit form: the goal being edited, the CreateGoal2Param the
 * form widgets write into, a mode flag and a LiveData for save results. setGoal seeds createParam
 * from an existing goal. saveGoal and deleteGoal each start a coroutine through
 * PassportUtilsKt.launchDefault, handing this object to createGoal and editGoal respectively.
 */
package app.goal.create;

import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.model.CreateGoal2Param;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;

import android.arch.lifecycle.MutableLiveData;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoalCreateViewModel extends BusObject {
    @NotNull
    public final MutableLiveData<Resource<Long>> saveResult = new MutableLiveData<>();
    @Nullable
    public CreateGoal2Param createParam;
    /**
     * SaveGoalObserver treats 0 as creating a new goal and any other value as editing the stored
     * goal.
     */
    public int editMode;
    @Nullable
    public Goal2 goal;

    public final void setGoal(@Nullable Goal2 goal2) {
        // A null goal leaves the previous createParam untouched, while goal itself is set to null.
        if (goal2 != null) {
            String name = goal2.getName();
            String description = goal2.getDescription();
            int maxGoalMemberAmount = goal2.getMaxGoalMemberAmount();
            int joinAudit = goal2.getJoinAudit();
            String coverFileId = goal2.getCoverFileId();
            String coverUrl = goal2.getCoverUrl();
            // Only the editable fields come from the goal; the two 0 values and 0L are fixed. The
            // constructor takes coverUrl before coverFileId.
            this.createParam = new CreateGoal2Param(name, description, coverUrl, coverFileId, 0, 0, Long.valueOf(0L), maxGoalMemberAmount, joinAudit);
        }
        this.goal = goal2;
    }

    @NotNull
    public final Job saveGoal() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> CreateGoalContinuationKt.createGoal(this, cont));
    }

    @NotNull
    public final Job deleteGoal() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> EditGoalCoroutineKt.editGoal(this, cont));
    }
}
