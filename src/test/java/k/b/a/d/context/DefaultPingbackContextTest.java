package k.b.a.d.context;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A pingback manager built on a host's own legacy context reads that context's values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultPingbackContextTest {
    @Test
    public void legacyContextIsForwarded() {
        PingbackContext context = new DefaultPingbackContext(new LegacyPingbackContext() {
            public Context getContext() {
                return null;
            }

            public String getDefaultUserId() {
                return "1001";
            }
        });
        assertEquals("", context.getSdkVersion());
        assertEquals("1001", context.getUserIdOrFail());
    }
}
