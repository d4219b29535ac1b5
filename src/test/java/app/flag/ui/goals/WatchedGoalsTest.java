package app.flag.ui.goals;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import app.pelvibex.GoalRepository;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import com.iqiyi.flag.profile.circusee.CircuseeActivity;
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
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The watched-goals list: the page lists the goal the user watches (its view model, a bus subscriber with no
 * handler, is still made).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchedGoalsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void watchedGoalIsListed() throws Exception {
        long uid = AppSession.signIn("13800138005");
        OtherDevice admin = new OtherDevice(AppSession.api.baseUrl(), "admin-phone");
        admin.logIn("Ann");
        long goalId = admin.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"description\":\"5k\",\"max_goal_member_amount\":5,\"join_audit\":1}").getAsLong();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> JCorotineExtensionsKt.awaitOrError(GoalRepository.requester.encourageGoalAsync(goalId), c));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircuseeActivity.class).putExtra("extra_current_user_id", uid);
        CircuseeActivity page = Robolectric.buildActivity(CircuseeActivity.class, intent).setup().get();
        GoalsViewModel watched = CircuseeListFragment.getViewModel(
                (CircuseeListFragment) page.getSupportFragmentManager().getFragments().get(0));
        AppSession.await(() -> watched.items.size() == 1);
        assertEquals("Run", watched.items.get(0).getName());
    }
}
