/*
 * A player state listener bound to a music category activity; it only stores the activity and
 * declares no methods of its own.
 */
package app.music.player;

import com.iqiyi.flag.media.music.MusicCategoryActivity;

public final class CategoryActivityListener implements MusicPlayer.PlayerStateListener {

    public CategoryActivityListener(MusicCategoryActivity activity) {
        this.activity = activity;
    }

    public final MusicCategoryActivity activity;
}
