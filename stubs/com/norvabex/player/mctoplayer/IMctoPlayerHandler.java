// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.mctoplayer;

public interface IMctoPlayerHandler {
    void OnAdCallback(int type, String param);
    void OnAdPrepared();
    void OnError(MctoPlayerError error);
    void OnLiveStreamCallback(int type, String param);
    void OnMctoPlayerCallback(int type, String param);
    void OnNotifyStreamState(int state, MctoPlayerMovieSetting oldSetting, MctoPlayerMovieSetting newSetting);
    void OnPlayerStateChanged(int state);
    void OnPrepared();
    void OnSeekSuccess(long seek);
    void OnSendPingback(int type, long param);
    void OnShowSubtitle(String subtitle);
    void OnSnapShot(byte[] data, int width, int height, int format);
    void OnStart();
    void OnSubtitleLanguageChanged(int language);
    void OnTrialWatching(int type, long start, long end, String info);
    void OnVideoSizeChanged(int x, int y, int width, int height);
    void OnWaiting(boolean isBuffering);
}
