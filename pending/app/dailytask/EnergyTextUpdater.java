package app.dailytask;

import android.widget.TextView;

import app.award.anim.AwardAnimBean;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import g.Unit;
import g.g.a.Function0;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

/**
 * Refreshes one energy text from its can's current score. energyCanId is 1-based: id 3 reads
 * taskScores[2] and writes the third text view. Ids outside 1..4 throw.
 */
public final class EnergyTextUpdater extends Lambda implements Function0 {
    public final AwardAnimBean energyCan;
    public final TaskCompleteObserver observer;

    @Override
    public Object invoke() {
        TextView textView = DailyTaskActivity.access$energyTextsOf(this.observer.activity)[this.energyCan.energyCanId - 1];
        Intrinsics.a(textView, "tvEnergyCans[energyCanId - 1]");
        textView.setText(String.valueOf(DailyTaskActivity.access$viewControllerOf(this.observer.activity).taskScores.get(this.energyCan.energyCanId - 1).getScore()));
        return Unit.INSTANCE;
    }

    public EnergyTextUpdater(AwardAnimBean energyCan, TaskCompleteObserver taskCompleteObserver) {
        super(0);
        this.energyCan = energyCan;
        this.observer = taskCompleteObserver;
    }
}
