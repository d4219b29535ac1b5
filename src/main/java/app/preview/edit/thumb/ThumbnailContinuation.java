/*
 * Lets ThumbnailHelper.extractThumbnail resume. invokeSuspend keeps the resumed value in result,
 * marks label, and calls extractThumbnail again with null, null, 0L and this object. The six L$
 * slots and the long J$0 are public and are not written in this class.
 */
package app.preview.edit.thumb;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspended state of ThumbnailHelper.extractThumbnail.
 */
public final class ThumbnailContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public long J$0;
    public int label;
    public Object result;
    public final ThumbnailHelper this$0;

    public ThumbnailContinuation(ThumbnailHelper $receiver, Continuation completion) {
        super(completion);
        this.this$0 = $receiver;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets only the sign bit; for example, label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.extractThumbnail(null, null, 0L, this);
    }
}
