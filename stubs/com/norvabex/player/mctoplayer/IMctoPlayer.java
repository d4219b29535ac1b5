// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.mctoplayer;

import android.content.Context;

public interface IMctoPlayer {
    long GetNativePlayerID();
    IMctoPlayerHandler GetPlayerHandler();
    boolean Initialize(MctoPlayerAppInfo app_info, Context ctx);
    long PrepareMovie(MctoPlayerMovieParams movie_params);
    long SetNextMovie(MctoPlayerMovieParams movie_params) throws MctoPlayerInvalidException;
    boolean StartNextMovie() throws MctoPlayerInvalidException;
    void Release();
    void Start();
    void Wakeup();
    void Pause();
    void PauseLoad() throws MctoPlayerInvalidException;
    void Resume();
    void ResumeLoad() throws MctoPlayerInvalidException;
    void Retry() throws MctoPlayerInvalidException;
    void Login(MctoPlayerUserInfo info) throws MctoPlayerInvalidException;
    void Logout() throws MctoPlayerInvalidException;
    void Stop();
    void SeekTo(long time_ms);
    void SetWindow(Object view, int view_type);
    int GetEndStateReason() throws MctoPlayerInvalidException;
    int SetEnhance(boolean enable, int type, int brightness_sign_and_value) throws MctoPlayerInvalidException;
    void SetEnhanceParam(int param) throws MctoPlayerInvalidException;
    void SetMute(boolean en);
    void SetVolume(int left_volume, int right_volume) throws MctoPlayerInvalidException;
    void SetVideoScale(int zoom_scale);
    int GetVideoScale() throws MctoPlayerInvalidException;
    void SetVideoRect(int left, int right, int top, int bottom) throws MctoPlayerInvalidException;
    int GetState() throws MctoPlayerInvalidException;
    MctoPlayerError GetErrorCode() throws MctoPlayerInvalidException;
    int GetCurrentBitStream() throws MctoPlayerInvalidException;
    int GetBufferLength() throws MctoPlayerInvalidException;
    long GetTime();
    long GetDuration() throws MctoPlayerInvalidException;
    boolean GetWaiting() throws MctoPlayerInvalidException;
    String GetMovieJSON() throws MctoPlayerInvalidException;
    MctoPlayerVideoInfo GetVideoInfo();
    MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language) throws MctoPlayerInvalidException;
    MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() throws MctoPlayerInvalidException;
    int[] GetSubtitleLanguages() throws MctoPlayerInvalidException;
    int GetCurrentSubtitleLanguage() throws MctoPlayerInvalidException;
    void SwitchStream(MctoPlayerVideostream stream, MctoPlayerAudioTrackLanguage language) throws MctoPlayerInvalidException;
    void SwitchSubtitle(int language) throws MctoPlayerInvalidException;
    void SnapShot(String path) throws MctoPlayerInvalidException;
    void Zoom(int zoom_level) throws MctoPlayerInvalidException;
    void Sleep();
    void SkipTitleAndTail(boolean need_skip_title, boolean need_skip_tail) throws MctoPlayerInvalidException;
    String InvokeMctoPlayerCommand(int cmd, String args);
    int GetADCountDown() throws MctoPlayerInvalidException;
    String InvokeAdCommand(int cmd, String param) throws MctoPlayerInvalidException;
}
