package app.music.player;

import com.iqiyi.flag.data.model.MusicTag;

import app.device.util2.AppLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Load-more callback for the music list. It requests the next load for the fragment's current tag.
 */
public final class MusicLoadMoreListener implements e.s.a.a.g.b_2 {
    public final MusicListFragment fragment;

    public MusicLoadMoreListener(MusicListFragment musicListFragment) {
        this.fragment = musicListFragment;
    }

    @Override
    public final void a(@NotNull e.s.a.a.a.i_2 refreshLayout) {
        if (refreshLayout != null) {
            AppLog.info(MusicListFragment.class, "load more.");
            MusicTag musicTag = MusicListFragment.getMusicTag(this.fragment);
            // With no tag or no view model the request is skipped quietly. Only a null layout
            // throws.
            if (musicTag != null) {
                MusicListFragment musicListFragment = this.fragment;
                MusicListViewModel viewModel = MusicListFragment.getViewModel(musicListFragment);
                if (viewModel != null) {
                    viewModel.loadMusicList(musicTag.getTagId());
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.a("it");
        throw null;
    }
}
