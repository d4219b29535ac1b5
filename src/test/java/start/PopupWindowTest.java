package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import app.discover.feed.FeedCardFragment;
import com.iqiyi.flag.R;
import com.iqiyi.flag.main.MainActivity;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The start command's window on a real popup window: the discover card's menu (MenuPopupWindow) is the window that
 * views, click, type, drag and shot work on while it shows, and the back key goes to it and closes it, leaving the
 * main screen open.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PopupWindowTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void cardMenuIsTheWindowAndBackClosesIt() throws Exception {
        MainActivity main = discoverAnotherUsersPost();
        RecyclerView list = cards(main);
        AppSession.await(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        AppSession.idle();
        assertNotNull(StartDriver.window(main).findViewById(R.id.rv_menu));
        StartDriver.back(main);
        AppSession.idle();
        assertSame(main.getWindow().getDecorView(), StartDriver.window(main));
        assertFalse(main.isFinishing());
    }

    /** Another user posts, the user signs in and opens the discover tab of the main screen. */
    static MainActivity discoverAnotherUsersPost() throws Exception {
        OtherDevice author = new OtherDevice(AppSession.api.baseUrl(), "Ann-phone");
        author.logIn("Ann");
        author.post("v2/feed/auth/publish", null, "{\"feed_type\":3,\"text\":\"Ann ran\"}");
        AppSession.signIn("13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.v_main_tab_discover).performClick();
        return main;
    }

    /** The discover tab's card list. */
    static RecyclerView cards(MainActivity main) {
        AppSession.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedCardFragment) return f.getView().findViewById(R.id.rv_feed_list);
        }
        throw new AssertionError("no discover tab");
    }
}
