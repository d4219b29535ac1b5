package app.discover.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.main.MainActivity;
import java.util.List;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.AppSession;

/**
 * The discover tab lists recommended feeds as cards; a card's menu reports the feed, and
 * blocking its author takes the author's cards out of the list and out of the server's next recommendations.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedCardFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void recommendReportAndBlock() throws Exception {
        for (String name : new String[]{"Ann", "Bob"}) {
            OtherDevice author = new OtherDevice(AppSession.api.baseUrl(), name + "-phone");
            author.logIn(name);
            author.post("v2/feed/auth/publish", null, "{\"feed_type\":3,\"text\":\"" + name + " ran\"}");
        }
        AppSession.signIn("13800138000");

        FeedCardFragment cards = discover(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = cards.getView().findViewById(R.id.rv_feed_list);
        List<Feed> feeds = cards.getViewModel().getFeeds();
        AppSession.await(() -> feeds.size() == 2 && list.getChildCount() == 2);
        int ann = "Ann".equals(feeds.get(0).getUserProfile().getNickname()) ? 0 : 1;

        menuItem(list.getChildAt(ann), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the app's toast is a plain TextView
        AppSession.await(() -> ShadowToast.getLatestToast() != null && RuntimeEnvironment.getApplication().getString(R.string.feed_report_success)
                .equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));

        menuItem(list.getChildAt(ann), 2);
        AppSession.await(() -> feeds.size() == 1);
        assertEquals("Bob", feeds.get(0).getUserProfile().getNickname());

        // a quick second tap on "not interested" finds Bob's card already gone
        View notInterested = menuRow(list.findViewHolderForAdapterPosition(0).itemView, 1);
        notInterested.performClick();
        notInterested.performClick();
        assertTrue(feeds.isEmpty());
    }

    /** Opens the main screen's discover tab: its list of cards. */
    public static FeedCardFragment discover(MainActivity main) {
        main.findViewById(R.id.v_main_tab_discover).performClick();
        AppSession.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof FeedCardFragment) return (FeedCardFragment) f;
        throw new AssertionError("no discover tab");
    }

    /** Opens the card's menu and picks the item at index (report, not interested, block the author). */
    private static void menuItem(View card, int index) {
        menuRow(card, index).performClick();
        AppSession.idle();
    }

    /** Opens the card's menu and gives its item at index. */
    private static View menuRow(View card, int index) {
        card.findViewById(R.id.iv_more).performClick();
        AppSession.idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((RecyclerView) menu.findViewById(R.id.rv_menu)).getChildAt(index);
    }
}
