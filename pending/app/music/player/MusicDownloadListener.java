package app.music.player;

import app.main.common.ext.ExtensionsKt;

import org.jetbrains.annotations.Nullable;

/**
 * Completion needs no work. Failure and progress each launch a coroutine that holds this listener.
 */
public final class MusicDownloadListener implements MusicAdapter.DownloadCallback {
    public final MusicItemClickListener presenter;

    public MusicDownloadListener(MusicItemClickListener musicItemClickListener) {
        this.presenter = musicItemClickListener;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure() {
        ExtensionsKt.launchDefault(null, new DownloadFailCoroutine(this, null), 1);
    }

    @Override
    public void onProgress(@Nullable String str, int i) {
        // Only the percentage reaches ResizeCoroutine. The file name is dropped.
        ExtensionsKt.launchDefault(null, new ResizeCoroutine(this, i, null), 1);
    }
}
