/*
 * Shows the current media selection as a paged strip of full previews above a strip of icons that
 * can be dragged. The user can reorder and toggle items, and the result is written back to the
 * view model when the view is destroyed. onViewCreated copies each selected model into
 * selectedItems paired with true and builds both adapters over that list. It attaches a
 * PagerSnapHelper and a SelectedScrollListener to the pages, and an ItemTouchHelper to the icons.
 * The companion selectedPosition is shared with SelectedScrollListener. onDestroyView turns the
 * entries still flagged true into view model positions, in their current order.
 */
package app.gallery.preview

import android.support.v4.app.Fragment
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.helper.ItemTouchHelper
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.util.addItemDecorationOnce
import app.common.util.findViewController
import app.common.util.loadImage
import app.eventbus.ViewIds
import app.ui.base.BindingAdapter
import app.ui.drawable.TransparentSelectDrawable
import app.ui.grid.decoration.EdgeOffsetDecoration
import com.iqiyi.flag.R
import com.iqiyi.flag.media.local.SelectLocalMediaViewModel
import com.iqiyi.jvideoedit.data.VideoEditModel
import unnamed.ImageSelectClickListener

class SelectedPreviewFragment : Fragment() {
    companion object {
        /**
         * Lives in the companion object, so it outlives each fragment and is shared by all of
         * them; -1 skips the posted initial scroll in onViewCreated.
         */
        var selectedPosition: Int = -1;
        fun newInstance(): SelectedPreviewFragment = SelectedPreviewFragment()
    }

    /**
     * Each entry pairs a copy of a selected model with a flag. Every entry starts true,
     * updatePreview shows the flag and onDestroyView() writes back only the entries that are true.
     */
    var selectedItems: MutableList<Pair<VideoEditModel, Boolean>> = mutableListOf()
    /**
     * Set in onViewCreated; while it is null, onDestroyView skips the write-back.
     */
    var viewModel: LocalMediaSelectViewModel? = null
    var previewAdapter: BindingAdapter<Pair<VideoEditModel, Boolean>>? = null
    var iconAdapter: BindingAdapter<Pair<VideoEditModel, Boolean>>? = null
    var itemTouchHelper: ItemTouchHelper?=null
    /**
     * Written by SelectedItemTouchCallback to carry the dragged holder from the start of a drag to
     * its end.
     */
    var currentHolder: RecyclerView.ViewHolder? = null
    /**
     * index must be inside selectedItems. A true flag loads ic_media_selected and a false one
     * shows TransparentSelectDrawable.
     */
    fun updatePreview(index: Int) {
        if (selectedItems[index].second) {
            view!!.findViewById<ImageView>(ViewIds.iv_selected_preview_select)
                .loadImage(R.drawable.ic_media_selected)
        } else {
            view!!.findViewById<ImageView>(ViewIds.iv_selected_preview_select)
                .setImageDrawable(
                    TransparentSelectDrawable(
                        view!!.findViewById<ImageView>(ViewIds.iv_selected_preview_select).context
                    )
                )
        }
    }

    /**
     * indexOf matches each copied model against allMedia by equals. For example,
     * [(A,true),(B,false),(C,true)] with A at 4 and C at 1 in allMedia gives selectedPositions [4,
     * 1], keeping the dragged order.
     */
    override fun onDestroyView(){
        super.onDestroyView()
        viewModel?.apply {
            val items = this@SelectedPreviewFragment.selectedItems
            selectedPositions.clear()
            items.forEach {
                if (it.second){
                    val index = allMedia.indexOf(it.first)
                    selectedPositions.add(index)
                }
            }
            refreshSelectedItems()
            // Posted after refreshSelectedItems, so observers get the event once the rebuilt
            // selection is in place.
            selectionEvents.value = Pair(-1, true)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_selected_image_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = findViewController(SelectLocalMediaViewModel::class.java, LocalMediaSelectViewModel::class.java)
        // Clearing first means recreating the view does not add a second copy of each item to the
        // list kept from the earlier view.
        selectedItems.clear()
        viewModel?.selectedItems?.forEach {
            selectedItems.add(
                Pair(
                    it.copy(),
                    true
                )
            )
        }

        view!!.findViewById<ConstraintLayout>(
            ViewIds.cl_bg).setOnClickListener(ConsumeImageClickListener.instance)

        // The select icon always starts transparent; updatePreview sets it from the flag once
        // paging settles.
        view!!.findViewById<ImageView>(ViewIds.iv_selected_preview_select)
            .setImageDrawable(
                TransparentSelectDrawable(
                    view!!.findViewById<ImageView>(ViewIds.iv_selected_preview_select).context
                )
            )
        view!!.findViewById<ImageView>(ViewIds.iv_selected_preview_select)
            .setOnClickListener(ImageSelectClickListener(0,this))

        view!!.findViewById<ImageView>(ViewIds.iv_selected_preview_back)
            .setOnClickListener(ImageSelectClickListener(1,this))

        previewAdapter = BindingAdapter(R.layout.item_gallery_preview, selectedItems, onItemBind = GalleryPairBinder.instance).also {
            view!!.findViewById<RecyclerView>(ViewIds.rv_selected_images).adapter = it
        }
        val imageLayoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        view!!.findViewById<RecyclerView>(ViewIds.rv_selected_images).layoutManager = imageLayoutManager

        val snapHelper = PagerSnapHelper()
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener
        // is already set, so any existing one is removed first.
        view!!.findViewById<RecyclerView>(ViewIds.rv_selected_images).onFlingListener = null
        snapHelper.attachToRecyclerView(view!!.findViewById<RecyclerView>(ViewIds.rv_selected_images))

        view!!.findViewById<RecyclerView>(ViewIds.rv_selected_images).addOnScrollListener(SelectedScrollListener(this))
        // Posting GalleryScrollRunnable defers it until after the RecyclerView's pending layout
        // has run.
        if (selectedPosition >= 0){
            view!!.findViewById<RecyclerView>(ViewIds.rv_selected_images).post(GalleryScrollRunnable(this, imageLayoutManager))
        }


        iconAdapter = BindingAdapter(R.layout.item_selected_image, selectedItems, onItemBind = MediaItemBinder(this, imageLayoutManager)).also {
            view!!.findViewById<RecyclerView>(ViewIds.rv_selected_icons).adapter = it
        }

        val iconLayoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        view!!.findViewById<RecyclerView>(ViewIds.rv_selected_icons).layoutManager = iconLayoutManager
        // Uses 24 when context is null; with 24 the decoration gets 72 and 24 as its first two
        // offsets.
        val dimen3X = (context?.resources?.getDimensionPixelSize(R.dimen.px8) ?: 24)
        view!!.findViewById<RecyclerView>(ViewIds.rv_selected_icons).addItemDecorationOnce(
            EdgeOffsetDecoration(
                dimen3X * 3,
                dimen3X,
                0,
                0
            )
        )

        val callback = SelectedItemTouchCallback(
            this
        )
        // Only the icon strip can be dragged; the pages follow because the callback also notifies
        // previewAdapter.
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(view!!.findViewById<RecyclerView>(ViewIds.rv_selected_icons))
    }

}
