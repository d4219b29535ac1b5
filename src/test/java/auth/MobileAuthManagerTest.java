package auth;

import static org.junit.Assert.assertNull;

import android.app.Application;
import auth.bean.AuthBean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A number fetch that returns early (no device token yet) leaves its thread free to fetch again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileAuthManagerTest {
    @Test
    public void anEarlyReturnLetsTheSameThreadFetchAgain() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                MobileAuthManager.INSTANCE.getMobileNumber(RuntimeEnvironment.getApplication(), new AuthBean(), null);
                MobileAuthManager.INSTANCE.getMobileNumber(RuntimeEnvironment.getApplication(), new AuthBean(), null);
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        thread.join();
        assertNull(failure.get());
    }
}
