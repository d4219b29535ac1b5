/*
 * Click listener for a DetailPlayerView owner: kind 0 toggles between resuming and pausing
 * playback and logs the action as an EventPingback, kind 1 shows the controls, and both then
 * restart the controls' hide timer.
 */
package unnamed;

import android.view.View;

import app.pingback.EventPingback;
import app.ui.job.FileUtilsKt;
import com.iqiyi.flag.player.DetailPlayerView;
import com.iqiyi.flag.player.PlayerView;

public final class DetailPlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DetailPlayerClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        EventPingback e;
        DetailPlayerView detailPlayerView = (DetailPlayerView) this.owner;
        switch (this.kind) {
            case 0:
                // Only player states 5 and 4 act: 5 clears the control-pause flag and resumes, 4
                // sets it and pauses; any other state just resets the timer.
                if (detailPlayerView.getCurrentPlayerState() == 5) {
                    detailPlayerView.setPausedByControl(false);
                    detailPlayerView.resumePlay(false, true);
                    e = EventPingback.obtain();
                    e.rpage = "dynadetail_page";
                    e.block3 = "player_blk";
                    e.rseat = "continue_play";
                    // actType is the MD5 of the owner's hashCode written as a decimal string, so
                    // repeated taps on the same view log the same value.
                    e.actType = FileUtilsKt.md5(String.valueOf(((DetailPlayerView) this.owner).hashCode()));
                    e.send();
                } else {
                    if (detailPlayerView.getCurrentPlayerState() == 4) {
                        detailPlayerView.setPausedByControl(true);
                        detailPlayerView.pausePlay(true, "4");
                        e = EventPingback.obtain();
                        e.rpage = "dynadetail_page";
                        e.block3 = "player_blk";
                        e.rseat = "pause_play";
                        e.actType = FileUtilsKt.md5(String.valueOf(((DetailPlayerView) this.owner).hashCode()));
                        e.send();
                    }
                }
                ((DetailPlayerView) this.owner).resetHideTimer();
                return;
            case 1:
                detailPlayerView.setControlsVisible(true);
                ((DetailPlayerView) this.owner).resetHideTimer();
                return;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }
}
