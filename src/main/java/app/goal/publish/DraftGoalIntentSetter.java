/*
 * An Intent-configuring function that puts the draft entity under "extra_draft" and the goal under
 * "extra_goal". It returns Unit, and a null receiver fails the parameter check before any extra is
 * written.
 */
package app.goal.publish;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Goal2;

public final class DraftGoalIntentSetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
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
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        // Both keys are written on every call, so the receiving screen gets the draft together
        // with its goal.
        intent.putExtra("extra_draft", this.draft);
        intent.putExtra("extra_goal", this.goal);
        return kotlin.Unit.INSTANCE;
    }
}
