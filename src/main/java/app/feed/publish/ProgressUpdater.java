/*
 * Stateless single-file progress reporter shared through INSTANCE. It scales progress over total
 * to the range 0 to 99 and hands the value to PublishManager.updateProgress.
 */
package app.feed.publish;

import app.core.flag.feed.publish.PublishManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProgressUpdater extends Lambda implements Function2 {
    public static final ProgressUpdater INSTANCE = new ProgressUpdater();

    public ProgressUpdater() {
        super(2);
    }

    @Override
    public Object invoke(Object progress, Object total) {
        long progressValue = ((Number) progress).longValue();
        long totalValue = ((Number) total).longValue();
        // Example: 30 of 60 gives 99*30/60 = 49, and a finished upload gives 99, never 100. A
        // total of 0 throws ArithmeticException.
        PublishManager.INSTANCE.updateProgress((int) ((((long) 99) * progressValue) / totalValue));
        return Unit.INSTANCE;
    }
}
