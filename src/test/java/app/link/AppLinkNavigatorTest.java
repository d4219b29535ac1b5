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
 * Job 8: an inner link to a goal (AppLinkNavigator.openInner, as the create-goal screen sends it) goes through
 * AppLinkActivity, which hands MainActivity the link's parameters (target and key).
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

        Robolectric.buildActivity(AppLinkActivity.class, link).setup();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        LinkParams params = main.getParcelableExtra("com.iqiyi.flag.extra.LINK_PARAMS");
        assertEquals(Integer.valueOf(13), params.getTo());
        assertEquals("42", params.getKey());
    }
}
