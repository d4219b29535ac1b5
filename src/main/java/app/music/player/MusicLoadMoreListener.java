/*
 * Answers the music list's load-more gesture by calling the view model's loadMusicList with the
 * fragment's tag id, the same call used for the first load. It does nothing while the tag or view
 * model is null, and fails with an exception on a null layout. MusicListObserver ends the
 * load-more state when results arrive.
 */
package app.music.player;

import com.iqiyi.flag.data.model.MusicTag;

import app.device.util2.AppLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MusicLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final MusicListFragment fragment;

    public MusicLoadMoreListener(MusicListFragment musicListFragment) {
        this.fragment = musicListFragment;
    }

    @Override
    public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            AppLog.info(MusicListFragment.class, "load more.");
            MusicTag musicTag = MusicListFragment.getMusicTag(this.fragment);
            if (musicTag != null) {
                MusicListFragment musicListFragment = this.fragment;
                MusicPlayViewModel viewModel = MusicListFragment.getViewModel(musicListFragment);
                if (viewModel != null) {
                    viewModel.loadMusicList(musicTag.getTagId());
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
