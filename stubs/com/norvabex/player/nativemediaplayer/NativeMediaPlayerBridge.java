// Plain stand-in for the native player engine behind NativeMediaPlayer (its libraries are not available): it keeps
// the play state and the clock of one movie (its length read from the MP4's header) and reports them to the handler on
// the main thread; it decodes and renders nothing. Written from the callers in NativeMediaPlayer and app.player.coroutines.
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import org.json.JSONObject;

public class NativeMediaPlayerBridge {
    /** Play states, as GetState() reports them in its low 16 bits. */
    public static final int STATE_IDLE = 0, STATE_INITIALIZED = 1, STATE_PREPARING = 2, STATE_PREPARED = 4,
            STATE_WAITING = 8, STATE_PLAYING = 16, STATE_PAUSED = 32, STATE_STOPPED = 64;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IMctoPlayerHandler handler;
    private MctoPlayerMovieParams movie;
    private int state = STATE_IDLE;
    private long position;
    private long startedAt;
    private long duration;
    private int width, height;
    private boolean mute;
    private int videoScale;

    public boolean Initialize(MctoPlayerAppInfo appInfo, Context ctx) {
        handler = appInfo != null ? appInfo.handler : null;
        setState(STATE_INITIALIZED);
        return true;
    }

    /** The movie's address: the first spd_urls entry of a JSON filename, else the filename itself. */
    public static String movieUrl(MctoPlayerMovieParams params) {
        if (params == null || params.filename == null) return null;
        try {
            return new JSONObject(params.filename).getJSONArray("spd_urls").getJSONObject(0).getString("l");
        } catch (Exception e) {
            return params.filename;
        }
    }

    public long PrepareMovie(MctoPlayerMovieParams params) {
        movie = params;
        position = params != null ? params.start_time : 0;
        duration = 0;
        width = height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(movieUrl(params));
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            duration = d != null ? Long.parseLong(d) : movieLength(movieUrl(params));
            width = w != null ? Integer.parseInt(w) : 0;
            height = h != null ? Integer.parseInt(h) : 0;
        } catch (Exception e) {
            // Unreadable or remote: the movie plays with an unknown length.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        setState(STATE_PREPARING);
        post(() -> {
            if (width > 0 && height > 0) handler.OnVideoSizeChanged(0, 0, width, height);
            setState(STATE_PREPARED);
            handler.OnPrepared();
        });
        return 0;
    }

    /** The movie's length in ms from its MP4 header (moov/mvhd), read from the file or fetched from its address; 0 if unknown. */
    static long movieLength(String url) {
        try (java.io.InputStream in = url.contains("://") ? new java.net.URL(url).openStream() : new java.io.FileInputStream(url)) {
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(in.readAllBytes());
            for (int i = 4; i + 32 < b.limit(); i++) {
                if (b.get(i) != 'm' || b.get(i + 1) != 'v' || b.get(i + 2) != 'h' || b.get(i + 3) != 'd') continue;
                boolean v1 = b.get(i + 4) == 1;
                long scale = b.getInt(i + (v1 ? 24 : 16)) & 0xffffffffL;
                long length = v1 ? b.getLong(i + 28) : b.getInt(i + 20) & 0xffffffffL;
                return scale > 0 ? length * 1000 / scale : 0;
            }
        } catch (Exception e) {
            // Unreadable: the length stays unknown.
        }
        return 0;
    }

    public long SetNextMovie(MctoPlayerMovieParams params) {
        return PrepareMovie(params);
    }

    public boolean StartNextMovie() {
        Start();
        return true;
    }

    public void Release() {
        setState(STATE_IDLE);
        handler = null;
    }

    /** The movie's start (OnStart) is told once; a start from a pause plays on from the kept position. */
    public void Start() {
        if (state == STATE_PLAYING || movie == null) return;
        boolean resumed = state == STATE_PAUSED;
        startedAt = SystemClock.uptimeMillis();
        setState(STATE_PLAYING);
        if (!resumed) post(() -> handler.OnStart());
    }

    public void Wakeup() {
    }

    public void Pause() {
        if (state != STATE_PLAYING) return;
        position = GetTime();
        setState(STATE_PAUSED);
    }

    public void PauseLoad() {
    }

    public void Resume() {
        if (state == STATE_PAUSED) Start();
    }

    public void ResumeLoad() {
    }

    public void Retry() {
        if (movie != null) PrepareMovie(movie);
    }

    public void Login(MctoPlayerUserInfo info) {
    }

    public void Logout() {
    }

    public void Stop() {
        position = 0;
        setState(STATE_STOPPED);
    }

    /** Stop(false) keeps the movie and its position, so Start() goes on from there. */
    public void Stop(boolean release) {
        if (release) Stop();
        else if (state == STATE_PLAYING) Pause();
    }

    public void SeekTo(long timeMs) {
        position = Math.max(0, duration > 0 ? Math.min(timeMs, duration) : timeMs);
        startedAt = SystemClock.uptimeMillis();
        post(() -> handler.OnSeekSuccess(position));
    }

    public int GetEndStateReason() {
        return 0;
    }

    public int SetEnhance(boolean enable, int type, int brightness) {
        return 0;
    }

    public void SetEnhanceParam(int param) {
    }

    public void SetMute(boolean en) {
        mute = en;
    }

    public void SetVolume(int left, int right) {
    }

    public void SetVideoScale(int zoomScale) {
        videoScale = zoomScale;
    }

    public int GetVideoScale() {
        return videoScale;
    }

    public void SetVideoRect(int left, int right, int top, int bottom) {
    }

    public int GetState() {
        if (state == STATE_PLAYING && duration > 0 && GetTime() >= duration) {
            position = duration;
            setState(STATE_STOPPED);
        }
        return state;
    }

    public MctoPlayerError GetErrorCode() {
        return new MctoPlayerError();
    }

    public int GetCurrentBitStream() {
        return 0;
    }

    public int GetBufferLength() {
        return 0;
    }

    public long GetTime() {
        long t = state == STATE_PLAYING ? position + SystemClock.uptimeMillis() - startedAt : position;
        return duration > 0 ? Math.min(t, duration) : t;
    }

    public long GetDuration() {
        return duration;
    }

    public boolean GetWaiting() {
        return state == STATE_WAITING;
    }

    public String GetMovieJSON() {
        return "{}";
    }

    public MctoPlayerVideoInfo GetVideoInfo() {
        MctoPlayerVideoInfo info = new MctoPlayerVideoInfo();
        info.width = width;
        info.height = height;
        return info;
    }

    public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language) {
        return new MctoPlayerVideostream[0];
    }

    public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() {
        return new MctoPlayerAudioTrackLanguage();
    }

    public int[] GetSubtitleLanguages() {
        return new int[0];
    }

    public int GetCurrentSubtitleLanguage() {
        return 0;
    }

    public void SwitchStream(MctoPlayerVideostream stream, MctoPlayerAudioTrackLanguage language) {
    }

    public void SwitchSubtitle(int language) {
    }

    public void SnapShot(String path) {
    }

    public void Zoom(int zoomLevel) {
    }

    public void Sleep() {
    }

    public void SkipTitleAndTail(boolean skipTitle, boolean skipTail) {
    }

    public String InvokeMctoPlayerCommand(int cmd, String args) {
        return "{}";
    }

    public int GetADCountDown() {
        return 0;
    }

    public String InvokeAdCommand(int cmd, String param) {
        return "{}";
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        post(() -> handler.OnPlayerStateChanged(newState));
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (handler != null) r.run();
        });
    }
}
