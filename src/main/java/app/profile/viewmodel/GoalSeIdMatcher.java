package app.profile.viewmodel;

import com.iqiyi.flag.data.model.Goal2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Predicate that is true when a goal's se id equals the goal id that LeaveGoalTask left.
 */
public final class GoalSeIdMatcher extends Lambda implements Function1 {
    // The id LeaveGoalTask left, which the lambda captured from its coroutine
    public final long goalId;

    @Override
    public Object invoke(Object o) {
        Goal2 it = (Goal2) o;
        // The result is boxed to Boolean to satisfy Function1.
        return it.getGoalSeId() == goalId;
    }

    public GoalSeIdMatcher(long goalId) {
        super(1);
        this.goalId = goalId;
    }
}
