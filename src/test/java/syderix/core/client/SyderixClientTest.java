package syderix.core.client;

import android.app.Application;
import app.syderix.core.callback.SyderixCallback;
import com.iqiyi.flag.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import syderix.core.settings.ApplicationHolder;

/** A host's A/B client may configure its own callback; init then runs to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyderixClientTest {
    @Test
    public void initTakesTheHostsOwnCallback() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        System.setProperty("flag.ab.url", "http://127.0.0.1:1");
        SyderixClient client = new SyderixClient() {
            public void userInit() {
                ClientConfig.setCallback(new SyderixCallback() { });
                ClientConfig.setConfigResId(R.raw.experiments);
            }

            public String getDeviceId() {
                return "device-1";
            }
        };
        client.setContext(ApplicationHolder.application);
        client.init();
    }
}
