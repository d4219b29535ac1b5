package net.dalvenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.dalvenia.core.ConfigManager;
import net.dalvenia.core.SharedPrefsStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import push.http.Ipv6HttpUtils;

/**
 * The IPv6 preference as the push client sets it up (Ipv6HttpUtils.init → IPv6Dns): a config reply stored
 * by ConfigManager is loaded at the next start, and on LTE the listed domain gets its IPv6 address first while
 * any other host keeps IPv4 first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPv6DnsTest {
    @Test
    public void listedDomainPrefersIpv6OnLte() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // an earlier run's config reply, stored as ConfigManager keeps it
        ConfigManager.getInstance().storage = new SharedPrefsStorage(app);
        ConfigManager.getInstance().onConfigResponse("{\"code\":0,\"content\":{\"ipv6\":{\"ipv6\":1,\"ipv6_conn_timeout\":3000,"
                + "\"ipv6_fail_rate\":0.3,\"ipv6_domains\":[\"im.example\"],\"upstamp\":5}}}");
        for (int i = 0; i < 100 && !app.getSharedPreferences("default", 0).contains("key_network_configuration_info"); i++) {
            Thread.sleep(20); // the store writes on its own thread
        }

        Ipv6HttpUtils.init(app);

        InetAddress v4 = InetAddress.getByName("127.0.0.1"), v6 = InetAddress.getByName("::1");
        List<InetAddress> listed = new ArrayList<>(Arrays.asList(v4, v6));
        Ipv6HttpUtils.dnsResolver.resolver.sortAddresses(listed, "im.example");
        assertEquals(Arrays.asList(v6, v4), listed);
        List<InetAddress> other = new ArrayList<>(Arrays.asList(v6, v4));
        Ipv6HttpUtils.dnsResolver.resolver.sortAddresses(other, "other.example");
        assertEquals(Arrays.asList(v4, v6), other);
    }
}
