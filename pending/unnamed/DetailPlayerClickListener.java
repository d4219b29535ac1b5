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
        // The owner must be a DetailPlayerView. Other kinds throw NullPointerException.
        DetailPlayerView detailPlayerView = (DetailPlayerView) this.owner;
        switch (this.kind) {
            case 0:
                // Only player states 5 and 4 change playback. Any other state just reaches the
                // hide-timer call below.
                if (detailPlayerView.getCurrentPlayerState() == 5) {
                    // The pausedByControl flag is set before play or pause is called, in both
                    // branches.
                    detailPlayerView.setPausedByControl(false);
                    PlayerView.play(detailPlayerView, false, false, 3, null);
                    e = EventPingback.obtain();
                    e.rpage = "dynadetail_page";
                    e.block3 = "player_blk";
                    e.rseat = "continue_play";
                    // The event id comes from the player view's hashCode, so every pingback from
                    // one view shares it.
                    e.eventId = FileUtilsKt.md5(String.valueOf(((DetailPlayerView) this.owner).hashCode()));
                    e.send();
                } else {
                    if (detailPlayerView.getCurrentPlayerState() == 4) {
                        detailPlayerView.setPausedByControl(true);
                        PlayerView.pause(detailPlayerView, false, "4", 1, null);
                        e = EventPingback.obtain();
                        e.rpage = "dynadetail_page";
                        e.block3 = "player_blk";
                        e.rseat = "pause_play";
                        e.eventId = FileUtilsKt.md5(String.valueOf(((DetailPlayerView) this.owner).hashCode()));
                        e.send();
                    }
                }
                // Runs whatever the player state was, including when no play or pause happened.
                DetailPlayerView.onHideTimerFired((DetailPlayerView) this.owner);
                return;
            case 1:
                // Shows the controls, then fires the hide timer.
                DetailPlayerView.setControlsVisible(detailPlayerView, true);
                DetailPlayerView.onHideTimerFired((DetailPlayerView) this.owner);
                return;
            default:
                throw null;
        }
    }
}
