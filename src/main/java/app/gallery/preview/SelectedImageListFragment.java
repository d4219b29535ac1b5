/*
 * Shows the currently selected images as a horizontal strip over a background that consumes
 * clicks. onViewCreated finds the shared view model, binds its selectedItems through
 * SelectedItemBinder, adds an edge offset decoration and an ItemTouchHelper, then observes
 * selectionEvents and messageEvents for the view's lifetime. Views are looked up through a cache
 * that onDestroyView empties.
 */
package app.gallery.preview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.flag.R;
import com.iqiyi.flag.media.local.SelectLocalMediaViewModel;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.ui.base.BindingAdapter;
import app.ui.grid.decoration.EdgeOffsetDecoration;

public final class SelectedImageListFragment extends android.support.v4.app.Fragment {

    /**
     * Holds the ItemTouchHelper attached in onViewCreated.
     */
    public android.support.v7.widget.helper.ItemTouchHelper snapHelper;
    public LocalMediaSelectViewModel viewModel;
    /**
     * Exposed through the static accessors below.
     */
    public RecyclerView.ViewHolder scrollListener;
    /**
     * Set in onViewCreated when a view model exists; SelectedCountObserver reaches it through
     * getAdapter.
     */
    public BindingAdapter<VideoEditModel> adapter;
    public HashMap viewCache;

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (inflater == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        } else {
            return inflater.inflate(R.layout.fragment_selected_image_list, container, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so the cache is emptied and later
        // lookups find the new views.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Must run after onCreateView, since every lookup goes through getView.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            this.viewModel = AppUtilsKt.findViewController(this, SelectLocalMediaViewModel.class, LocalMediaSelectViewModel.class);
            // 消费背景点击，避免穿透到下层视图
            ((ConstraintLayout)this.findCachedViewById(ViewIds.cl_bg)).setOnClickListener(ConsumeClickListener.instance);
            LocalMediaSelectViewModel vm = this.viewModel;
            if (vm != null) {
                // Built over vm.selectedItems, which the view model refills in place, so this
                // adapter keeps showing the live selection.
                this.adapter = new BindingAdapter<VideoEditModel>(R.layout.item_selected_image, vm.selectedItems, null, null, new SelectedItemBinder(vm, this));
                RecyclerView rv_selected_images = (RecyclerView) this.findCachedViewById(ViewIds.rv_selected_images);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rv_selected_images, "rv_selected_images");
                rv_selected_images.setAdapter((RecyclerView.Adapter)this.adapter);
                RecyclerView rv_selected_images_2 = (RecyclerView) this.findCachedViewById(ViewIds.rv_selected_images);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rv_selected_images_2, "rv_selected_images");
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
                // 0 is LinearLayoutManager.HORIZONTAL.
                linearLayoutManager.setOrientation(0);
                rv_selected_images_2.setLayoutManager(linearLayoutManager);

                Context context = this.getContext();
                Resources resources;
                int dimension;
                // Uses the px8 dimension in pixels, or 24 pixels when the fragment has no context.
                if (context != null && (resources = context.getResources()) != null) {
                    dimension = resources.getDimensionPixelSize(R.dimen.px8);
                } else {
                    dimension = 24;
                }

                RecyclerView rv_selected_images_3 = (RecyclerView) this.findCachedViewById(ViewIds.rv_selected_images);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rv_selected_images_3, "rv_selected_images");
                // Passes three times and once that dimension, then two zeros, so a dimension of 24
                // gives 72 and 24.
                AppUtilsKt.addItemDecorationOnce(rv_selected_images_3, (new EdgeOffsetDecoration(dimension * 3, dimension, 0, 0)) );


                // attach item touch handling to the list
                this.snapHelper = new android.support.v7.widget.helper.ItemTouchHelper(new PreviewItemTouchCallback(this));
                android.support.v7.widget.helper.ItemTouchHelper helper = this.snapHelper;
                if (helper != null) {
                    helper.attachToRecyclerView((RecyclerView) this.findCachedViewById(ViewIds.rv_selected_images));
                }
            }
            // Both observers are tied to the view lifecycle owner, so LiveData drops them when
            // this view is destroyed and a recreated view registers fresh ones.
            vm = this.viewModel;
            if (vm != null) {
                vm.selectionEvents.observe(this.getViewLifecycleOwner(), new SelectedImagesObserver(vm, this));
                // SelectedCountObserver treats each messageEvents value as an insertion index.
                vm.messageEvents.observe(this.getViewLifecycleOwner(), new SelectedCountObserver(this));
            }



        }
    }

    public static final RecyclerView.ViewHolder getScrollListener(SelectedImageListFragment fragment) {
        return fragment.scrollListener;
    }

    public static final void setScrollListener(SelectedImageListFragment fragment, RecyclerView.ViewHolder value) {
        fragment.scrollListener = value;
    }

    /**
     * getAdapter is how SelectedCountObserver reaches this fragment's adapter.
     */
    public static final BindingAdapter getAdapter(SelectedImageListFragment fragment) {
        return fragment.adapter;
    }

    public static final LocalMediaSelectViewModel getViewModel(SelectedImageListFragment fragment) {
        return fragment.viewModel;
    }

    @NotNull
    public static final SelectedImageListFragment newInstance() {
        return new SelectedImageListFragment();
    }

    /**
     * Same cache rules as in GalleryPreviewFragment: it returns null without a root view, caches
     * each hit, and stores a miss as null so the next call searches again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)viewCache.get(id);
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

}
