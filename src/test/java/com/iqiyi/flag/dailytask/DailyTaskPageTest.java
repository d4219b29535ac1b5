package com.iqiyi.flag.dailytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.iqiyi.flag.R;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.model.Task;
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
 * The daily task page opens: its energy cans show the user's scores, each calendar day lists its tasks, and a tap on
 * a task opens that task's album, which shows the task; page dots tell the shown task; a sideways drag turns to the day's next task; a past day's
 * task offers no check-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyTaskPageTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void pageOpensAndATaskOpensItsAlbum() {
        AppSession.signIn("13800138027");
        DailyTaskActivity page = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        AppSession.await(() -> page.getViewController().taskScores.size() == 4 && page.findViewById(R.id.tv_task_description) != null);
        assertEquals(String.valueOf(page.getViewController().taskScores.get(0).getScore()), ((TextView) page.findViewById(R.id.tv_energy1)).getText().toString());
        Task first = page.getViewController().tasks.get(0).getTasks().get(0);
        AppSession.await(() -> first.getDescription().equals(((TextView) page.findViewById(R.id.tv_task_description)).getText().toString()));
        // the day's page dots show on the light page, the shown task's dot in a colour of its own
        android.view.ViewGroup dots = page.findViewById(R.id.indicators);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int i = 0; i < dots.getChildCount(); i++) colours.add(((android.graphics.drawable.GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor());
        assertEquals(2, colours.size());
        assertFalse(colours.stream().anyMatch(c -> (c & 0xFFFFFF) == 0xFFFFFF));

        ((android.view.View) page.findViewById(R.id.tv_task_description).getParent()).performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskAlbumActivity.class.getName(), album.getComponent().getClassName());
        TaskAlbumActivity albumPage = Robolectric.buildActivity(TaskAlbumActivity.class, album).setup().get();
        AppSession.idle();
        assertNotNull(albumPage.getViewController().getTask());
        assertEquals(first.getDescription(), ((TextView) albumPage.findViewById(R.id.tv_task_description)).getText().toString());

        // the start's sideways drag on the day's task turns that day's task pager to its next task, as a finger's swipe does
        java.util.List<Task> today = page.getViewController().tasks.get(0).getTasks();
        start.StartDriver.drag(start.StartDriver.window(page), page.findViewById(R.id.tv_task_description), "left");
        AppSession.await(() -> today.get(1).getDescription().equals(((TextView) page.findViewById(R.id.tv_task_description)).getText().toString()));

        // the day before is closed: its row offers no check-in
        Task past = page.getViewController().tasks.get(1).getTasks().get(0);
        ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.rv_calendar)).scrollToPosition(1);
        AppSession.await(() -> page.getWindow().getDecorView().findViewWithTag(past.getTaskId()) != null);
        assertFalse(page.getWindow().getDecorView().findViewWithTag(past.getTaskId()).findViewById(R.id.tv_task_publish_state).isEnabled());
    }
}
