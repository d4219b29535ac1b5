package psdk.v;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * The full login page's row of other ways (OWV): with the stand-in's switch file it lists the SMS login, QQ, the
 * password login and Weibo, and on a phone with Weibo installed the Weibo entry (its label, which takes a tap as its
 * icon does) opens the Weibo client sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OtherWaysRowTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        AppSession.passport.switches(Files.readString(Path.of("stubs/localserver/passport/switches.json")));
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void theRowListsTheWaysOnAndWeiboSignsInByItsApp() {
        AppSession.await(((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter::isWeiboLoginEnabled);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class).setup().get();
        AppSession.idle();
        OWV row = page.findViewById(com.iqiyi.flag.R.id.other_way_view);
        List<Integer> types = new ArrayList<>();
        for (OWV.LoginWayItem item : row.pages.get(0)) types.add(item.type);
        assertEquals(List.of(11, 1, 13, 3), types);
        row.findViewById(com.iqiyi.flag.R.id.tv_four).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.iqiyi.flag.login.sdklogin.WbAuthActivity", next.getComponent().getClassName());
    }
}
