package app.http.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * On Wi-Fi, the number fetch (switchDataNetwork, as MobileAuthManager calls it) asks for a cellular
 * network and, once it is there, fetches the carrier's number page (at flag.auth.url) over it and hands the
 * body, the SIM's number, to the caller's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = NetworkSwitcherTest.LocalNetwork.class)
public class NetworkSwitcherTest {
    /** The cellular network as this machine has it: its connections go through the local stack. */
    @Implements(Network.class)
    public static class LocalNetwork extends ShadowNetwork {
        @Implementation
        protected URLConnection openConnection(URL url) throws IOException {
            return url.openConnection();
        }
    }

    @Test
    public void fetchesOverCellularWhileOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CollectorServer server = CollectorServer.start(0);
        List<Object> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what + ":" + msg.obj);
            }
        };
        System.setProperty("flag.auth.url", server.baseUrl());
        System.setProperty("carrier.stub.phone", "13957010377");
        try {
            NetworkSwitcher.switchDataNetwork(app, new auth.MobileAuthStep().buildGetMobileUrl(new auth.bean.AuthBean()), "r", "o", handler);
            ConnectivityManager.NetworkCallback cb = shadowOf(cm).getNetworkCallbacks().iterator().next();
            cb.onAvailable(ShadowNetwork.newInstance(7));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[1:{\"mobile\":\"13957010377\"}]", got.toString());
            assertEquals("r", server.received().get(0).headers.get("referer"));
        } finally {
            System.clearProperty("flag.auth.url");
            System.clearProperty("carrier.stub.phone");
            server.stop();
        }
    }
}
