/*
 * Spreads upload progress over several images. The list held by ref has one slot per image, and
 * index is this image's slot. Each call writes this image's share into its slot and reports the
 * sum of all slots to PublishManager.
 */
package app.feed.publish;

import app.core.flag.feed.publish.PublishManager;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ProgressListUpdater extends Lambda implements Function2 {
    public final int index;
    public final Ref.ObjectRef ref;

    public ProgressListUpdater(int position, Ref.ObjectRef progressRef) {
        super(2);
        this.index = position;
        this.ref = progressRef;
    }

    @Override
    public Object invoke(Object progress, Object total) {
        long progressValue = ((Number) progress).longValue();
        long totalValue = ((Number) total).longValue();
        // every image gets an equal share of 99
        ((List) this.ref.element).set(this.index, (int) (((((long) 99) * progressValue) / totalValue) / ((long) ((List) this.ref.element).size())));
        // Example with 3 images: one image half done (50 of 100) stores 99*50/100/3 = 16. A
        // finished image stores 33, so three finished images sum to 99. With 4 images each slot
        // tops out at 24, so the sum ends at 96. A total of 0 makes the long division throw
        // ArithmeticException.
        PublishManager.INSTANCE.updateProgress(CollectionsKt.sumOfInt((Iterable) ((List) this.ref.element)));
        return Unit.INSTANCE;
    }
}
