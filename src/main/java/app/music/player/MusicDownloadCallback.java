/*
 * Relays the download events for one music item to the adapter's per-item callback. Progress is
 * logged and then forwarded with its file name and percentage. An abort is only logged. Completion
 * and failure each notify the callback first, then remove this item's id string from the adapter's
 * downloading ids, so the id is cleared whichever of those two ways the download ends.
 */
package app.music.player;

import app.download.DownloadManager;
import app.device.util2.AppLog;

import com.iqiyi.flag.data.model.Music;
import com.iqiyi.flag.media.music.MusicCategoryActivity;

import java.io.File;

import org.jetbrains.annotations.Nullable;

public final class MusicDownloadCallback implements DownloadManager.DownloadListener {
    public final MusicAdapter adapter;
    public final MusicAdapter.DownloadCallback listener;
    public final Music music;

    public MusicDownloadCallback(MusicAdapter musicAdapter, MusicAdapter.DownloadCallback callback, Music music2) {
        this.adapter = musicAdapter;
        this.listener = callback;
        this.music = music2;
    }

    @Override
    public void onDownloadProgress(@Nullable String str, int i) {
        AppLog.info(MusicCategoryActivity.class, "fileName: " + str + ", percentage: " + i);
        this.listener.onProgress(str, i);
    }

    @Override
    public void onDownloadAbort(@Nullable File file) {
        AppLog.info(MusicCategoryActivity.class, "onDownloadAbort: " + (file != null ? file.getAbsolutePath() : null));
    }

    @Override
    public void onDownloadComplete(@Nullable File file) {
        AppLog.info(MusicCategoryActivity.class, "onDownloadComplete: " + (file != null ? file.getAbsolutePath() : null));
        this.listener.onComplete();
        // removeAll compares every entry with the predicate and removes each copy of the id, so
        // getDownloadingIds() must return a mutable collection.
        kotlin.collections.CollectionsKt.removeAll(this.adapter.getDownloadingIds(), new DownloadCompleteNameFilter(this));
    }

    @Override
    public void onDownloadFailure(@Nullable File file) {
        AppLog.info(MusicCategoryActivity.class, "onDownloadFailure: " + (file != null ? file.getAbsolutePath() : null));
        this.listener.onFailure();
        kotlin.collections.CollectionsKt.removeAll(this.adapter.getDownloadingIds(), new DownloadFailureNameFilter(this));
    }
}
