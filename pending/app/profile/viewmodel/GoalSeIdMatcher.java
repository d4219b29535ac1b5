package app.profile.viewmodel;

import com.iqiyi.flag.data.model.Goal2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Predicate that is true when a goal's se id equals the task's goalId.
 */
public final class GoalSeIdMatcher extends Lambda implements Function1 {
    public final GoalTask task;

    @Override
    public Object invoke(Object o) {
        Goal2 it = (Goal2) o;
        // The result is boxed to Boolean to satisfy Function1.
        return it.getGoalSeId() == task.goalId;
    }

    public GoalSeIdMatcher(GoalTask task) {
        super(1);
        this.task = task;
    }
}
