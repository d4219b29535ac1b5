package app.goal.publish;

import android.content.Intent;

import com.iqiyi.flag.data.model.Goal2;

/**
 * Puts only the goal, under extra_goal. No extra_draft is set, unlike DraftGoalIntentSetter.
 */
public final class GoalIntentSetter extends g.g.b.j_2 implements g.g.a.b_2 {
    public final Goal2 goal;

    public GoalIntentSetter(Goal2 goal2) {
        super(1);
        this.goal = goal2;
    }

    @Override
    public Object invoke(Object receiver) {
        Intent intent = (Intent) receiver;
        if (intent == null) {
            g.g.b.i_2.a("$receiver");
            throw null;
        }
        intent.putExtra("extra_goal", this.goal);
        return g.p.a;
    }
}
