package org.velreren.video.router.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/** A qycenter:// link becomes an iqiyi:// route, which the route table that the start builds sends to its page; a registry link goes by its biz ids. */
@RunWith(RobolectricTestRunner.class)
public class CenterRouterActivityTest {

    private static String open(String url) {
        CenterRouterActivity center = Robolectric.buildActivity(CenterRouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        assertTrue(center.isFinishing());
        return shadowOf(center).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void centerLinksOpenThePagesOfTheRouteTable() {
        assertEquals(LiteAccountActivity.class.getName(), open("qycenter://qiyi.video.center/router/passport/lite"));
        assertEquals(PhoneAccountActivity.class.getName(), open("qycenter://qiyi.video.center/mobile/register_business/qyclient?pluginParams="
                + Uri.encode("{\"biz_id\":\"103\",\"biz_params\":{\"biz_sub_id\":\"101\"}}")));
    }
}
