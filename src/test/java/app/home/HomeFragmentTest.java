package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.PrefSettings;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import com.iqiyi.flag.home.scan.ScanActivity;
import com.iqiyi.flag.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import localserver.api.OtherDevice;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;
import start.StartDriver;

/** The home tab inside the main screen: today's date header, the Popular/Mine pages (popular rows from the API stand-in, a drag down refreshing them), the daily-task and QR scan entrances (no task mark when nothing is new or failed; on a new day the "new" mark's word until the daily page opens), and add-goal asking a signed-out user to sign in, whose sign-up on the sheet hides the "mine" list's login guide. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void dateHeaderPagesAndEntrances() throws Exception {
        OtherDevice other = new OtherDevice(AppSession.api.baseUrl(), "other-phone");
        other.logIn("Ann");
        other.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run 5 km\",\"join_audit\":1}");
        // the daily task was opened earlier today (its "new" mark seen) and nothing failed: neither task mark shows
        PrefSettings.INSTANCE.setLAST_DAILY_TASK_SHOW_NEW_TIME(System.currentTimeMillis());
        org.robolectric.android.controller.ActivityController<MainActivity> under = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = under.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = (HomeFragment) f;
        assertNotNull(home);
        View root = home.getView();
        assertEquals(View.GONE, root.findViewById(R.id.cv_task_new).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_task_fail).getVisibility());
        // a new day comes while the app is open: back on the home tab, the "new" mark shows a word on the icon until the daily page opens
        PrefSettings.INSTANCE.setLAST_DAILY_TASK_SHOW_NEW_TIME(System.currentTimeMillis() - 24L * 3600 * 1000);
        under.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cv_task_new).getVisibility());
        assertFalse(((TextView) root.findViewById(R.id.tv_task_new)).getText().toString().isEmpty());

        assertEquals(new SimpleDateFormat("d /  MMM", Locale.ENGLISH).format(new Date()), ((TextView) root.findViewById(R.id.tv_home_date)).getText().toString());

        RecyclerView popular = root.findViewById(R.id.rv_recommend_grid);
        AppSession.await(() -> popular.getChildCount() > 0);
        assertEquals("Run 5 km", ((TextView) popular.getChildAt(0).findViewById(R.id.item_recommend_goal_name)).getText().toString());
        assertEquals(main.getString(R.string.home_recommend_participant, "1"), ((TextView) popular.getChildAt(0).findViewById(R.id.item_recommend_goal_participate)).getText().toString());
        // a goal posted after the page loaded shows once a finger drags the pages down (HomeRefreshListener)
        other.post("v2/goal/auth/create_goal", null, "{\"name\":\"Swim\",\"join_audit\":1}");
        StartDriver.drag(StartDriver.window(main), root.findViewById(R.id.vp_home), true);
        AppSession.await(() -> popular.getChildCount() == 2 && !((SmartRefreshLayout) root.findViewById(R.id.srl_home_page)).isRefreshing());
        // the popular list's own refresh (RefreshListener) starts it again from the first page as well
        other.post("v2/goal/auth/create_goal", null, "{\"name\":\"Read\",\"join_audit\":1}");
        SmartRefreshLayout own = root.findViewById(R.id.srl_recommend_flag);
        own.autoRefresh();
        AppSession.await(() -> popular.getAdapter().getItemCount() == 3 && !own.isRefreshing());

        TabLayout tabs = root.findViewById(R.id.tab_layout);
        ViewPager pages = root.findViewById(R.id.vp_home);
        assertEquals(2, pages.getAdapter().getCount());
        TextView mine = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab);
        assertEquals(main.getString(R.string.home_tab_mine), mine.getText().toString());
        tabs.getTabAt(1).getCustomView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());

        root.findViewById(R.id.iv_home_daily_task).performClick();
        assertEquals(DailyTaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, root.findViewById(R.id.cv_task_new).getVisibility());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        root.findViewById(R.id.iv_home_scan_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // adding a goal asks a signed-out user to sign in first
        root.findViewById(R.id.iv_home_add_goal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent ask = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), ask.getComponent().getClassName());

        // signed up on the sheet, the "mine" goal list drops its login guide: the sheet is translucent, so the home
        // page under it is only paused, as on a phone, and its list sees the LOADING of the load that the sign-in starts
        app.flag.goallist.GoalListFragment list = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (f instanceof app.flag.goallist.GoalListFragment) list = (app.flag.goallist.GoalListFragment) f;
        app.profile.viewmodel.ProfileViewModel goals = app.flag.goallist.GoalListFragment.viewModelOf(list);
        View guide = list.getView().findViewById(R.id.lgv_my_goal_list);
        assertEquals(View.VISIBLE, guide.getVisibility());
        under.pause();
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class, ask).setup().get();
        android.content.res.TypedArray theme = sheet.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean covered = !theme.getBoolean(0, false);
        theme.recycle();
        if (covered) under.stop();
        ((TextView) sheet.findViewById(R.id.et_phone)).setText("13800138090");
        sheet.findViewById(R.id.tv_submit).performClick();
        AppSession.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppSession.await(() -> AppSession.passport.lastSmsCode() != null);
        ((TextView) sheet.findViewById(R.id.et_areacode)).setText(AppSession.passport.lastSmsCode());
        AppSession.await(() -> goals.goalsResource.getValue() != null && goals.goalsResource.getValue().getStatus() == com.iqiyi.flag.data.model.Status.SUCCESS);
        if (covered) under.restart();
        under.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guide.getVisibility());
    }
}
