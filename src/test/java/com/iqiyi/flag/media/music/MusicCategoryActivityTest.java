package com.iqiyi.flag.media.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.music.player.MusicAdapter;
import com.iqiyi.flag.R;
import app.pelvibex.LocalRequesterHolder;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.data.model.Music;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import com.iqiyi.flag.media.local.SelectLocalMediaActivityTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.ApiServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The music screen shows the API server's categories and their tracks (from a folder of sound files); play on a row plays it and a second tap pauses; "use" downloads the track through DownloadManager, and once it is there hands it back to the caller. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class MusicCategoryActivityTest {
    static final String LONG_TITLE = "A Very Long Song Title About Swimming Past The Lighthouse At Dawn, Then Back Along The Harbour Wall To The Boats At Dusk";

    @BeforeClass
    public static void serveMusicFolder() throws Exception {
        File calm = Files.createTempDirectory("music").resolve("Calm").toFile();
        calm.mkdirs();
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        byte[] second = new byte[16000];
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(second), format, 8000), AudioFileFormat.Type.WAVE, new File(calm, "Rain - Drops.wav"));
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(second), format, 8000), AudioFileFormat.Type.WAVE, new File(calm, "Sea - " + LONG_TITLE + ".wav"));
        System.setProperty("flag.api.url", ApiServer.start(0, calm.getParentFile()).baseUrl());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsCategoriesAndTracksThenDownloadsAndReturnsTheChosenOne() throws Exception {
        JResponse<?> login = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                JCorotineExtensionsKt.awaitOrError(LocalRequesterHolder.requester.loginAsync("listener"), cont));
        assertTrue(login.isSuccessful());
        LoginManager.INSTANCE.setLoggedIn(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SelectLocalMediaActivityTest.Host preview = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();

        MusicCategoryActivity.Companion.requestStoragePermission(preview, intent -> kotlin.Unit.INSTANCE);
        MusicCategoryActivity music = Robolectric.buildActivity(MusicCategoryActivity.class, shadowOf(preview).getNextStartedActivityForResult().intent).setup().get();
        TabLayout tabs = music.findViewById(ViewIds.tl_music_categories);
        await(() -> tabs.getTabCount() == 1);
        assertEquals("Calm", tabs.getTabAt(0).getText().toString());
        await(() -> {
            RecyclerView list = music.findViewById(ViewIds.rv_music_list);
            return list != null && list.getChildCount() == 2;
        });
        View row = ((RecyclerView) music.findViewById(ViewIds.rv_music_list)).getChildAt(0);
        assertEquals("Drops", ((TextView) row.findViewById(ViewIds.tv_music_title)).getText().toString());
        assertTrue(row.findViewById(ViewIds.tv_use_music).isShown());
        // a long title wraps and the row grows: its duration stays whole inside the row
        View longRow = ((RecyclerView) music.findViewById(ViewIds.rv_music_list)).getChildAt(1);
        assertTrue(((TextView) longRow.findViewById(ViewIds.tv_music_title)).getLineCount() >= 3);
        for (int id : new int[] {ViewIds.tv_music_title, ViewIds.tv_music_duration}) {
            TextView text = longRow.findViewById(id);
            assertTrue(text.getLayout().getHeight() <= text.getHeight() && text.getBottom() <= ((View) text.getParent()).getHeight());
        }

        // play on the row plays the track (the device's player takes any sound), a second tap pauses it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        row.findViewById(ViewIds.iv_music_play).performClick();
        await(() -> MusicCategoryActivity.getMusicPlayer(music).isPlaying() && "pause".equals(row.findViewById(ViewIds.iv_music_play).getTag(R.id.tag_music_state)));
        row.findViewById(ViewIds.iv_music_play).performClick();
        await(() -> !MusicCategoryActivity.getMusicPlayer(music).isPlaying() && "play".equals(row.findViewById(ViewIds.iv_music_play).getTag(R.id.tag_music_state)));

        row.findViewById(ViewIds.tv_use_music).performClick();
        // a finished download fills the "Use" box
        View bar = row.findViewById(ViewIds.tv_use_music_download);
        await(() -> bar.getWidth() > 0 && bar.getWidth() == ((View) bar.getParent()).getWidth());
        await(() -> music.isFinishing() || (row.findViewById(ViewIds.tv_use_music).performClick() && music.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        Music chosen = shadowOf(music).getResultIntent().getParcelableExtra("extra_music");
        assertEquals("Drops", chosen.getName());

        // the downloaded song's row, bound again for one not downloaded, shows an empty bar
        MusicAdapter adapter = (MusicAdapter) ((RecyclerView) music.findViewById(ViewIds.rv_music_list)).getAdapter();
        List<Music> reversed = new ArrayList<>(adapter.getMusicList());
        Collections.reverse(reversed);
        adapter.setData(reversed);
        await(() -> LONG_TITLE.equals(((TextView) row.findViewById(ViewIds.tv_music_title)).getText().toString()) && bar.getWidth() == 0);
    }
}
