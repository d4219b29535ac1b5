package app.taldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;
import app.resource.ViewIds;
import com.iqiyi.flag.link.AppLinkActivity;
import com.iqiyi.flag.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * A link from another app (its package and a deep link back) makes the running app show the
 * "return to source app" pill, with the built-in config's text for that app, on the page the link opens;
 * tapping it opens the source app and closes the pill.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaldeNexLayerManagerTest {
    @Test
    public void pillLeadsBackToTheSourceApp() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName baidu = new ComponentName("com.baidu.searchbox", "com.baidu.searchbox.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baiduboxapp");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(baidu);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(baidu, filter);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi-flag://inner?to=14&package=com.baidu.searchbox"
                + "&deeplink=baiduboxapp%3A%2F%2Fback&content=Back"));
        Robolectric.buildActivity(AppLinkActivity.class, link).setup();
        Intent main = shadowOf(app).getNextStartedActivity();
        TaldeNexLayerManager manager = TaldeNexLayerManager.instance;
        AppSession.await(() -> manager.layerState.displayAll);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        AppSession.await(() -> manager.popupLayer != null && manager.popupLayer.isShowing());
        assertEquals("\u8fd4\u56de\u767e\u5ea6", ((TextView) manager.popupLayer.popupView.findViewById(ViewIds.popup_content)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        manager.popupLayer.popupView.findViewById(ViewIds.popup_back).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals("baiduboxapp://back", back.getDataString());
        assertEquals("com.baidu.searchbox", back.getPackage());
        assertTrue(manager.popupLayer == null);
    }

    /** A built-in entry that asks for the close button (vivo's browser) gets it. */
    @Test
    @Config(application = Application.class)
    public void closeFlagOfTheConfigShowsTheCloseButton() throws Exception {
        TaldeNexLayerManager manager = new TaldeNexLayerManager(RuntimeEnvironment.getApplication());
        manager.resDir = "";
        manager.sourceId = "m16vpomd";
        manager.loadJsonConfig(RuntimeEnvironment.getApplication(), true);
        assertTrue(manager.layerState.showClose);
    }
}
