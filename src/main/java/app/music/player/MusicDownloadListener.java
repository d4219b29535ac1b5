/*
 * Turns per-item download callbacks into coroutine launches with the default start mode. A failure
 * launches downloadFail and a progress update launches resizeItem with the percentage, each given
 * this listener. Completion does nothing here.
 */
package app.music.player;

import app.passport.helper.PassportUtilsKt;

import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.Nullable;

public final class MusicDownloadListener implements MusicAdapter.DownloadCallback {
    public final MusicItemClickListener presenter;

    public MusicDownloadListener(MusicItemClickListener musicItemClickListener) {
        this.presenter = musicItemClickListener;
    }

    /**
     * Empty on purpose in effect: on completion, MusicDownloadCallback still clears the
     * downloading id after calling this.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure() {
        PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> DownloadFailCoroutineKt.downloadFail(scope, this, cont));
    }

    @Override
    public void onProgress(@Nullable String str, int i) {
        // Only the percentage reaches resizeItem. The file name is dropped.
        PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> ResizeCoroutineKt.resizeItem(scope, this, i, cont));
    }
}
