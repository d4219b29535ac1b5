/*
 * Callback that refreshes one energy can label from the controller's current score. It uses the
 * award's one-based can id to pick both the text view and the score.
 */
package app.dailytask;

import android.widget.TextView;

import app.award.anim.AwardAnimBean;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EnergyTextUpdater extends Lambda implements Function0 {
    public final AwardAnimBean energyCan;
    public final TaskCompleteObserver observer;

    @Override
    public Object invoke() {
        // energyCanId is one-based, so id 3 reads text view 2 and score 2. An id of 0, or one past
        // either size, throws.
        TextView textView = this.observer.activity.getTvEnergyCans()[this.energyCan.energyCanId - 1];
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvEnergyCans[energyCanId - 1]");
        textView.setText(String.valueOf(this.observer.activity.getViewController().taskScores.get(this.energyCan.energyCanId - 1).getScore()));
        return Unit.INSTANCE;
    }

    public EnergyTextUpdater(AwardAnimBean energyCan, TaskCompleteObserver taskCompleteObserver) {
        super(0);
        this.energyCan = energyCan;
        this.observer = taskCompleteObserver;
    }
}
