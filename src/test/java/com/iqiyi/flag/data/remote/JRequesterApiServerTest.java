package com.iqiyi.flag.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.device.util2.SessionHelper;
import app.goal.create.CreateGoalContinuationKt;
import app.goal.create.GoalCreateViewModel;
import app.pelvibex.GoalRepository;
import app.pelvibex.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iqiyi.flag.data.model.CreateGoal2Param;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import localserver.api.ApiServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's JRequester against the API stand-in started here: log in, create a goal the way the create-goal screen's
 * view model does, and the user's goal list then holds it. Every request passes the server's sign check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JRequesterApiServerTest {
    @Test
    public void createdGoalShowsInMyGoals() throws Exception {
        ApiServer server = ApiServer.start(0, null);
        System.setProperty("flag.api.url", server.baseUrl());
        try {
            Application application = RuntimeEnvironment.getApplication();
            app.context.AppContext.application = application;
            // the passport session as its start leaves it in the main process, no one signed in
            SessionHelper.context = application;
            SessionHelper.mainProcess = true;
            JRequester requester = JRequester.Companion.create();
            LoginManager.requester = requester;
            GoalRepository.requester = requester;

            JResponse<UserModel> login = await(requester.loginAsync("runner"));
            assertTrue(String.valueOf(login), login.isSuccessful());
            long uid = login.getData().getUid();
            assertTrue(uid > 0);
            // what login() does on success, so LoginInterceptor starts no second login
            LoginManager.INSTANCE.setLoggedIn(true);

            GoalCreateViewModel vm = new GoalCreateViewModel();
            vm.createParam = new CreateGoal2Param("Run 5k", "every morning", "http://img/run.jpg", "f1", 300, 400, 0L, 8, 0);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> CreateGoalContinuationKt.createGoal(vm, cont));
            Resource<Long> saved = vm.saveResult.getValue();
            assertNotNull(saved);
            assertNotNull(String.valueOf(saved), saved.getData());

            JResponse<PaginationResult<Goal2>> mine = await(requester.getUserRelatedGoals2Async(null, 20, uid));
            assertTrue(String.valueOf(mine), mine.isSuccessful());
            assertEquals(1, mine.getData().getList().size());
            Goal2 goal = mine.getData().getList().get(0);
            assertEquals(saved.getData().longValue(), goal.getGoalSeId());
            assertEquals(uid, goal.getUid());
            assertEquals("Run 5k", goal.getName());
            assertEquals("every morning", goal.getDescription());
            assertEquals(8, goal.getMaxGoalMemberAmount());
        } finally {
            System.clearProperty("flag.api.url");
            server.stop();
        }
    }

    @Test
    public void answerWithoutMsgStillParses() {
        // the converter's Gson reads JResponse through its @JsonAdapter, as each JRequester answer does
        JResponse<String> answer = new Gson().fromJson("{\"code\":\"A00000\",\"data\":\"ok\"}",
                new TypeToken<JResponse<String>>() {}.getType());
        assertTrue(String.valueOf(answer), answer.isSuccessful());
        assertEquals("ok", answer.getData());
    }

    private static <T> JResponse<T> await(Deferred<JResponse<T>> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> JCorotineExtensionsKt.awaitOrError(call, cont));
    }
}
