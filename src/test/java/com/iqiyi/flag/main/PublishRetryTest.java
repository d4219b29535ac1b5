package com.iqiyi.flag.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import app.data.repo.PublishRepo;
import app.pelvibex.FeedRepository;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import start.AppSession;

/** A publish that failed before the app closed is offered again on the main screen; continuing publishes it to the API stand-in, and
 * aborting removes it from the phone's store, so the next start does not offer it again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishRetryTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void aFailedPublishIsRetried() {
        AppSession.signIn("13800138021");
        PublishEntity failed = new PublishEntity();
        failed.setMediaType(PublishEntity.MEDIA_TYPE_TEXT);
        failed.setDescription("morning run");
        failed.setState(PublishEntity.STATE_PUBLISH_FAIL);
        onWorker(() -> PublishRepo.insertPublish(failed));

        Robolectric.buildActivity(MainActivity.class).setup();
        AppSession.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // success is set only from the server's answer to the publish
        AppSession.await(() -> FeedRepository.INSTANCE.getPublishQueue().stream()
                .anyMatch(e -> e.getPublishId() == failed.getPublishId() && e.getState() == PublishEntity.STATE_PUBLISH_SUCCESS));

        // another failed publish, offered at the next start and aborted there, is gone from the phone's store
        PublishEntity aborted = new PublishEntity();
        aborted.setMediaType(PublishEntity.MEDIA_TYPE_TEXT);
        aborted.setDescription("evening swim");
        aborted.setState(PublishEntity.STATE_PUBLISH_FAIL);
        onWorker(() -> PublishRepo.insertPublish(aborted));
        Dialog first = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppSession.await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppSession.await(() -> !stored(aborted.getPublishId()));
    }

    /** Runs a store call on a worker: Room refuses the main thread. */
    private static void onWorker(Runnable call) {
        Thread worker = new Thread(call);
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean stored(long publishId) {
        boolean[] found = new boolean[1];
        onWorker(() -> found[0] = !PublishRepo.getPublishById(publishId).isEmpty());
        return found[0];
    }
}
