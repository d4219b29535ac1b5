package com.iqiyi.flag.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.iqiyi.flag.data.local.db.entities.Goal;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import java.util.Collections;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Room database "flag" as DatabaseHelper opens it: goals and the publish queue come back as they were stored.
 * A plain Application hosts it, so the test does not depend on the start chain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    @Test
    public void goalsAndPublishQueueRoundTrip() throws Exception {
        DatabaseHelper.INSTANCE.create(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        AppDatabase db = DatabaseHelper.INSTANCE.getDatabase();
        Goal goal = new Goal();
        goal.setGoalId(7);
        goal.setName("Swim");
        goal.setExpectedInsistingDays(21);
        goal.setGoalEncouraged(true);
        goal.setFeedLikedCount(4L);
        goal.setUpdateTime(99L);
        goal.setCoverUrl("http://img/c.jpg");
        PublishEntity entry = new PublishEntity();
        entry.setPublishId(5);
        entry.setMediaType(PublishEntity.MEDIA_TYPE_IMAGES);
        entry.setImagePath("a.jpg###b.jpg");
        entry.setGoalId(7);
        entry.setTaskId(null);
        entry.setState(1);
        entry.setLatitude(39.9);
        Executors.newSingleThreadExecutor().submit(() -> {
            db.getGoalDao().insertAll(Collections.singletonList(goal));
            db.getPublishEntityDao().insert(entry);
            assertEquals(Collections.singletonList(goal), db.getGoalDao().loadAll());
            assertEquals(Collections.singletonList(entry), db.getPublishEntityDao().getByGoalId(7));
            db.getPublishEntityDao().deleteById(5);
            assertTrue(db.getPublishEntityDao().loadAll().isEmpty());
            return null;
        }).get();
    }
}
