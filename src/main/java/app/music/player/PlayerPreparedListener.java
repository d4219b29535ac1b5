/*
 * Once the media source is prepared, clears the ready flag. Playback starts and the state becomes
 * STATE_PREPARED only if MusicPlayer's companion reports it is initialized; otherwise the state
 * becomes STATE_PAUSE. A nonzero saved position is then either seeked to at once or kept as the
 * pending seek position.
 */
package app.music.player;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayer player;

    public PlayerPreparedListener(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.player.setReady(false);
        if (MusicPlayer.Companion.getInitialized()) {
            MediaPlayer currentPlayer = this.player.getMediaPlayer();
            if (currentPlayer != null) {
                currentPlayer.start();
            }
            this.player.setState(MusicPlayer.PlayerState.STATE_PREPARED);
        } else {
            this.player.setState(MusicPlayer.PlayerState.STATE_PAUSE);
        }
        // A position of 0 needs no seek and leaves the pending seek position untouched.
        if (this.player.getPosition() != 0) {
            MusicPlayer musicPlayer = this.player;
            int position = musicPlayer.getPosition();
            int pendingPosition = 0;
            // Seek right away when playing, otherwise keep the position for later.
            if (musicPlayer.getState() == MusicPlayer.PlayerState.STATE_PREPARED) {
                MediaPlayer currentPlayer = musicPlayer.getMediaPlayer();
                if (currentPlayer == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                currentPlayer.seekTo(position);
            } else {
                pendingPosition = position;
            }
            // When the seek happens now, the pending value is reset to 0. For example, position
            // 3000 while playing seeks to 3000 and stores 0, but while paused it stores 3000.
            musicPlayer.setPendingSeekPosition(pendingPosition);
        }
    }
}
