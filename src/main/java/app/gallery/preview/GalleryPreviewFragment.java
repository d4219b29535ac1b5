/*
 * Shows every local media item as a horizontal pager with a select icon and a back icon on top.
 * onViewCreated finds the shared LocalMediaSelectViewModel and binds its allMedia list through
 * GalleryImageBinder into a RecyclerView that snaps one item at a time. When the static
 * selectedIndex is set, it posts a PreviewScrollRunnable that jumps to that page and sets the
 * select icon from the view model's selectedPositions. Views are looked up through a per-instance
 * cache that onDestroyView empties.
 */
package app.gallery.preview;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.SnapHelper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.media.local.SelectLocalMediaViewModel;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.ui.base.BindingAdapter;
import app.ui.drawable.TransparentSelectDrawable;

public final class GalleryPreviewFragment extends android.support.v4.app.Fragment {

    /**
     * Map from view id to the found view, created lazily by findCachedViewById and cleared in
     * onDestroyView.
     */
    public HashMap viewCache;

    public BindingAdapter<VideoEditModel> adapter;
    /**
     * Stays null when findViewController finds none; then no list is bound and updateSelectIcon
     * does nothing.
     */
    public LocalMediaSelectViewModel viewModel;

    /**
     * Static, so it is shared by all instances and outlives any one fragment; -1 is the start
     * value and anything below 0 means no page to open at.
     */
    public static int selectedIndex = -1;


    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (inflater == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        } else {
            return inflater.inflate(R.layout.fragment_gallery_image_preview, container, false);
        }

    }


    /**
     * Must run after onCreateView has returned the layout, since every lookup goes through
     * getView.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            viewModel = AppUtilsKt.findViewController(this, SelectLocalMediaViewModel.class, LocalMediaSelectViewModel.class);

            ImageView iv_gallery_preview_select = (ImageView)this.findCachedViewById(ViewIds.iv_gallery_preview_select);
            ImageView iv_gallery_preview_select_2 = (ImageView)this.findCachedViewById(ViewIds.iv_gallery_preview_select);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iv_gallery_preview_select_2, "iv_gallery_preview_select");
            Context selectContext = iv_gallery_preview_select_2.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectContext, "iv_gallery_preview_select.context");
            // The icon starts unselected with a TransparentSelectDrawable; the two listeners below
            // share one class and are told apart by the first argument, 0 for the select icon and
            // 1 for the back icon.
            iv_gallery_preview_select.setImageDrawable(new TransparentSelectDrawable(selectContext));
            ((ImageView)this.findCachedViewById(ViewIds.iv_gallery_preview_select)).setOnClickListener(new unnamed.SelectionClickListener(0, this));
            ((ImageView)this.findCachedViewById(ViewIds.iv_gallery_preview_back)).setOnClickListener(new unnamed.SelectionClickListener(1, this));


            LocalMediaSelectViewModel vm = viewModel;
            if (vm != null) {
                List media = vm.allMedia;
                GalleryImageBinder binder = GalleryImageBinder.instance;
                // The adapter is built over the view model's allMedia list, so pages follow that
                // list's order and size.
                adapter = new BindingAdapter<VideoEditModel>(R.layout.item_gallery_preview, media, null, null, binder);
                RecyclerView rv_gallery_images = (RecyclerView)this.findCachedViewById(ViewIds.rv_gallery_images);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rv_gallery_images, "rv_gallery_images");
                rv_gallery_images.setAdapter((RecyclerView.Adapter)this.adapter);

                Context fragmentContext = this.getContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext);
                // 0 is LinearLayoutManager.HORIZONTAL, giving side-by-side pages.
                layoutManager.setOrientation(0);
                RecyclerView rv_gallery_images_2 = (RecyclerView)this.findCachedViewById(ViewIds.rv_gallery_images);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rv_gallery_images_2, "rv_gallery_images");
                rv_gallery_images_2.setLayoutManager(layoutManager);

                SnapHelper snapHelper = new PagerSnapHelper();
                RecyclerView rv_gallery_images_3 = (RecyclerView)this.findCachedViewById(ViewIds.rv_gallery_images);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rv_gallery_images_3, "rv_gallery_images");
                // SnapHelper.attachToRecyclerView throws IllegalStateException when the
                // RecyclerView already has a fling listener, so any earlier one is cleared first.
                rv_gallery_images_3.setOnFlingListener(null);

                // PagerSnapHelper settles each fling on a single item, which gives the pager
                // behaviour.
                snapHelper.attachToRecyclerView((RecyclerView)this.findCachedViewById(ViewIds.rv_gallery_images));
                ((RecyclerView)this.findCachedViewById(ViewIds.rv_gallery_images)).addOnScrollListener(new GalleryScrollListener(this));

                // Posting defers the jump until after the RecyclerView has laid out with the
                // adapter and layout manager set above; with the default -1 nothing is posted.
                if (selectedIndex >= 0) {
                    ((RecyclerView)this.findCachedViewById(ViewIds.rv_gallery_images)).post(new PreviewScrollRunnable(layoutManager, this));
                }
            }


        }
    }



    @NotNull
    public static final GalleryPreviewFragment newInstance() {
        return new GalleryPreviewFragment();
    }

    /**
     * Shows the selected drawable when position is in the view model's selectedPositions,
     * otherwise a fresh TransparentSelectDrawable. For example, with selectedPositions [2, 5],
     * position 5 gets the selected icon and 3 the transparent one. Does nothing without a view
     * model.
     */
    public static final void updateSelectIcon(GalleryPreviewFragment fragment, int position) {
        LocalMediaSelectViewModel vm = fragment.viewModel;
        if (vm != null) {
            if (vm.selectedPositions.contains(position)) {
                ImageView selectIcon = (ImageView)fragment.findCachedViewById(ViewIds.iv_gallery_preview_select);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectIcon, "iv_gallery_preview_select");
                AppUtilsKt.loadImage(selectIcon, R.drawable.ic_media_selected_new);
            } else {
                ImageView selectIcon = (ImageView)fragment.findCachedViewById(ViewIds.iv_gallery_preview_select);
                ImageView selectIcon2 = (ImageView)fragment.findCachedViewById(ViewIds.iv_gallery_preview_select);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectIcon2, "iv_gallery_preview_select");
                Context context = selectIcon2.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "iv_gallery_preview_select.context");
                selectIcon.setImageDrawable(new TransparentSelectDrawable(context));
            }
        }

    }

    public static final LocalMediaSelectViewModel getViewModel(GalleryPreviewFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Returns the view with this id under the fragment's root view, caching each hit. Without a
     * root view, before onCreateView or after onDestroyView, it returns null and caches nothing. A
     * failed lookup stores null, so the next call searches again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            this.viewCache.put(id, found);
            cached = found;
        }

        return cached;
    }

    @Override
    public void onDestroyView() {
        // The cached views belong to the hierarchy being destroyed, so the cache is emptied;
        // lookups after the next onCreateView then find the new views.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public static final int getSelectedIndex() {
        return selectedIndex;
    }

    public static final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

}
