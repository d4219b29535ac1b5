package event.dispatch;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import module.client.ClientConfig;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import passport.login.PassportLoginManager;
import start.AppSession;

/**
 * The module event bus (EventMetro) as the start sets it up for business events: a module subscriber
 * registered with EventMetroManager hears the session event that PassportLoginManager posts through
 * ModuleManager.sendEvent when a signed-in user logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class EventMetroLogoutTest {
    public static class SessionListener {
        final List<ClientConfig> heard = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onSession(ClientConfig event) {
            heard.add(event);
        }
    }

    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void logoutReachesTheModuleSubscriber() {
        AppSession.smsSignIn(AppSession.passport, "13400134011");
        SessionListener listener = new SessionListener();
        EventMetroManager.Holder.INSTANCE.register(listener);
        PassportLoginManager.getInstance().logout(true);
        assertEquals(1, listener.heard.size());
    }
}
