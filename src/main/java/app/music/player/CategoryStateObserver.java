/*
 * Observes the current play item for the category screen. Each non-null item launches a coroutine
 * on an empty context with default start, which runs PlayMusicCoroutine with the item and this
 * observer.
 */
package app.music.player;

import android.arch.lifecycle.Observer;

import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.media.music.MusicCategoryActivity;

import org.jetbrains.annotations.Nullable;

public final class CategoryStateObserver<T> implements Observer<T> {
    /**
     * Untyped entry point: it casts the value to MusicPlayItem, so any other type throws
     * ClassCastException.
     */
    @Override
    public void onChanged(Object it) {

        this.onChanged((MusicPlayViewModel.MusicPlayItem) it);
    }

    public final void onChanged(@Nullable MusicPlayViewModel.MusicPlayItem it) {
        // A null item is ignored and no coroutine starts.
        if (it != null) {
            PassportUtilsKt.launchCoroutine(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> {
                new PlayMusicCoroutine(it, this).run();
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    public CategoryStateObserver(MusicCategoryActivity activity) {
        this.activity = activity;
    }

    public final MusicCategoryActivity activity;
}
