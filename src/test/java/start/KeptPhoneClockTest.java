package start;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.utils.HCPrefUtils;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A phone kept between runs (PHONE_DATA) stays on, its clock going on, so the restarted app's IM service
 * starts more than 2 s after the last run's: HCPing takes it for no restart loop and schedules its heartbeats.
 */
@RunWith(RobolectricTestRunner.class)
public class KeptPhoneClockTest {
    @BeforeClass
    public static void powerOn() {
        Device.powerOn();
    }

    @Test
    public void theRestartedAppsImServiceIsNoRestartLoop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path kept = Files.createTempDirectory("phone");
        // the last run: its IM service started 3 s after power-on, and the run ended 20 s later
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        HCPing.INSTANCE.startPingTask();
        long last = HCPrefUtils.getLastServiceCreateTime(app);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        Device.saveClock(kept);

        // the next run: a new clock, the phone powered on with what it kept, its IM service started as soon
        ShadowPausedSystemClock.reset();
        Device.powerOn();
        Device.keepClock(kept);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        HCPing.INSTANCE.startPingTask();
        assertTrue(HCPrefUtils.getLastServiceCreateTime(app) > last);
    }
}
