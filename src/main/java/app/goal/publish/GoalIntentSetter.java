/*
 * An Intent-configuring function that puts only the goal under "extra_goal" and returns Unit. A
 * null receiver fails the parameter check.
 */
package app.goal.publish;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.iqiyi.flag.data.model.Goal2;

public final class GoalIntentSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Goal2 goal;

    public GoalIntentSetter(Goal2 goal2) {
        super(1);
        this.goal = goal2;
    }

    @Override
    public Object invoke(Object receiver) {
        Intent intent = (Intent) receiver;
        if (intent == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        // No "extra_draft" is written here, unlike the draft variant that uses the same goal key.
        intent.putExtra("extra_goal", this.goal);
        return kotlin.Unit.INSTANCE;
    }
}
