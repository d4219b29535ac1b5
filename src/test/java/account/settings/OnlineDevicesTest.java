package account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;

/**
 * On the primary device the user opens the online devices from device management (actionid 14), sees the
 * TV where the account is also signed in, opens its detail and logs it out; the TV's session ends on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineDevicesTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void anotherDeviceIsListedAndLoggedOut() throws Exception {
        AccountTestSupport.logIn("13800138021");
        String tv = AccountTestSupport.logInElsewhere("13800138021", "tv-1", "Living room TV");
        AccountTestSupport.makePrimary();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 14);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.findViewById(R.id.tv_online_device) != null && activity.findViewById(R.id.tv_online_device).isEnabled());
        activity.findViewById(R.id.tv_online_device).performClick();
        RecyclerView devices = list(activity, OnlineDeviceUI.class);
        assertEquals(2, devices.getAdapter().getItemCount());
        row(devices, "Living room TV").findViewById(R.id.root_layout).performClick();

        RecyclerView sessions = list(activity, PhoneOnlineDetailUI.class);
        assertEquals(1, sessions.getAdapter().getItemCount());
        row(sessions, "Living room TV").findViewById(R.id.tv_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick(); // the dialog's "log out" button
        AccountTestSupport.await(() -> AccountTestSupport.server.uidOfCookie(tv) == null);
        assertNull(AccountTestSupport.server.uidOfCookie(tv));
    }

    /** The list of the shown page of the given kind, once its devices have come. */
    private static RecyclerView list(PhoneAccountActivity activity, Class<? extends OnlineDeviceUI> page) {
        RecyclerView[] list = new RecyclerView[1];
        AccountTestSupport.await(() -> {
            for (Object f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == page && ((OnlineDeviceUI) f).recyclerView != null) list[0] = ((OnlineDeviceUI) f).recyclerView.getContentView();
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    /** The row that the page's adapter binds for the named device. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, String name) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView label = row.findViewById(R.id.tv_device_name) != null ? row.findViewById(R.id.tv_device_name) : row.findViewById(R.id.tv_platform);
            if (name.equals(label.getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }
}
