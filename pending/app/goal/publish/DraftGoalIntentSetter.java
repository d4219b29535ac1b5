package app.goal.publish;

import android.content.Intent;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Goal2;

/**
 * Fills a launch intent with the draft and the goal. The receiving screen must read the same
 * extra_draft and extra_goal keys.
 */
public final class DraftGoalIntentSetter extends g.g.b.j_2 implements g.g.a.b_2 {
    public final PublishEntity draft;
    public final Goal2 goal;

    public DraftGoalIntentSetter(PublishEntity publishEntity, Goal2 goal2) {
        super(1);
        this.draft = publishEntity;
        this.goal = goal2;
    }

    @Override
    public Object invoke(Object receiver) {
        Intent intent = (Intent) receiver;
        if (intent == null) {
            g.g.b.i_2.a("$receiver");
            throw null;
        }
        // A null intent ends in an exception before either extra is written.
        intent.putExtra("extra_draft", this.draft);
        intent.putExtra("extra_goal", this.goal);
        return g.p.a;
    }
}
