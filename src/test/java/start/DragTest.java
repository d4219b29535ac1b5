package start;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import account.settings.AccountTestSupport;
import account.settings.OnlineDeviceUI;
import app.discover.feed.FeedCardFragment;
import app.ui.pinned.RefreshLoadLayout;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.main.MainActivity;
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
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;
import ptr.core.PtrFrameLayout;

/**
 * The start command's drag, a finger's: up at the end of the discover list (SmartRefreshLayout) loads the next
 * recommendations, and down on the online devices list (ptr.core.PtrFrameLayout) pulls its header out to refresh.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DragTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Device.powerOn();
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void upLoadsMoreAndDownRefreshes() throws Exception {
        MainActivity main = PopupWindowTest.discoverAnotherUsersPost();
        RecyclerView list = PopupWindowTest.cards(main);
        List<Feed> feeds = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof FeedCardFragment) feeds = ((FeedCardFragment) f).getViewModel().getFeeds();
        List<Feed> shown = feeds;
        AppSession.await(() -> shown.size() == 1 && list.getChildCount() == 1);
        StartDriver.drag(StartDriver.window(main), list, false);
        // the server's recommendations again, after the one on screen
        AppSession.await(() -> shown.size() == 2);

        // the online devices of a primary device (device management, actionid 14)
        AccountTestSupport.server = AppSession.passport;
        AccountTestSupport.makePrimary();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 14);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AppSession.await(() -> AppSession.shown(page, R.id.tv_online_device) != null && page.findViewById(R.id.tv_online_device).isEnabled());
        page.findViewById(R.id.tv_online_device).performClick();
        PtrSimpleRecyclerView[] devices = new PtrSimpleRecyclerView[1];
        AppSession.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof OnlineDeviceUI) devices[0] = ((OnlineDeviceUI) f).recyclerView;
            return devices[0] != null && devices[0].getContentView().getAdapter() != null;
        });
        StartDriver.drag(StartDriver.window(page), devices[0], true);
        AppSession.await(() -> RefreshLoadLayout.getStatus2(devices[0]) == PtrFrameLayout.PtrStatus.PTR_STATUS_REFRESHING);
    }
}
