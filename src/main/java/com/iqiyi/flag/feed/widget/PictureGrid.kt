/*
 * Lays out image URLs as rounded image views. One URL becomes a single view sized like the grid,
 * four become two rows of two, and any other count becomes rows of three plus a shorter last row.
 * Each row is a PictureRow child that works out a square cell width from its own width. Both paths
 * read the grid's layoutParams, so these must be set, with a fixed width, before setUrls is
 * called. The URL list and item listener are kept for the click handlers and are read back through
 * the companion's static accessors.
 */
package com.iqiyi.flag.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import app.common.util.loadRoundedCornerImage
import app.feed.picture.FirstPictureClickListener
import app.feed.picture.PictureClickListener

import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView

class PictureGrid : LinearLayout {

    /**
     * Holds a copy of the URLs from the last setUrls call.
     */
    private val urls = mutableListOf<String>()
    private var itemClickListener: OnItemClickListener? = null
    /**
     * The single-image radius; rows use the smaller px12 radius.
     */
    private val cornerRadius: Int

    constructor(context: Context) : super(context) {
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.px16)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.px16)
    }

    fun setUrls(urls: List<String>) {
        // Every call rebuilds all children from scratch, so an empty list leaves the grid blank.
        removeAllViews()
        this.urls.clear()
        this.urls.addAll(urls)
        if (urls.isEmpty()) {
            return
        }

        if (urls.size == 1) {
            // The single image takes the grid's own width and height exactly.
            val width = layoutParams.width
            val height = layoutParams.height
            RoundImageView(context).run {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setCornerRadius(cornerRadius)
                setOnClickListener(FirstPictureClickListener(this@PictureGrid, urls))
                layoutParams = LinearLayout.LayoutParams(width, height)
                this@PictureGrid.addView(this)
                loadRoundedCornerImage(urls[0], cornerRadius, width, height)
            }
        } else if (urls.size == 4) {
            val dy = context.resources.getDimension(R.dimen.px8).toInt()
            // i takes the values 0 and 2, giving rows [0,2) and [2,4); only the second row gets a
            // top gap.
            for (i in urls.indices step 2) {
                val margin = if (i == 0) 0 else dy
                addRow(urls.subList(i, i + 2), margin)
            }
        } else {
            //都是用两列或者三列来排列
            val dy = context.resources.getDimension(R.dimen.px8).toInt()
            // Example: 7 URLs give remain 1, so full rows [0,3) and [3,6) are added, i=6 is
            // skipped because 9 > 7, and takeLast(1) adds the last row.
            val remain = urls.size % 3
            for (i in urls.indices step 3) {
                if (i + 3 <= urls.size) {
                    val margin = if (i == 0) 0 else dy
                    addRow(urls.subList(i, i + 3), margin)
                }
            }
            if (remain != 0) {
                // The gap is dropped only when the short row is the only row, as with 2 URLs,
                // where remain 2 equals the size.
                val margin = if (remain == urls.size) 0 else dy
                addRow(urls.takeLast(remain), margin)
            }
        }
    }

    /**
     * This class only reads the listener back through getOnItemClickListener.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    private fun addRow(urls: List<String>, topMargin: Int) {
        val width = layoutParams.width
        PictureRow(context).apply {
            // The row's params are set before bindUrls because bindUrls reads layoutParams.width
            // to size its cells.
            layoutParams = (LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)).apply { this.topMargin = topMargin }
            this@PictureGrid.addView(this)
            bindUrls(urls)
        }
    }

    inner class PictureRow : LinearLayout {

        val radius: Int

        val grid: PictureGrid
            get() = this@PictureGrid

        constructor(context: Context) : super(context) {
            radius = context.resources.getDimensionPixelSize(R.dimen.px12)
        }

        fun bindUrls(urls: List<String>) {
            if (urls.isEmpty()) {
                return
            }
            val dx = context.resources.getDimension(R.dimen.px10).toInt()
            // Sized for three cells and two gaps even in shorter rows, so all cells match; if the
            // row were 1000px and dx 30, each cell would be (1000-60)/3 = 313px square.
            val width = (layoutParams.width - dx * 2) / 3
            urls.forEachIndexed { i, url ->
                val margin = if (i == 0) 0 else dx
                RoundImageView(context).run {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setCornerRadius(radius)
                    setOnClickListener(PictureClickListener(this@PictureRow, url))
                    layoutParams = LinearLayout.LayoutParams(width, width).apply { marginStart = margin }
                    this@PictureRow.addView(this)
                    loadRoundedCornerImage(url, radius, width, width)
                }
            }
        }

    }

    interface OnItemClickListener {
        fun onPictureClick(position: Int, url: String)
    }

    companion object {
        @JvmStatic
        fun getOnItemClickListener(grid: PictureGrid) = grid.itemClickListener

        @JvmStatic
        fun getUrls(grid: PictureGrid): List<String> = grid.urls
    }

}
