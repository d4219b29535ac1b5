package com.iqiyi.flag.publish;

import static org.junit.Assert.assertEquals;

import app.goal.publish.RelatedGoalViewState;
import app.pelvibex.GoalRepository;
import com.iqiyi.flag.data.model.CreateGoal2Param;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import start.AppSession;

/**
 * The post's goal picker (RelatedGoalActivity) lists the goals the signed-in user keeps at, a page at a time; a page
 * recreated with its kept cursor adds the next page below the first, not in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedGoalListTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void pickerListsTheUsersGoalsAndKeepsEarlierPages() throws Exception {
        AppSession.signIn("13800138093");
        for (String name : new String[] {"Run", "Swim", "Read"}) {
            CreateGoal2Param goal = new CreateGoal2Param();
            goal.setName(name);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> GoalRepository.INSTANCE.getRequester().createGoal2Async(goal).await(cont));
        }
        int pageSize = RelatedGoalViewState.pageSize;
        RelatedGoalViewState.pageSize = 2;
        try {
            ActivityController<RelatedGoalActivity> screen = Robolectric.buildActivity(RelatedGoalActivity.class).setup();
            RelatedGoalViewState state = RelatedGoalActivity.getViewController(screen.get());
            AppSession.await(() -> state.goals.size() == 2);
            String first = state.goals.get(0).getName();
            screen.recreate();
            AppSession.await(() -> state.goals.size() == 3);
            assertEquals(first, state.goals.get(0).getName());
            assertEquals(3, RelatedGoalActivity.getGoalAdapter(screen.get()).getItemCount());
        } finally {
            RelatedGoalViewState.pageSize = pageSize;
        }
    }
}
