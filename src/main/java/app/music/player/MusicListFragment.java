/*
 * Shows one music category's tracks as a vertical list with load-more paging. newInstance stores
 * the tag and category index in the arguments. onViewCreated reads them back, finds the
 * MusicPlayViewModel, draws any list already held for the tag, attaches the load-more listener,
 * requests a load and observes list updates, which MusicListObserver feeds into showMusicList or
 * the adapter. Views come from a cache that is cleared when the fragment's view is destroyed. The
 * static accessors give MusicListObserver and MusicLoadMoreListener the adapter, tag and view
 * model.
 */
package app.music.player;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Music;
import com.iqiyi.flag.data.model.MusicList;
import com.iqiyi.flag.data.model.MusicTag;
import com.iqiyi.flag.media.music.MusicCategoryViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;
import app.ui.grid.decoration.RowEdgeDecoration;
import app.common.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MusicListFragment extends Fragment {
    /**
     * Maps a view id to the View found for it. It is created lazily by findCachedView and emptied
     * in onDestroyView.
     */
    public HashMap _$_findViewCache;
    /**
     * Stays null until showMusicList first runs. MusicListObserver uses this null to choose
     * between building the list and swapping its data.
     */
    public MusicAdapter adapter;
    /**
     * Category position from the arguments. It stays -1 when none was given, and any negative
     * value stops onViewCreated from setting anything up.
     */
    public int index = -1;
    public MusicTag musicTag;
    public View rootView;
    public MusicPlayViewModel viewModel;

    /**
     * Puts the tag as a Parcelable under "extra_music_tag" and the index under "extra_index", the
     * same keys onViewCreated reads. A null tag fails with an exception.
     */
    @NotNull
    public static final MusicListFragment newInstance(@NotNull MusicTag musicTag, int i) {
        if (musicTag != null) {
            MusicListFragment musicListFragment = new MusicListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_music_tag", musicTag);
            bundle.putInt("extra_index", i);
            musicListFragment.setArguments(bundle);
            return musicListFragment;
        }
        Intrinsics.checkNotNullParameter(null, "musicTag");
        throw null;
    }

    // Drops the cached views together with the fragment's view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (layoutInflater != null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            this.rootView = layoutInflater.inflate(R.layout.fragment_music_list, viewGroup, false);
            return this.rootView;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        if (view != null) {
            Bundle arguments = this.getArguments();
            // The arguments are read again on every view creation, so the tag and index are
            // restored whenever the view is rebuilt.
            this.musicTag = arguments != null ? (MusicTag) arguments.getParcelable("extra_music_tag") : null;
            Bundle arguments2 = this.getArguments();
            this.index = arguments2 != null ? arguments2.getInt("extra_index", -1) : -1;
            // A null result here, like a missing tag or a negative index, skips all setup, so the
            // list stays empty and nothing is loaded or observed.
            this.viewModel = (MusicPlayViewModel) AppUtilsKt.findViewController(this, MusicCategoryViewModel.class, MusicPlayViewModel.class);
            if (this.musicTag != null && this.viewModel != null && this.index >= 0) {
                MusicTag currentTag = this.musicTag;
                if (currentTag != null) {
                    MusicPlayViewModel musicListViewModel = this.viewModel;
                    if (musicListViewModel != null) {
                        // When the view model already holds a list for this tag id, that list is
                        // drawn before the new request below. Its hasMore flag then decides
                        // whether the layout keeps load-more open or shows that no more data will
                        // come.
                        Map<Long, MusicList> map = musicListViewModel.getMusicLists();
                        if (map != null && map.containsKey(Long.valueOf(currentTag.getTagId()))) {
                            MusicPlayViewModel musicListViewModel2 = this.viewModel;
                            if (musicListViewModel2 != null) {
                                Map<Long, MusicList> map2 = musicListViewModel2.getMusicLists();
                                if (map2 != null) {
                                    MusicList musicList = map2.get(Long.valueOf(currentTag.getTagId()));
                                    if (musicList != null) {
                                        showMusicList(musicList.getMusicList());
                                        if (musicList.getHasMore()) {
                                            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findCachedView(ViewIds.music_refresh);
                                            if (smartRefreshLayout != null) {
                                                smartRefreshLayout.finishLoadMore();
                                            }
                                        } else {
                                            SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) findCachedView(ViewIds.music_refresh);
                                            if (smartRefreshLayout2 != null) {
                                                smartRefreshLayout2.finishLoadMoreWithNoMoreData();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ((SmartRefreshLayout) findCachedView(ViewIds.music_refresh)).setOnLoadMoreListener(new MusicLoadMoreListener(this));
                // A load is requested even when a held list was just drawn. Its results arrive
                // through the observer registered next.
                MusicTag tagToLoad = this.musicTag;
                if (tagToLoad != null) {
                    MusicPlayViewModel musicListViewModel3 = this.viewModel;
                    if (musicListViewModel3 != null) {
                        musicListViewModel3.loadMusicList(tagToLoad.getTagId());
                    }
                }
                MusicPlayViewModel musicListViewModel4 = this.viewModel;
                if (musicListViewModel4 != null) {
                    LiveData musicListEvent = musicListViewModel4.getMusicListEvent();
                    if (musicListEvent != null) {
                        // Using the view lifecycle owner ties this observer to the current view,
                        // so it stops with the view and a rebuilt view registers its own.
                        musicListEvent.observe(getViewLifecycleOwner(), new MusicListObserver(this));
                    }
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    /**
     * Static accessor used by MusicListObserver to check for and update the adapter.
     */
    public static final MusicAdapter getAdapter(MusicListFragment fragment) {
        return fragment.adapter;
    }

    public static final void showMusicList(MusicListFragment fragment, List list) {
        fragment.showMusicList(list);
    }

    /**
     * Static accessor used by MusicListObserver and MusicLoadMoreListener to read the tag.
     */
    public static final MusicTag getMusicTag(MusicListFragment fragment) {
        return fragment.musicTag;
    }

    public static final MusicPlayViewModel getViewModel(MusicListFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
    }

    /**
     * Every call builds a fresh adapter for the category index, replacing any earlier one. It then
     * sets the data, attaches a new vertical layout manager and adds a row decoration.
     */
    public final void showMusicList(List<Music> list) {
        this.adapter = new MusicAdapter(this.index);
        MusicAdapter musicAdapter = this.adapter;
        if (musicAdapter != null) {
            musicAdapter.setData(list);
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_music_list);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_music_list");
        recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rv_music_list);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_music_list");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        recyclerView2.setLayoutManager(linearLayoutManager);
        Context context = getContext();
        Resources resources;
        // One px1 dimension, or 1.0 without a context, truncated to an int. The decoration's first
        // two arguments are 32 and 8 times that value: a px1 of 2.5 truncates to 2, giving 64 and
        // 16.
        float dimension = (context == null || (resources = context.getResources()) == null) ? 1.0f : resources.getDimension(R.dimen.px1);
        int i = (int) dimension;
        int i2 = i * 8;
        ((RecyclerView) findCachedView(ViewIds.rv_music_list)).addItemDecoration(new RowEdgeDecoration(i * 32, i2, 0, 0));
    }

    /**
     * Finds a view by id once and then serves it from _$_findViewCache, which onDestroyView clears along with
     * the view.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // Before the view exists, or after it is gone, getView() is null and nothing is cached, so
        // a later call looks the id up again.
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(i);
        // A null from findViewById is stored too, but a null entry reads as a miss, so that id is
        // searched again on the next call.
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
