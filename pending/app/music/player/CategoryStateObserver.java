package app.music.player;

import android.arch.lifecycle.Observer;

import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.media.music.MusicCategoryActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Starts a PlayMusicCoroutine for each non-null play item. Null updates do nothing.
 */
public final class CategoryStateObserver<T> implements Observer {
    @Override
    public void onChanged(Object it) {

        // The raw overload casts its argument, so any other posted type throws ClassCastException.
        this.onChanged((MusicListViewModel.MusicPlayItem) it);
    }

    public final void onChanged(@Nullable MusicListViewModel.MusicPlayItem it) {
        if (it != null) {
            PassportUtilsKt.launchCoroutine(null, null, new PlayMusicCoroutine(it, null, this), 3);
        }
    }

    public CategoryStateObserver(MusicCategoryActivity activity) {
        this.activity = activity;
    }

    public final MusicCategoryActivity activity;
}
