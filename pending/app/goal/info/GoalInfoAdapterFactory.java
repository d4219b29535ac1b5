/*
 * A zero-argument Kotlin function object that builds a GoalInfoAdapter for the captured
 * GoalInfoActivity. Each invoke call returns a new adapter, not a cached one.
 */
package app.goal.info;

import com.iqiyi.flag.goal.GoalInfoActivity;

import app.core.client.adapter.GoalInfoAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoalInfoAdapterFactory extends Lambda implements Function0 {
    public final GoalInfoActivity activity;

    public GoalInfoAdapterFactory(GoalInfoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return new GoalInfoAdapter(activity);
    }
}
