package flag.ui;

import com.iqiyi.flag.newflag.NewFlagActivity;

import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

/**
 * No-argument callback that finishes the given activity. It returns Unit so it fits a Kotlin () ->
 * Unit parameter.
 */
public final class FinishAction extends Lambda implements Function0<Unit> {
    public final NewFlagActivity $receiver;

    public FinishAction(NewFlagActivity receiver$0) {
        super(0);
        $receiver = receiver$0;
    }

    @Override
    public Unit invoke() {
        $receiver.finish();
        return Unit.a;
    }
}
