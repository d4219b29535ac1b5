// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.livecontroller;

import com.norvabex.player.mctoplayer.MctoPlayerError;

public interface IMctoLiveHandler {
    void OnEpisodeDataReady(boolean can_play, long start_play_time, long program_start_time, long program_end_time, String vrs_vd_data);
    void OnError(MctoPlayerError error);
    void OnEpisodeMessage(String data);
}
