// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.programsmanager;

public interface IMctoProgramsManagerHandler {
    void OnProgramPushed(String data);
    void OnProgramPlaying(String data);
    void OnProgramDeleted(String data);
    void OnProgramPreloaded(String data);
}
