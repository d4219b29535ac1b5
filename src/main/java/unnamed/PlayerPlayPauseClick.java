/*
 * Handles two player buttons on the SimplePlayerActivity in target: id 0 acts as back, and id 1
 * toggles between playing and paused. The toggle reads the player controller's playing flag and
 * switches the state. It then builds one pingback with page play_home and block player_blk,
 * applies the activity hash and sends it.
 */
package unnamed;

import android.view.View;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;

import com.iqiyi.flag.player.SimplePlayerActivity;

// Player buttons: back (0) or toggle play and pause (1), each toggle sending a pingback.
public final class PlayerPlayPauseClick implements View.OnClickListener {
    public final int id;
    public final Object target;

    public PlayerPlayPauseClick(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        EventPingback eventPingback;
        if (this.id != 0) {
            if (this.id != 1) {
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            // When playing is false, this resumes, calls setPlayerVisible(false) and logs
            // continue_play. Otherwise it pauses with "4", calls setPlayerVisible(true) and logs
            // pause_play.
            if (!((SimplePlayerActivity) this.target).getPlayerController().getPlaying()) {
                ((SimplePlayerActivity) this.target).startPlay(true);
                ((SimplePlayerActivity) this.target).setPlayerVisible(false);
                // Both branches leave eventPingback set, so the shared applyActivityHash and send
                // below run exactly once per toggle.
                eventPingback = EventPingback.obtain();
                eventPingback.rpage = "play_home";
                eventPingback.block3 = "player_blk";
                eventPingback.rseat = "continue_play";
                // This text serves only as the message of the exception thrown if obtain returned
                // null.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eventPingback, "EventPingback.obta\u2026nsts.RSeat.CONTINUE_PLAY)");
            } else {
                ((SimplePlayerActivity) this.target).pausePlay(true, "4");
                ((SimplePlayerActivity) this.target).setPlayerVisible(true);
                eventPingback = EventPingback.obtain();
                eventPingback.rpage = "play_home";
                eventPingback.block3 = "player_blk";
                eventPingback.rseat = "pause_play";
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eventPingback, "EventPingback.obta\u2026sConsts.RSeat.PAUSE_PLAY)");
            }
            AppUtilsKt.applyActivityHash(eventPingback, (SimplePlayerActivity) this.target);
            eventPingback.send();
            return;
        }
        ((SimplePlayerActivity) this.target).onBackPressed();
    }
}
