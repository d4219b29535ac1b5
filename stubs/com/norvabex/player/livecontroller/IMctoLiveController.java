// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.livecontroller;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

public interface IMctoLiveController {
    void Wakeup() throws MctoLiveControllerInvalidException;
    void Sleep() throws MctoLiveControllerInvalidException;
    void SetLiveStatus(int status) throws MctoLiveControllerInvalidException;
    void Prepare(MctoPlayerMovieParams info, MctoPlayerUserInfo userinfo) throws MctoLiveControllerInvalidException;
    void Stop() throws MctoLiveControllerInvalidException;
    void Initialize(IMctoLiveHandler live_handler);
    void Release();
    void RequestLocalServerTime() throws MctoLiveControllerInvalidException;
    long GetServerTime() throws MctoLiveControllerInvalidException;
    void SetLiveMessage(int msg_type, String msg_param) throws MctoLiveControllerInvalidException;
    void RegisterPumaPlayer(long player_id) throws MctoLiveControllerInvalidException;
}
