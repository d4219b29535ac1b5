package app.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.iqiyi.flag.link.AppLinkActivity;
import com.iqiyi.flag.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * An inner link to a goal (AppLinkNavigator.openInner, as the create-goal screen sends it) goes through
 * AppLinkActivity, which hands MainActivity the link's parameters (target and key); another app's view of the link
 * reaches AppLinkActivity too.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLinkNavigatorTest {
    @Test
    public void innerLinkReachesMainWithItsParams() {
        Application app = RuntimeEnvironment.getApplication();
        AppLinkNavigator.INSTANCE.openInner(app, 13, 42L, 0);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("iqiyi-flag://inner?to=13&key=42&login=0", link.getDataString());
        // the same link from another app (a browsable view, no class named) goes by the manifest's filter to AppLinkActivity
        Intent outside = new Intent(Intent.ACTION_VIEW, link.getData()).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(AppLinkActivity.class.getName(), app.getPackageManager().resolveActivity(outside, 0).activityInfo.name);

        Robolectric.buildActivity(AppLinkActivity.class, link).setup();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        LinkParams params = main.getParcelableExtra("com.iqiyi.flag.extra.LINK_PARAMS");
        assertEquals(Integer.valueOf(13), params.getTo());
        assertEquals("42", params.getKey());
    }
}
