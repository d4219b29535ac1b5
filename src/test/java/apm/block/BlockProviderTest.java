package apm.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import crash.config.CrashConfig;
import crash.config.CrashConfigBuilder;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The block provider starts its main-thread stack sampler when the config samples this process: every period it
 * replaces its report (btype 1) with the main thread's stack. The start's own config samples nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockProviderTest {
    @Test
    public void sampledProcessRunsStackSampler() throws Exception {
        assertFalse(BlockProvider.instance.stackJob.running.get());

        Application app = RuntimeEnvironment.getApplication();
        CrashConfig config = new CrashConfig(new CrashConfigBuilder());
        config.samplePercent = 100;
        config.blockSampleRatio = "1";
        BlockProvider provider = new BlockProvider();
        provider.init(app, app.getPackageName(), config);
        assertTrue(provider.stackJob.running.get());
        for (long end = System.currentTimeMillis() + 10_000; provider.stackJob.report == null; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no sample");
        }
        Object first = provider.stackJob.report;
        assertEquals(1, provider.stackJob.report.getInt("btype"));
        // the next tick is due one period (300 ms) later on the device clock
        for (long end = System.currentTimeMillis() + 10_000; provider.stackJob.report == first; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("sampled once only");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        provider.stackJob.running.set(false);
    }
}
