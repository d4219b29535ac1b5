/*
 * When the media player finishes a track, pauses it, seeks back to the position the MusicPlayer
 * holds, and marks the state STATE_COMPLETE. getMediaPlayer() is read before each call, so a
 * missing player only skips the pause and the seek.
 */
package app.music.player;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlayer player;

    public PlayerCompletionListener(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer currentPlayer = this.player.getMediaPlayer();
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
        MediaPlayer currentPlayer2 = this.player.getMediaPlayer();
        if (currentPlayer2 != null) {
            currentPlayer2.seekTo(this.player.getPosition());
        }
        this.player.setState(MusicPlayer.PlayerState.STATE_COMPLETE);
    }
}
