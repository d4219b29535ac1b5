// Stand-in for the native player engine's Java API (com.norvabex.player, whose libraries are not available):
// only the members the app calls, written from its callers.
package com.norvabex.player.programsmanager;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

public interface IMctoProgramsManager {
    void PushBack(MctoPlayerMovieParams video_program);
    void PushFront(MctoPlayerMovieParams video_program);
    void Delete(MctoPlayerMovieParams video_program);
    void ResumePreLoad();
    void PausePreLoad();
    void SetMax(int max);
    String GetStatus();
    void Login(MctoPlayerUserInfo info);
    void Logout();
}
