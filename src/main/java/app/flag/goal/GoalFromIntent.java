/*
 * Supplies the fragment's goal by reading the Goal2 parcelable stored under "extra_goal" in the
 * host activity's intent, and yields null when there is no intent.
 */
package app.flag.goal;

import android.content.Intent;

import com.iqiyi.flag.data.model.Goal2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoalFromIntent extends Lambda implements Function0 {
    public final InviteShareFragment fragment;

    @Override
    public Object invoke() {
        Intent intent = InviteShareFragment.getActivityIntent(this.fragment);
        return intent != null ? (Goal2) intent.getParcelableExtra("extra_goal") : null;
    }

    public GoalFromIntent(InviteShareFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
