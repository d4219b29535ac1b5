package app.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.velreren.context.provider.EltaRioProvider;

/** The start registers AppStatusMonitor: this process's first activity and last stop, and another process's activity reported through the provider, broadcast foreground and background. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusMonitorTest {
    @Test
    public void foregroundAndBackgroundAcrossProcesses() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        // an activity of another process starts, then resumes
        ContentValues values = new ContentValues();
        values.put("process", app.getPackageName() + ":push");
        values.put("activity_cnt", 1);
        values.put("activity_name", "PushActivity");
        values.put("activity_flag", 1);
        app.getContentResolver().update(EltaRioProvider.getUri(app, "appstatus"), values, null, null);
        values.put("activity_flag", 2);
        app.getContentResolver().update(EltaRioProvider.getUri(app, "appstatus"), values, null, null);

        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getAction().startsWith("org.velreren.video.action.ENTER_")) actions.add(i.getAction().substring(26));
        }
        assertEquals(List.of("ENTER_FOREGROUND", "ENTER_BACKGROUND", "ENTER_FOREGROUND"), actions);
    }
}
