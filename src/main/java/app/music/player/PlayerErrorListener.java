/*
 * Records any media player error as STATE_ERROR. Returning false means, under the MediaPlayer
 * contract, that the player then also calls its completion listener.
 */
package app.music.player;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final MusicPlayer player;

    public PlayerErrorListener(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.player.setState(MusicPlayer.PlayerState.STATE_ERROR);
        return false;
    }
}
