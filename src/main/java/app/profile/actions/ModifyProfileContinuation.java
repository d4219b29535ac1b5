package app.profile.actions;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModifyProfileContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public final ModifyProfileActivity activity;

    public Object result;

    public ModifyProfileContinuation(ModifyProfileActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit of label marks this call as a resumption, so formatBirthday continues from
        // its saved fields; hence both arguments are null.
        this.label |= Integer.MIN_VALUE;
        return activity.formatBirthday(null, null, this);
    }
}
