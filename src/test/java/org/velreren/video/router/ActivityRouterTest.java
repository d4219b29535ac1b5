package org.velreren.video.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.video.router.router.ActivityRouter;

/** The router: a url matching a route-table pattern opens its activity with typed path and query extras; malformed patterns are dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityRouterTest {

    @Test
    public void aMatchingUrlOpensItsActivityWithTypedExtras() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRouter router = ActivityRouter.getInstance();
        router.init(app);
        router.initActivityRouterTable(table -> {
            table.put("iqiyi://router/goal/:i{goalId}", "com.example.GoalPage");
            table.put("iqiyi://router/bad/:x{oops}", "com.example.Bad");
        });
        assertFalse(router.getRouteTable().containsKey("iqiyi://router/bad/:x{oops}"));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        router.start(from, "iqiyi://router/goal/42?from=scan");

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals("com.example.GoalPage", started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra("goalId", 0));
        assertEquals("scan", started.getStringExtra("from"));
    }
}
