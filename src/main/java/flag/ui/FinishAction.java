package flag.ui;

import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that finishes the given activity. It returns Unit so it fits a Kotlin () ->
 * Unit parameter.
 */
public final class FinishAction extends Lambda<Unit> implements Function0<Unit> {
    public final NewFlagActivity $receiver;

    public FinishAction(NewFlagActivity receiver$0) {
        super(0);
        $receiver = receiver$0;
    }

    @Override
    public Unit invoke() {
        $receiver.finish();
        return Unit.INSTANCE;
    }
}
