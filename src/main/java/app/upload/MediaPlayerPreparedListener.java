/*
 * Once a MediaPlayer reports it is prepared, starts the player held in the RecordManager's mPlayer
 * field, so playback begins only after preparation completes.
 */
package app.upload;

import android.media.MediaPlayer;

import com.iqiyi.hcim.manager.RecordManager;

public class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final RecordManager recordManager;

    public MediaPlayerPreparedListener(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.recordManager.mPlayer.start();
    }
}
