package com.iqiyi.flag.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import app.discover.feed.FeedCardFragment;
import app.discover.feed.FeedCardFragmentTest;
import com.iqiyi.flag.R;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.media.local.MediaStoreSeed;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import localserver.api.OtherDevice;
import localserver.oven.OvenServer;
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
import start.Device;

/**
 * A video someone uploaded and published plays in the feed's players, each on the phone's surface for
 * its TextureView: muted inline in the discover list (ListPlayerView), full screen when the inline player is tapped
 * (SimplePlayerActivity), whose time label follows the clock and a drag of its seek bar and which a pause and a second
 * tap play on from where it stopped, and in the post's detail page (DetailPlayerView), whose clock moves and whose play
 * button pauses it and plays it on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedVideoPlayersTest {
    private static OvenServer oven;

    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        oven = OvenServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
        oven.stop();
    }

    @Test
    public void publishedVideoPlaysInListFullScreenAndDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreSeed.install();
        File video = new File(MediaStoreSeed.addVideo(app.getCacheDir(), "run.mp4", 10000, 640, 360, 1));
        HttpURLConnection upload = (HttpURLConnection) new URL(oven.baseUrl() + "/api/video?accessToken=t").openConnection();
        upload.setRequestMethod("POST");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(Files.readAllBytes(video.toPath()));
        }
        String url = new String(upload.getInputStream().readAllBytes()).replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
        OtherDevice author = new OtherDevice(AppSession.api.baseUrl(), "author-phone");
        author.logIn("Ann");
        author.post("v2/feed/auth/publish", null, "{\"feed_type\":1,\"text\":\"Morning run\",\"feed_data\":{\"video_info\":{\"url\":\""
                + url + "\",\"width\":640,\"height\":360,\"video_duration\":10}}}");
        AppSession.signIn("13800138000");

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        FeedCardFragment cards = FeedCardFragmentTest.discover(main);
        RecyclerView list = cards.getView().findViewById(R.id.rv_feed_list);
        await(() -> list.getChildCount() == 1);
        Device.surfaces(main.getWindow().getDecorView());
        await(() -> cards.getVideoPlayer().isPlaying());
        ListPlayerView inline = list.getChildAt(0).findViewById(R.id.player_view);
        await(() -> !inline.findViewById(R.id.view_player_cover).isShown());
        // the inline player, its play icon and seek bar lie within the list's width
        assertTrue(inline.getWidth() > 0 && inline.getWidth() < list.getWidth());
        // leaving the app pauses the list's video; coming back plays it on
        screen.pause();
        await(() -> !cards.getVideoPlayer().isPlaying());
        screen.resume();
        await(() -> cards.getVideoPlayer().isPlaying());

        inline.performClick();
        SimplePlayerActivity full = (SimplePlayerActivity) open(app, SimplePlayerActivity.class);
        await(() -> full.getPlayerController().getPlaying());
        await(() -> !full.findViewById(R.id.simple_player_cover).isShown());
        TextView fullTime = full.findViewById(R.id.tv_video_time);
        await(() -> !fullTime.getText().toString().isEmpty());
        SeekBar bar = full.findViewById(R.id.sb_player);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getMax() * 4 / 5, true);
        // the label comes from the page's timer thread: the phone's clock stands while it comes, so it shows the dragged-to time
        AppSession.await(() -> "00:08".equals(fullTime.getText().toString()));
        // a tap pauses it there; a second tap plays on from there, not from the start
        full.findViewById(R.id.simple_player_control).performClick();
        await(() -> !full.getPlayerController().getPlaying());
        full.findViewById(R.id.simple_player_control).performClick();
        await(() -> full.getPlayerController().getPlaying());
        long until = System.currentTimeMillis() + 500;
        AppSession.await(() -> System.currentTimeMillis() > until); // the phone's clock stands while what the start posted lands
        assertEquals("00:08", fullTime.getText().toString());
        // a tap on the picture pauses it as well, a second one plays on
        android.view.View surface = full.findViewById(R.id.simple_player_surface);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        await(() -> !full.getPlayerController().getPlaying());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        await(() -> full.getPlayerController().getPlaying());
        full.finish();

        list.getChildAt(0).performClick();
        FeedInfoActivity detail = (FeedInfoActivity) open(app, FeedInfoActivity.class);
        DetailPlayerView player = detail.findViewById(R.id.txv_feed_player);
        await(() -> player.getPlayerWrapper() != null && player.getPlayerWrapper().isPlaying());
        TextView time = player.findViewById(R.id.tv_video_time);
        String start = time.getText().toString();
        await(() -> !start.equals(time.getText().toString()));
        assertFalse(player.findViewById(R.id.view_player_cover).isShown());
        // its play button pauses the video, and a second tap plays it on (the phone's clock stands meanwhile, so the movie can't end)
        player.findViewById(R.id.view_player_play).performClick();
        AppSession.await(() -> !player.getPlayerWrapper().isPlaying());
        player.findViewById(R.id.view_player_play).performClick();
        AppSession.await(() -> player.getPlayerWrapper().isPlaying());
    }

    /** Waits as a phone's time passes, a tenth of a second a turn (the players' clocks and the list's autoplay go by it). */
    private static void await(java.util.function.BooleanSupplier done) {
        AppSession.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Starts the activity that the app asked for last, as the system would, and gives its views their surfaces. */
    private static Activity open(Application app, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) if (type.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        Activity activity = Robolectric.buildActivity(type, next[0]).setup().get();
        AppSession.idle();
        // the full-screen page starts its movie only when its surface comes after the player's first state (README)
        if (activity instanceof SimplePlayerActivity) await(() -> {
            try {
                java.lang.reflect.Field state = SimplePlayerActivity.class.getDeclaredField("playerState");
                state.setAccessible(true);
                return state.getInt(activity) == 1;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        Device.surfaces(activity.getWindow().getDecorView());
        return activity;
    }
}
