/*
 * Applies each list update from the view model to its fragment and ignores updates for other tags.
 * An update is a pair of tag id and MusicList. When the id matches the fragment's tag, the first
 * update builds the list through showMusicList and later ones replace the adapter's data. The
 * refresh layout is then told whether more pages remain.
 */
package app.music.player;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.data.model.MusicList;
import com.iqiyi.flag.data.model.MusicTag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;
import app.device.util2.AppLog;

import kotlin.Pair;

public final class MusicListObserver<T> implements Observer<T> {
    public final MusicListFragment fragment;

    public MusicListObserver(MusicListFragment musicListFragment) {
        this.fragment = musicListFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Pair pair = (Pair) obj;
        if (pair != null) {
            long longValue = ((Number) pair.getFirst()).longValue();
            MusicTag musicTag = MusicListFragment.getMusicTag(this.fragment);
            Long tagId = musicTag != null ? Long.valueOf(musicTag.getTagId()) : null;
            // Comparing the pair's first value with the fragment's tag id drops updates for any
            // other tag. A fragment with no tag drops every update.
            if (tagId != null && longValue == tagId.longValue()) {
                AppLog.info(MusicListFragment.class, "observableMusicListUpdate: size: " + ((MusicList) pair.getSecond()).getMusicList().size());
                // The adapter is null until showMusicList has run, which also attaches the layout
                // manager and decoration. After that, only the data is swapped.
                if (MusicListFragment.getAdapter(this.fragment) == null) {
                    MusicListFragment musicListFragment = this.fragment;
                    musicListFragment.showMusicList(((MusicList) pair.getSecond()).getMusicList());
                } else {
                    MusicAdapter adapter = MusicListFragment.getAdapter(this.fragment);
                    if (adapter != null) {
                        adapter.setData(((MusicList) pair.getSecond()).getMusicList());
                    }
                }
                // When hasMore is true, the current load-more ends and paging stays open. When
                // false, the list is marked complete so the layout stops offering load-more.
                if (((MusicList) pair.getSecond()).getHasMore()) {
                    ((SmartRefreshLayout) this.fragment.findCachedView(ViewIds.music_refresh)).finishLoadMore();
                    return;
                }
                ((SmartRefreshLayout) this.fragment.findCachedView(ViewIds.music_refresh)).finishLoadMoreWithNoMoreData();
            }
        }
    }
}
