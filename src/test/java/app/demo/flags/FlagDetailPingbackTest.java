package app.demo.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;
import com.iqiyi.flag.R;
import com.iqiyi.flag.demo.DemoHomeActivity;
import com.iqiyi.flag.demo.DemoHomeNavigationTest;
import localserver.collector.CollectorServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The demo home's pingback entry shows FlagDetailFragment's buttons; the page-show button sends its act
 * pingback (t 22, flagdetail_page) to the collector at flag.bi.url.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlagDetailPingbackTest {
    static CollectorServer collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = CollectorServer.start(0);
        System.setProperty("flag.bi.url", collector.baseUrl());
    }

    @Test
    public void pageShowButtonReachesTheCollector() {
        DemoHomeActivity demo = Robolectric.setupActivity(DemoHomeActivity.class);
        DemoHomeNavigationTest.entries(demo).findViewHolderForAdapterPosition(2 + 4).itemView.performClick();
        AppSession.idle();
        FlagDetailFragment buttons = (FlagDetailFragment) demo.getSupportFragmentManager().findFragmentById(R.id.fl_demo_container);
        Button pageShow = (Button) ((LinearLayout) buttons.getView()).getChildAt(1);
        assertEquals("页面展现", pageShow.getText().toString());

        pageShow.performClick();
        AppSession.await(() -> pageShowPingback() != null);
        JSONObject sent = pageShowPingback();
        assertEquals("22", sent.optString("t"));
        assertEquals("default_page", sent.optString("s2"));
        assertTrue(sent.optString("ce").matches("[0-9a-f]{32}"));
    }

    private static JSONObject pageShowPingback() {
        try {
            for (CollectorServer.Received r : collector.received("/act")) {
                JSONObject p = new JSONArray(r.params.get("msg")).getJSONObject(0);
                if ("flagdetail_page".equals(p.optString("rpage"))) return p;
            }
            return null;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
