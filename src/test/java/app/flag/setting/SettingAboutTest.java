package app.flag.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import app.demo.flags.ProgressFragment;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.ChannelProperties;
import com.iqiyi.flag.demo.DemoHomeActivity;
import com.iqiyi.flag.setting.SettingAboutActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * On a debug build the about page shows the version and opens the licence image; five taps on the icon open the debug demo home, whose
 * "progress" entry shows the progress demo.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingAboutTest {
    @Test
    public void aboutPageLicenceAndDemoHome() {
        // a non-online (debug) build: its channel key is the default one
        ChannelProperties.Companion.getInstance().getChannelConfiguration().properties.setProperty(ChannelProperties.QIYI_EXPORT_KEY, "delpand");
        SettingAboutActivity about = Robolectric.setupActivity(SettingAboutActivity.class);
        AppSession.idle();
        assertEquals("Version 1.2.5", ((TextView) about.findViewById(R.id.tv_setting_app_version)).getText().toString());
        about.findViewById(R.id.tv_setting_business_license).performClick();
        AppSession.idle();
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.fl_settings_full_screen_image) instanceof BusinessLicenseFragment);

        for (int i = 0; i < 5; i++) about.findViewById(R.id.iv_setting_app_icon).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(DemoHomeActivity.class.getName(), next.getComponent().getClassName());

        DemoHomeActivity demo = Robolectric.buildActivity(DemoHomeActivity.class, next).setup().get();
        RecyclerView grid = demo.findViewById(R.id.rv_demo_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        AppSession.idle();
        assertTrue(demo.getSupportFragmentManager().findFragmentById(R.id.fl_demo_container) instanceof ProgressFragment);
    }
}
