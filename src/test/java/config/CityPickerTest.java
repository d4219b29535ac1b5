package config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * Config models as the app loads them: the personal-info page (actionid 2) loads the province and city
 * lists (Province.load, City.load) from setting_conf into its city picker; the place picked is saved, and once
 * the user's info holds it, picking the same place again sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
    private static final String SAVE = "apis/user/update_info";

    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    /** Opens the page, taps the province and the city by name in the picker and saves. */
    private static void pick(String province, String city) {
        PhoneAccountActivity activity = AccountTestSupport.openProfile();
        AccountTestSupport.await(() -> activity.findViewById(R.id.city_layout) != null
                && activity.findViewById(R.id.city_layout).hasOnClickListeners());
        activity.findViewById(R.id.city_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int list : new int[] {R.id.rv_prov, R.id.rv_city}) {
            RecyclerView rv = popup.getContentView().findViewById(list);
            rv.measure(0, 0);
            rv.layout(0, 0, 400, 800);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView item = rv.getChildAt(i).findViewById(R.id.tv_city);
                if (item.getText().toString().equals(list == R.id.rv_prov ? province : city)) item.performClick();
            }
        }
        popup.getContentView().findViewById(R.id.tv_sexy_ok).performClick();
    }

    @Test
    public void pickedPlaceIsSavedOnce() {
        AccountTestSupport.logIn("13800138020");
        pick("Shanghai", "Shanghai");
        AccountTestSupport.await(() -> AccountTestSupport.server.hits(SAVE) == 1);
        // the server keeps it: the user fetched again is in Shanghai (province 31, city 3101)
        SessionHelper.getCurrentUserInfo().loginResponse.timezone = null;
        SessionHelper.loadWithCallback(SessionHelper.getAuthcookie(), null);
        AccountTestSupport.await(() -> SessionHelper.getCurrentUserInfo().loginResponse.timezone != null);
        assertEquals("31", SessionHelper.getCurrentUserInfo().loginResponse.timezone);
        assertEquals("3101", SessionHelper.getCurrentUserInfo().loginResponse.website);

        pick("Shanghai", "Shanghai");
        for (int i = 0; i < 25; i++) AppSession.await(() -> true);
        assertEquals(1, AccountTestSupport.server.hits(SAVE));
    }
}
