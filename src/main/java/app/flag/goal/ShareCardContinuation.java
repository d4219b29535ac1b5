package app.flag.goal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation for GoalShareHelper.resolveVideoLocation. label records the resume point and the state
 * fields keep values across suspension; resuming re-enters that method with this object.
 */
public final class ShareCardContinuation extends ContinuationImpl {
    public Object stateD;
    public Object stateE;
    public Object stateF;
    public int label;
    public Object result;
    public final GoalShareHelper owner;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // flags the state machine as resumed before re-entering the suspend function
        label |= Integer.MIN_VALUE;
        return this.owner.resolveVideoLocation(null, this);
    }

    public ShareCardContinuation(GoalShareHelper owner, Continuation completion) {
        super(completion);
        this.owner = owner;

    }
}
