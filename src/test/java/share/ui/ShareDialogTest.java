package share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.iqiyi.flag.R;
import com.velreren.share.helper.SharePanelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.share.bean.ShareParams;
import start.AppSession;

/**
 * The share panel: shared from outside an activity, a web page opens SharePanelActivity,
 * whose ShareDialog (driven by SharePresenter) lists the platforms this device can use; the link item copies the URL,
 * tagged with the platform, and the panel closes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareDialogTest {
    @Test
    public void linkItemCopiesTheUrl() {
        Application app = RuntimeEnvironment.getApplication();
        ShareParams params = new ShareParams.Builder().title("Run with me").description("5k a day").url("http://flag.invalid/goal?goal_id=7")
                .shareType("webpage").build();
        SharePanelActivity panel = Robolectric.buildActivity(SharePanelActivity.class, new Intent(app, SharePanelActivity.class)
                .putExtra("bean", params)).setup().get();
        AppSession.idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        int link = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("copylink".equals(((ShareDialog.PlatformItem) grid.getAdapter().getItem(i)).platformKey)) link = i;
        }
        assertTrue(link >= 0);

        grid.performItemClick(grid, link, link);
        AppSession.idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://flag.invalid/goal?goal_id=7&social_platform=link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(panel.isFinishing());
    }
}
