package app.bus;

import static org.junit.Assert.assertEquals;

import app.bus.marker.BusSubscriber;
import event.dispatch.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's bus objects: a BusSubscriber hears events on the default bus from its creation, and none after unregister(). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusObjectTest {
    public static class GoalChanged {
        final long goalId;

        GoalChanged(long goalId) {
            this.goalId = goalId;
        }
    }

    public static class GoalWatcher extends BusObject implements BusSubscriber {
        final List<Long> seen = new ArrayList<>();

        @Subscribe
        public void onGoalChanged(GoalChanged event) {
            seen.add(event.goalId);
        }
    }

    public static class DailyGoalWatcher extends GoalWatcher {
        @Override
        @Subscribe
        public void onGoalChanged(GoalChanged event) {
            seen.add(-event.goalId);
        }
    }

    @Test
    public void overridingHandlerHearsEachPostOnce() {
        DailyGoalWatcher watcher = new DailyGoalWatcher();
        EventBus.getDefault().post(new GoalChanged(7));
        watcher.unregister();
        assertEquals(List.of(-7L), watcher.seen);
    }

    @Test
    public void subscriberHearsPostsFromCreationUntilUnregistered() {
        GoalWatcher watcher = new GoalWatcher();
        EventBus.getDefault().post(new GoalChanged(7));
        watcher.unregister();
        EventBus.getDefault().post(new GoalChanged(8));
        assertEquals(List.of(7L), watcher.seen);
    }
}
