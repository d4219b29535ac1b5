/*
 * Wraps a stage number, a context, a key and a CountDownLatch into a Runnable whose run switches
 * on the stage and then counts the latch down once.
 */
package module.bridge;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

public final class LatchTask implements Runnable {
    public final int stage;
    public final Context context;
    public final String key;
    public final CountDownLatch latch;

    public LatchTask(int taskType, Context ctx, String key, CountDownLatch latch) {
        this.stage = taskType;
        this.context = ctx;
        this.key = key;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            // Stages 0, 1 and 2 only read fields.
            switch (this.stage) {
                case 0: {
                    Context context = this.context;
                    break;
                }
                case 1: {
                    Context context = this.context;
                    break;
                }
                case 2: {
                    Context context = this.context;
                    break;
                }
                // An unknown stage returns early, but the finally block still counts down, so a
                // thread waiting on the latch is not left blocked.
                default:
                    return;
            }
            String key = this.key;
        } finally {
            // the latch is released for every stage
            this.latch.countDown();
        }

    }
}
