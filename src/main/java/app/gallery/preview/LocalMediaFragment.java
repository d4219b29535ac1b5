/*
 * Grid fragment that lists local media of one kind, images or videos, chosen by the "key_type"
 * argument that newInstance stores. onViewCreated reads that type and looks up the shared
 * LocalMediaSelectViewModel. It then builds a three-column BindingAdapter over one of the model's
 * lists, subscribes observers to its LiveData streams and starts the first load. Each row goes
 * through MediaItemBindFunction to bindImageItem or bindVideoItem, which set the cover, the
 * selection mark and click listeners that write back into the view model. The static access
 * methods hand the adapter, type and view model to the listeners and observers in this package,
 * and findCachedViewById memoizes view lookups until onDestroyView clears them.
 */
package app.gallery.preview;

import android.arch.lifecycle.LiveData;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ListItemInsertObserver;
import unnamed.MediaResourceObserver;
import unnamed.NoOpClickListener;
import unnamed.PlaylistChangeObserver;
import unnamed.SelectListObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.iqiyi.flag.R;
import com.iqiyi.flag.media.local.SelectLocalMediaViewModel;
import com.iqiyi.jvideoedit.data.VideoEditModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;
import flag.app.AppContext;
import app.ui.base.BindingAdapter;
import app.ui.grid.decoration.GridSpacingDecoration;
import app.ui.job.FormatUtilsKt;
import app.common.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocalMediaFragment extends Fragment {

    /**
     * Shared selection model found in onViewCreated. It is null before then or when no controller
     * is found, and every use in this file checks for null.
     */
    public LocalMediaSelectViewModel viewModel;

    /**
     * Three-column grid layout, created only when a view model was found.
     */
    public GridLayoutManager layoutManager;

    /**
     * Adapter over allMedia on the image tab and over displayMedia otherwise. It stays null when
     * no view model was found, so accessAdapter callers check it.
     */
    public BindingAdapter<VideoEditModel> adapter;

    public View rootView;

    /**
     * Lazily created map from view id to view, used by findCachedViewById and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    // 1 shows images, 0 shows videos
    public int type = -1;

    /**
     * Stores the type in the arguments bundle under "key_type" so that onViewCreated can read it
     * back, including when the system recreates the fragment from its arguments.
     */
    @NotNull
    public static final LocalMediaFragment newInstance(int type) {
        LocalMediaFragment fragment = new LocalMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binds one image cell. It loads the file at the model's path into the cover and shows the
     * selected icon when the position is in the view model's selectedPositions. It also wires the
     * select icon and the cover to their click listeners. Several images can be marked at once,
     * unlike videos, which use a single current index.
     */
    public final void bindImageItem(View view, VideoEditModel model, int position) {
        RequestBuilder<Drawable> request = Glide.with(this).load(model.getPath());
        // Caches the image on disk with every strategy and decodes it at 165 by 165 pixels for the
        // grid cell.
        request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(165, 165));
        request.into((ImageView) view.findViewById(ViewIds.iv_media_cover));
        LocalMediaSelectViewModel viewModel = this.viewModel;
        List<Integer> selectedPositions;
        ImageView selectedIcon;
        int drawableRes;
        // A missing view model or selection list counts as not selected, so the cell shows the
        // unselected background.
        if (viewModel != null && (selectedPositions = viewModel.selectedPositions) != null && selectedPositions.contains(position)) {
            selectedIcon = (ImageView) view.findViewById(ViewIds.iv_selected);
            drawableRes = R.drawable.ic_media_selected_new;
        } else {
            selectedIcon = (ImageView) view.findViewById(ViewIds.iv_selected);
            drawableRes = R.drawable.bg_local_media_select;
        }
        selectedIcon.setImageResource(drawableRes);
        ((ImageView) view.findViewById(ViewIds.iv_selected)).setOnClickListener(new SelectClickListener(this, view, position));
        ((ImageView) view.findViewById(ViewIds.iv_media_cover)).setOnClickListener(new MediaCoverClickListener(this, view, position));
    }

    /**
     * Binds one video cell: the cover from the thumbnail path, the duration label and the select
     * mark for the current index. It also sets click listeners chosen by the supported flag and by
     * whether the duration lies within the selectable range.
     */
    public final void bindVideoItem(View view, VideoEditModel model, int position) {
        // Without a thumbnail, the Glide request on the cover is cleared and the image is emptied,
        // so a reused cell does not keep an earlier video's cover.
        if (!TextUtils.isEmpty(model.getThumbnailPath())) {
            RequestBuilder<Drawable> request = Glide.with(this).load(model.getThumbnailPath());
            request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(165, 165));
            request.into((ImageView) view.findViewById(ViewIds.iv_media_cover));
        } else {
            Glide.with(this).clear((ImageView) view.findViewById(ViewIds.iv_media_cover));
            ((ImageView) view.findViewById(ViewIds.iv_media_cover)).setImageDrawable(null);
        }
        long minDuration = 3000;
        long duration = model.getDuration();
        boolean selectable;
        // A video is selectable only from 3000 to 300000 inclusive. For example, 2999 and 300001
        // are out of range, while 3000 and 300000 are in range.
        if (minDuration > duration || 300000 < duration) {
            selectable = false;
        } else {
            selectable = true;
        }
        TextView durationView = (TextView) view.findViewById(ViewIds.tv_video_duration);
        Intrinsics.checkNotNullExpressionValue(durationView, "view.tv_video_duration");
        // The duration label is shown for every video, selectable or not.
        PassportUtilsKt.setVisibleOrGone(durationView, true);
        TextView durationText = (TextView) view.findViewById(ViewIds.tv_video_duration);
        Intrinsics.checkNotNullExpressionValue(durationText, "view.tv_video_duration");
        durationText.setText(FormatUtilsKt.formatDuration(model.getDuration()));
        if (selectable) {
            ImageView selectedView = (ImageView) view.findViewById(ViewIds.iv_selected);
            Intrinsics.checkNotNullExpressionValue(selectedView, "view.iv_selected");
            PassportUtilsKt.setVisibleOrGone(selectedView, true);
            LocalMediaSelectViewModel viewModel = this.viewModel;
            ImageView selectedIcon;
            int drawableRes;
            // Only one video is marked at a time: the cell whose position equals currentIndex.
            if (viewModel != null && position == viewModel.currentIndex) {
                selectedIcon = (ImageView) view.findViewById(ViewIds.iv_selected);
                drawableRes = R.drawable.ic_media_selected;
            } else {
                selectedIcon = (ImageView) view.findViewById(ViewIds.iv_selected);
                drawableRes = R.drawable.bg_local_media_select;
            }
            selectedIcon.setImageResource(drawableRes);
        } else {
            // Videos outside the duration range have the select mark hidden.
            ImageView selectedView = (ImageView) view.findViewById(ViewIds.iv_selected);
            Intrinsics.checkNotNullExpressionValue(selectedView, "view.iv_selected");
            PassportUtilsKt.setVisibleOrGone(selectedView, false);
        }
        // A null supported flag gives the whole cell and the select icon the listeners from
        // NoOpClickListener. Otherwise the flag's value picks between the not-supported toast, the
        // duration warning and the normal select-and-preview listeners.
        if (model.getSupported() == null) {
            view.setOnClickListener(NoOpClickListener.DEFAULT_CLICK);
            ((ImageView) view.findViewById(ViewIds.iv_selected)).setOnClickListener(NoOpClickListener.SECOND_CLICK);
        } else {
            Integer supported = model.getSupported();
            // Any value other than 1 counts as unsupported. The cover is masked, and both the
            // cover and the select icon show the not-supported toast.
            if (supported == null || supported.intValue() != 1) {
                ((ImageView) view.findViewById(ViewIds.iv_media_cover))
                        .setColorFilter(ContextCompat.getColor(AppContext.instance, R.color.colorLocalVideoMask));
                ((ImageView) view.findViewById(ViewIds.iv_media_cover)).setOnClickListener(new UnsupportedMediaClickListener(this, view, position));
                ((ImageView) view.findViewById(ViewIds.iv_selected)).setOnClickListener(new UnsupportedMediaClickListener(this, view, position));
            } else {
                ImageView coverView;
                View.OnClickListener listener;
                // A supported video outside the duration range is masked, and tapping its cover
                // explains the limit. In range, a zero color filter clears any mask left on a
                // reused cell, the select icon makes this position current, and the cover opens
                // the preview.
                if (!selectable) {
                    ((ImageView) view.findViewById(ViewIds.iv_media_cover))
                            .setColorFilter(ContextCompat.getColor(AppContext.instance, R.color.colorLocalVideoMask));
                    coverView = (ImageView) view.findViewById(ViewIds.iv_media_cover);
                    listener = new DurationWarningClickListener(model, this, view, position);
                } else {
                    ((ImageView) view.findViewById(ViewIds.iv_media_cover)).setColorFilter(0);
                    ((ImageView) view.findViewById(ViewIds.iv_selected)).setOnClickListener(new SelectToggleClickListener(this, view, position));
                    coverView = (ImageView) view.findViewById(ViewIds.iv_media_cover);
                    listener = new MediaPreviewClickListener(model, this, view, position);
                }
                // Both supported branches end in this single assignment of the cover listener.
                coverView.setOnClickListener(listener);
            }
        }
    }

    /**
     * Inflates the grid layout without attaching it to the container, because the fragment manager
     * attaches the returned view. A null inflater is rejected by the Kotlin parameter check.
     */
    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (layoutInflater != null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_local_media, viewGroup, false);
            return this.rootView;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    /**
     * The order matters: type and view model are set first because the adapter's list, the
     * observers and the first load all depend on them.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        List<VideoEditModel> list;
        if (view != null) {
            Bundle arguments = this.getArguments();
            // Without arguments the type stays -1, which matches neither tab. The adapter still
            // uses displayMedia, but no tab observers are added and nothing is loaded.
            this.type = arguments != null ? arguments.getInt("key_type") : -1;
            // The result may be null, and then no grid, observers or loading are set up; only the
            // load-more listener is attached.
            this.viewModel = AppUtilsKt.findViewController(this, SelectLocalMediaViewModel.class, LocalMediaSelectViewModel.class);
            ((SmartRefreshLayout) findCachedViewById(ViewIds.select_media_refresh)).setOnLoadMoreListener(new LoadMoreListener(this));
            LocalMediaSelectViewModel listModel = this.viewModel;
            if (listModel != null) {
                this.layoutManager = new GridLayoutManager(getContext(), 3);
                // Images read allMedia, and any other type reads displayMedia.
                if (this.type == 1) {
                    list = listModel.allMedia;
                } else {
                    list = listModel.displayMedia;
                }
                // Each row is inflated from item_local_media and bound by MediaItemBindFunction.
                this.adapter = new BindingAdapter<>(R.layout.item_local_media, list, null, null, new MediaItemBindFunction(this));
                RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rv_select_media);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_select_media");
                recyclerView.setLayoutManager(this.layoutManager);
                RecyclerView adapterView = (RecyclerView) findCachedViewById(ViewIds.rv_select_media);
                Intrinsics.checkNotNullExpressionValue(adapterView, "rv_select_media");
                adapterView.setAdapter(this.adapter);
                ((RecyclerView) findCachedViewById(ViewIds.rv_select_media)).addItemDecoration(new GridSpacingDecoration(3, (int) (getResources().getDimension(R.dimen.px1) * 4), false));
            }
            int currentType = this.type;
            // Image tab: observe the media list and the loading state, then request the first
            // thumbnail batch with true.
            if (currentType == 1) {
                LocalMediaSelectViewModel mediaListModel = this.viewModel;
                if (mediaListModel != null) {
                    LiveData mediaListResource = mediaListModel.mediaListResource;
                    if (mediaListResource != null) {
                        mediaListResource.observe(this, new SelectListObserver(0, this));
                    }
                }
                LocalMediaSelectViewModel loadingModel = this.viewModel;
                if (loadingModel != null) {
                    LiveData loadingResource = loadingModel.loadingResource;
                    if (loadingResource != null) {
                        loadingResource.observe(this, new MediaResourceObserver(0, this));
                    }
                }
                LocalMediaSelectViewModel loaderModel = this.viewModel;
                if (loaderModel != null) {
                    loaderModel.loadThumbnailsAsync(true);
                }
            } else if (currentType == 0) {
                // Video tab: observe the thumbnail list, the thumbnail resource and the selected
                // count, then request the first media list load with true.
                LocalMediaSelectViewModel thumbnailModel = this.viewModel;
                if (thumbnailModel != null) {
                    LiveData thumbnailList = thumbnailModel.thumbnailList;
                    if (thumbnailList != null) {
                        thumbnailList.observe(this, new SelectListObserver(1, this));
                    }
                }
                LocalMediaSelectViewModel resourceModel = this.viewModel;
                if (resourceModel != null) {
                    LiveData thumbnailResource = resourceModel.thumbnailResource;
                    if (thumbnailResource != null) {
                        thumbnailResource.observe(this, new MediaResourceObserver(1, this));
                    }
                }
                LocalMediaSelectViewModel countModel = this.viewModel;
                if (countModel != null) {
                    LiveData selectedCount = countModel.selectedCount;
                    if (selectedCount != null) {
                        selectedCount.observe(this, new ListItemInsertObserver(0, this));
                    }
                }
                LocalMediaSelectViewModel loaderModel = this.viewModel;
                if (loaderModel != null) {
                    loaderModel.loadMediaListAsync(true);
                }
            }
            // These four streams are observed for every type. The fragment is the lifecycle owner,
            // so LiveData stops delivering to it once it is destroyed.
            LocalMediaSelectViewModel selectionModel = this.viewModel;
            if (selectionModel != null) {
                LiveData selectionEvents = selectionModel.selectionEvents;
                if (selectionEvents != null) {
                    selectionEvents.observe(this, new SelectionObserver(this));
                }
            }
            LocalMediaSelectViewModel indexModel = this.viewModel;
            if (indexModel != null) {
                LiveData indexChangeEvents = indexModel.indexChangeEvents;
                if (indexChangeEvents != null) {
                    indexChangeEvents.observe(this, new PlaylistChangeObserver(0, this));
                }
            }
            LocalMediaSelectViewModel previewModel = this.viewModel;
            if (previewModel != null) {
                LiveData previewEvents = previewModel.previewEvents;
                if (previewEvents != null) {
                    previewEvents.observe(this, new PlaylistChangeObserver(1, this));
                }
            }
            LocalMediaSelectViewModel messageModel = this.viewModel;
            if (messageModel != null) {
                LiveData messageEvents = messageModel.messageEvents;
                if (messageEvents != null) {
                    messageEvents.observe(this, new ListItemInsertObserver(1, this));
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    /**
     * Clears the view cache because the cached views belong to the layout being destroyed, and a
     * new layout needs fresh lookups.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Static accessors for the listeners, observers and bind function in this package. They return
     * the fields as they are, so callers can get null before setup.
     */
    public static final BindingAdapter accessAdapter(LocalMediaFragment fragment) {
        return fragment.adapter;
    }

    public static final void accessBindImageItem(LocalMediaFragment fragment, View view, VideoEditModel model, int position) {
        fragment.bindImageItem(view, model, position);
    }

    public static final int accessType(LocalMediaFragment fragment) {
        return fragment.type;
    }

    public static final void accessBindVideoItem(LocalMediaFragment fragment, View view, VideoEditModel model, int position) {
        fragment.bindVideoItem(view, model, position);
    }

    public static final LocalMediaSelectViewModel accessViewModel(LocalMediaFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Returns the view with the given id under the fragment's root and caches it by id. With no
     * root yet, it returns null and caches nothing. A lookup that finds no view stores null, and
     * because a null entry counts as a miss, that id is looked up again next time.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
