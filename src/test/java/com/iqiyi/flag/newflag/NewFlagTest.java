package com.iqiyi.flag.newflag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import app.pelvibex.GoalRepository;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.Goal;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.PaginationResult;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import com.iqiyi.flag.editflag.EditFlagActivity;
import flag.ui.GoalEditViewModel;
import flag.ui.SelectFlagCoverFragment;
import flag.ui.SetRemindDialogFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import start.AppSession;
import start.StartDriver;

/**
 * The old-style flag page loads the server's cover gallery into its pager, whose first cover is chosen, and a name, a
 * 21-day target and a reminder time (picked in the remind dialog, its OK tapped on the screen) make a goal; the edit page then
 * moves its target to 30 days, and its cover picker loads the gallery's next page on a drag up at the grid's end.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewFlagTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void createThenEditFlag() throws Exception {
        long uid = AppSession.signIn("13800138008");
        // an empty gallery (no goal has a cover yet) is its last page: the picker's paging ends
        GoalEditViewModel none = Robolectric.buildActivity(NewFlagActivity.class).setup().get().getViewController();
        AppSession.await(() -> !none.getEnabled());
        OtherDevice other = new OtherDevice(AppSession.api.baseUrl(), "other-phone");
        other.logIn("Ann");
        other.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"cover_url\":\"http://img.example/run.png\",\"cover_file_id\":\"f1\",\"cover_width\":300,\"cover_height\":200,\"max_goal_member_amount\":5}");
        NewFlagActivity page = Robolectric.buildActivity(NewFlagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFlagActivity.class)).setup().get();
        GoalEditViewModel flag = page.getViewController();
        ViewPager covers = page.findViewById(R.id.vp_flag_cover);
        AppSession.await(() -> covers.getChildCount() == 1 && flag.getFlagCover() != null);
        ((EditText) page.findViewById(R.id.et_new_flag_content)).setText("Read");
        page.findViewById(R.id.set_flag_day21).performClick();
        page.findViewById(R.id.sw_set_flag_remind).performClick();
        page.findViewById(R.id.tv_flag_remind_time).performClick();
        AppSession.idle();
        SetRemindDialogFragment remind = (SetRemindDialogFragment) page.getSupportFragmentManager().findFragmentByTag("remind_set");
        TimePicker picker = remind.getView().findViewById(R.id.remind_time_picker);
        picker.setHour(8);
        picker.setMinute(30);
        tapOnScreen(remind.getDialog().getWindow().getDecorView(), remind.getView().findViewById(R.id.tv_set_remind_confirm));
        AppSession.idle();
        assertEquals("08 : 30", ((TextView) page.findViewById(R.id.tv_flag_remind_time)).getText().toString());
        page.findViewById(R.id.tv_new_flag_publish).performClick();
        assertEquals(Status.SUCCESS, settled(flag.getCalendarResultLive()::getValue).getStatus());
        Goal goal = myGoal(uid);
        assertEquals("Read", goal.getName());
        assertEquals(21, goal.getExpectedInsistingDays());
        // a reminder on the hour is a set time, so the form can still be saved
        flag.setRemindTime(9, 0);
        assertTrue(flag.getRemindStateProvider().invoke());

        // more covers than a page of the gallery (20)
        for (int i = 0; i < 20; i++) {
            other.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"cover_url\":\"http://img.example/run" + i + ".png\",\"max_goal_member_amount\":5}");
        }
        EditFlagActivity edit = Robolectric.buildActivity(EditFlagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditFlagActivity.class).putExtra("extra_goal", goal)).setup().get();
        edit.findViewById(R.id.set_flag_day30).performClick();
        edit.findViewById(R.id.tv_edit_flag_publish).performClick();
        assertEquals(Status.SUCCESS, settled(edit.getViewController().getGoalUpdateLive()::getValue).getStatus());
        assertEquals(30, myGoal(uid).getExpectedInsistingDays());

        edit.findViewById(R.id.tv_flag_choose_cover).performClick();
        AppSession.idle();
        RecyclerView grid = ((SelectFlagCoverFragment) edit.getSupportFragmentManager().findFragmentByTag("cover_select")).getView().findViewById(R.id.rv_flag_covers);
        int shown = edit.getViewController().getCoverItems().size();
        for (int drags = 0; grid.canScrollVertically(1) && drags < 10; drags++) StartDriver.drag(StartDriver.window(edit), grid, false);
        StartDriver.drag(StartDriver.window(edit), grid, false);
        AppSession.await(() -> edit.getViewController().getCoverItems().size() > shown);
    }

    /** A cover page built while the pager is hidden (a local cover shows instead) is later destroyed without a crash. */
    @Test
    @Config(application = android.app.Application.class)
    public void hiddenPagerPageIsDestroyed() {
        flag.ui.FlagCoverPagerAdapter adapter = new flag.ui.FlagCoverPagerAdapter(RuntimeEnvironment.getApplication());
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setVisibility(View.GONE);
        adapter.destroyItem(pager, 0, adapter.instantiateItem(pager, 0));
    }

    /** A finger's tap on the middle of the view, as the screen hands it to its window (the remind dialog's OK lies under its picker). */
    private static void tapOnScreen(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Resource<?> settled(java.util.function.Supplier<Resource<Boolean>> result) {
        AppSession.await(() -> result.get() != null && result.get().getStatus() != Status.LOADING);
        return result.get();
    }

    private static Goal myGoal(long uid) throws Exception {
        JResponse<PaginationResult<Goal>> mine = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> JCorotineExtensionsKt.awaitOrError(
                GoalRepository.requester.getInsistingGoalsAsync(null, 20, uid), c));
        return mine.getData().getList().get(0);
    }
}
