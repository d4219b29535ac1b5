package com.iqiyi.flag.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;

import app.data.repo.PublishRepo;
import app.pelvibex.FeedRepository;
import com.google.gson.JsonArray;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.main.MainActivity;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The signed-in user writes a text check-in in PublishActivity; the publish button stays off
 * while the text is blank; tapping it stores the post as a draft in the Room db and hands it to the main screen, whose
 * PublishManager queue publishes it to the API stand-in. The publish view shows in the window as the page opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void textPostIsQueuedAndPublished() throws Exception {
        long uid = AppSession.signIn("13800138010");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, new Intent(app, PublishActivity.class)).setup().get();
        AppSession.idle();
        // the publish view shows in the window as the page opens, not pushed below it by the media list
        assertTrue(publish.findViewById(R.id.tv_publish).getGlobalVisibleRect(new Rect()));

        EditText text = publish.findViewById(R.id.et_description);
        text.setText("   ");
        assertFalse(publish.findViewById(R.id.tv_publish).isEnabled());
        // past 100 characters, not counting leading blanks, the typed excess is cut
        text.setText("  " + "a".repeat(99));
        text.append("xy");
        assertEquals("a".repeat(99) + "x", text.getText().toString());
        text.setText("Ran 5k!");
        assertTrue(publish.findViewById(R.id.tv_publish).isEnabled());
        publish.findViewById(R.id.tv_publish).performClick();

        Intent[] next = new Intent[1];
        AppSession.await(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (MainActivity.class.getName().equals(started.getComponent().getClassName())) next[0] = started;
            }
            return next[0] != null;
        });
        PublishEntity draft = next[0].getParcelableExtra("extra_publish_feed_entity");
        AppSession.await(() -> drafts(draft.getPublishId()) == 1);
        main.newIntent(next[0]);
        OtherDevice reader = new OtherDevice(AppSession.api.baseUrl(), "reader-phone");
        reader.logIn("Bob");
        AppSession.await(() -> published(reader, uid).size() == 1);
        assertEquals("Ran 5k!", published(reader, uid).get(0).getAsJsonObject().get("text").getAsString());
        AppSession.await(() -> FeedRepository.INSTANCE.getPublishQueue().get(0).getState() == 5);
    }

    /** Room refuses the main thread, which runs the test. */
    private static int drafts(long publishId) {
        try {
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> PublishRepo.getPublishById(publishId).size()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray published(OtherDevice reader, long uid) {
        try {
            return reader.post("v2/feed/get_published_feeds", "target_uid=" + uid + "&index=0&size=10", null).getAsJsonObject().getAsJsonArray("list");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
