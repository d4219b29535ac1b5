package qos.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Hot-fix config URLs, built from the values TinkerManager passes: the patch query and the QoS report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QosHotfixConfigTest {
    @Test
    public void patchAndQosUrlsCarryTheAppIdentity() {
        QosHotfixConfig config = new QosHotfixConfig("2_22_661", "11126", "flagkey", "1.2.5", "0", "1", "GPhone", null,
                "qy-123", "", "", false, "http://patch.example/fusion/3.0/hotfix/common", RuntimeEnvironment.getApplication(),
                null, "CNT", null, null);

        Uri patch = Uri.parse(config.buildRequestUrl());
        assertEquals("/fusion/3.0/hotfix/common", patch.getPath());
        assertEquals("flagkey", patch.getQueryParameter("app_k"));
        assertEquals("1.2.5", patch.getQueryParameter("app_v"));
        assertEquals("11126", patch.getQueryParameter("platform_id"));
        assertEquals("qy-123", patch.getQueryParameter("qyid"));
        assertEquals("CNT", patch.getQueryParameter("type"));

        String qos = config.buildQosHotfixUrl(true);
        assertTrue(qos, qos.startsWith("https://hotfix-service.example/v5/mbd/qos_hotfix?p1=2_22_661&"));
        Uri q = Uri.parse(qos);
        assertEquals("flagkey", q.getQueryParameter("mkey"));
        assertEquals("1.2.5", q.getQueryParameter("v"));
        assertEquals("qy-123", q.getQueryParameter("qyid"));
    }
}
